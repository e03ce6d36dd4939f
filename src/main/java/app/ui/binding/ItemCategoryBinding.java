/*
 * Wraps the item_category layout, whose root is itself a single TextView, so getRoot and the text
 * field return the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.monkeysphone.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemCategoryBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is rootView; no
    // child lookup follows that could report it otherwise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup takes place: the root is cast directly, so a root that is not a TextView throws
    // ClassCastException.
    TextView text = (TextView) rootView;

    return new ItemCategoryBinding((TextView) rootView, text);
  }
}
