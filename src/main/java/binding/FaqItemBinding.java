/*
 * Binds R.layout.faq_item. inflate creates the row and passes it to bind, which finds the single
 * text view by id and wraps it with the LinearLayout root, or throws and names the id if it is
 * absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One FAQ row: the question, or its answer once opened.
 */
public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFaqText;

  private FaqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFaqText) {
    this.rootView = rootView;
    this.tvFaqText = tvFaqText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflation, so bind receives the row's own root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_faq_text;
      TextView tvFaqText = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FaqItemBinding((LinearLayout) rootView, tvFaqText);
    }
    // Only tv_faq_text can be named here, since it is the sole required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
