/*
 * Binds the item_urgent_notice_content layout, a ConstraintLayout holding a zoomable PhotoView
 * image and an AppCompatTextView. inflate creates the view tree and passes its root to bind, which
 * finds the two children by ID and builds the binding. If either child is absent, bind throws a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import app.core.monkeysphone.R;

public final class CyvoVikContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final AppCompatTextView text;

  private CyvoVikContentBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView image,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate overload without a parent, so callers always pass a parent (which
   * may be null) and the attach flag.
   */
  @NonNull
  public static CyvoVikContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. The parent, when given, still
    // sets its LayoutParams.
    View root = inflater.inflate(R.layout.item_urgent_notice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyvoVikContentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_urgent_notice_content_image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_urgent_notice_content_text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The image is checked before the text, so when both are missing the error names the image
      // ID.
      return new CyvoVikContentBinding((ConstraintLayout) rootView, image, text);
    }
    // Resolves whichever ID was last assigned to id, the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
