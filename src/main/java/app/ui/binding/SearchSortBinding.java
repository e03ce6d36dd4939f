/*
 * Binds the search_sort layout, a LinearLayout holding five text views, to typed fields. inflate
 * builds the tree and passes it to bind. bind checks the five children in order and constructs the
 * binding only if all exist, otherwise throwing a NullPointerException that names the first
 * missing resource. Fields are final and never change after construction.
 */
package app.ui.binding;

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
 * The sort row of the gongsi search filter.
 */
public final class SearchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortAll;

  @NonNull
  public final TextView sortChulgoDown;

  @NonNull
  public final TextView sortGongsiDown;

  @NonNull
  public final TextView sortGongsiUp;

  @NonNull
  public final TextView sortNew;

  private SearchSortBinding(@NonNull LinearLayout rootView, @NonNull TextView sortAll,
      @NonNull TextView sortChulgoDown, @NonNull TextView sortGongsiDown,
      @NonNull TextView sortGongsiUp, @NonNull TextView sortNew) {
    this.rootView = rootView;
    this.sortAll = sortAll;
    this.sortChulgoDown = sortChulgoDown;
    this.sortGongsiDown = sortGongsiDown;
    this.sortGongsiUp = sortGongsiUp;
    this.sortNew = sortNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; the root is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSortBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out with id set to that view. With sort_gongsi_up missing, for example,
    // the three lookups before it have succeeded, and the message names sort_gongsi_up.
    missingId: {
      id = R.id.sort_all;
      TextView sortAll = ViewBindings.findChildViewById(rootView, id);
      if (sortAll == null) {
        break missingId;
      }

      id = R.id.sort_chulgo_down;
      TextView sortChulgoDown = ViewBindings.findChildViewById(rootView, id);
      if (sortChulgoDown == null) {
        break missingId;
      }

      id = R.id.sort_gongsi_down;
      TextView sortGongsiDown = ViewBindings.findChildViewById(rootView, id);
      if (sortGongsiDown == null) {
        break missingId;
      }

      id = R.id.sort_gongsi_up;
      TextView sortGongsiUp = ViewBindings.findChildViewById(rootView, id);
      if (sortGongsiUp == null) {
        break missingId;
      }

      id = R.id.sort_new;
      TextView sortNew = ViewBindings.findChildViewById(rootView, id);
      if (sortNew == null) {
        break missingId;
      }

      // Reached only when all five sort views were found.
      return new SearchSortBinding((LinearLayout) rootView, sortAll, sortChulgoDown, sortGongsiDown,
          sortGongsiUp, sortNew);
    }
    // The failing step's id gives the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
