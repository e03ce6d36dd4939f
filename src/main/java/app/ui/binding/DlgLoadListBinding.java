/*
 * Binds the dlg_load_list layout: a ConstraintLayout root holding image and text buttons, an
 * AutoCompleteTextView inside its own ConstraintLayout, a plain divider View, and two
 * RenewalLoadItemBinding objects built from child views. Either inflate overload produces a view
 * tree and passes it to bind. bind finds each required child by id in a fixed order and stops at
 * the first one missing. The nested bindings are created inside bind, so the whole object graph
 * exists before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// [Java 바인딩] R.layout.dlg_load_list에 대한 viewBinding입니다.
public final class DlgLoadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnListReset;

  @NonNull
  public final ImageView btnListSearch;

  @NonNull
  public final ImageView btnRenewalLoadClose;

  @NonNull
  public final TextView btnRenewalLoadDeleteAll;

  @NonNull
  public final TextView btnRenewalLoadDeleteSelect;

  @NonNull
  public final AutoCompleteTextView etListSearch;

  /**
   * Wraps the child view with id layout_renewal_load_cable. Views inside that child are reached
   * through this nested binding, not through fields of this class.
   */
  @NonNull
  public final RenewalLoadItemBinding layoutRenewalLoadCable;

  @NonNull
  public final RenewalLoadItemBinding layoutRenewalLoadMobile;

  @NonNull
  public final View renewalLoadLine;

  @NonNull
  public final ConstraintLayout rlListSearch;

  @NonNull
  public final TextView tvRenewalLoadTitlebar;

  /**
   * Every argument comes from bind after its null check, and the fields are final, so all public
   * fields stay non-null for the binding's lifetime.
   */
  private DlgLoadListBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ImageView btnListReset, @NonNull ImageView btnListSearch,
                             @NonNull ImageView btnRenewalLoadClose,
                             @NonNull TextView btnRenewalLoadDeleteAll,
                             @NonNull TextView btnRenewalLoadDeleteSelect,
                             @NonNull AutoCompleteTextView etListSearch,
                             @NonNull RenewalLoadItemBinding layoutRenewalLoadCable,
                             @NonNull RenewalLoadItemBinding layoutRenewalLoadMobile,
                             @NonNull View renewalLoadLine, @NonNull ConstraintLayout rlListSearch,
                             @NonNull TextView tvRenewalLoadTitlebar) {
    this.rootView = rootView;
    this.btnListReset = btnListReset;
    this.btnListSearch = btnListSearch;
    this.btnRenewalLoadClose = btnRenewalLoadClose;
    this.btnRenewalLoadDeleteAll = btnRenewalLoadDeleteAll;
    this.btnRenewalLoadDeleteSelect = btnRenewalLoadDeleteSelect;
    this.etListSearch = etListSearch;
    this.layoutRenewalLoadCable = layoutRenewalLoadCable;
    this.layoutRenewalLoadMobile = layoutRenewalLoadMobile;
    this.renewalLoadLine = renewalLoadLine;
    this.rlListSearch = rlListSearch;
    this.tvRenewalLoadTitlebar = tvRenewalLoadTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLoadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a parent, and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLoadListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, where the caller's flag decides it.
    View root = inflater.inflate(R.layout.dlg_load_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLoadListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_list_reset;
      ImageView btnListReset = ViewBindings.findChildViewById(rootView, id);
      if (btnListReset == null) {
        break missingId;
      }

      id = R.id.btn_list_search;
      ImageView btnListSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnListSearch == null) {
        break missingId;
      }

      id = R.id.btn_renewal_load_close;
      ImageView btnRenewalLoadClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalLoadClose == null) {
        break missingId;
      }

      id = R.id.btn_renewal_load_delete_all;
      TextView btnRenewalLoadDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalLoadDeleteAll == null) {
        break missingId;
      }

      id = R.id.btn_renewal_load_delete_select;
      TextView btnRenewalLoadDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalLoadDeleteSelect == null) {
        break missingId;
      }

      id = R.id.et_list_search;
      AutoCompleteTextView etListSearch = ViewBindings.findChildViewById(rootView, id);
      if (etListSearch == null) {
        break missingId;
      }

      id = R.id.layout_renewal_load_cable;
      View layoutRenewalLoadCable = ViewBindings.findChildViewById(rootView, id);
      if (layoutRenewalLoadCable == null) {
        break missingId;
      }
      // Runs only after the null check above, so RenewalLoadItemBinding.bind never receives null.
      // Any exception it throws propagates out of this bind.
      RenewalLoadItemBinding binding_layoutRenewalLoadCable =
          RenewalLoadItemBinding.bind(layoutRenewalLoadCable);

      id = R.id.layout_renewal_load_mobile;
      View layoutRenewalLoadMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutRenewalLoadMobile == null) {
        break missingId;
      }
      // Same binding type as the cable child but bound to a different view, so the two nested
      // objects hold distinct references.
      RenewalLoadItemBinding binding_layoutRenewalLoadMobile =
          RenewalLoadItemBinding.bind(layoutRenewalLoadMobile);

      id = R.id.renewal_load_line;
      View renewalLoadLine = ViewBindings.findChildViewById(rootView, id);
      if (renewalLoadLine == null) {
        break missingId;
      }

      id = R.id.rl_list_search;
      // findChildViewById returns a generic type, so a view of another class at rl_list_search
      // would throw ClassCastException on this assignment.
      ConstraintLayout rlListSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlListSearch == null) {
        break missingId;
      }

      id = R.id.tv_renewal_load_titlebar;
      TextView tvRenewalLoadTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalLoadTitlebar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed. The two nested bindings are
      // passed in, not the raw views found for them.
      return new DlgLoadListBinding((ConstraintLayout) rootView, btnListReset, btnListSearch,
          btnRenewalLoadClose, btnRenewalLoadDeleteAll, btnRenewalLoadDeleteSelect, etListSearch,
          binding_layoutRenewalLoadCable, binding_layoutRenewalLoadMobile, renewalLoadLine,
          rlListSearch, tvRenewalLoadTitlebar);
    }
    // If layout_renewal_load_mobile is absent while the cable child is present, the cable binding
    // has already been built but is discarded, and the message names layout_renewal_load_mobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
