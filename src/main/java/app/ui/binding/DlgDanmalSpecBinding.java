/*
 * Gives typed access to the views of the dlg_danmal_spec layout, whose root is a ScrollView.
 * inflate creates the layout and passes its root to bind, and bind can also wrap a view inflated
 * elsewhere. bind looks up four child views by id in a fixed order and builds the binding only
 * when all four exist. If any is missing, it throws a NullPointerException naming the first
 * missing id, so every field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DlgDanmalSpecBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private DlgDanmalSpecBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull FrameLayout infoContainer,
      @NonNull ImageView closeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.infoContainer = infoContainer;
    this.closeButton = closeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDanmalSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root layout params
    // that suit parent. The optional addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_danmal_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so attaching does not change
    // which views are found.
    return bind(root);
  }

  @NonNull
  public static DlgDanmalSpecBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clDlgDanmalSpecRootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.flDanmalSpecInfoContainer;
      FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ivDlgDanmalSpecClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvDlgDanmalSpecTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ScrollView; any other view type throws
      // ClassCastException here.
      return new DlgDanmalSpecBinding((ScrollView) rootView, rootContainer, infoContainer,
          closeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
