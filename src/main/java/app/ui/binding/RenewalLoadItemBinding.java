/*
 * Binds the renewal_load_item layout. bind resolves eight child views, and the constructor stores
 * each under its own field. For four of them it also fills two further alias fields. Every alias
 * holds the same object as its primary field, so setting text, visibility or an adapter through
 * one name shows through the others. inflate builds the tree and hands it to bind; a missing child
 * stops binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One section (mobile or cable) of the load-saved-data list: title, count, sort / option /
 * delete controls, the list with its empty text, and a divider. Its callers name some views
 * differently: titleView and tvTitle are tvRenewalLoadTitle, countView and tvCount are
 * tvRenewalLoadListCount, emptyView and tvEmpty are tvRenewalLoadEmpty, recyclerView and rvList
 * are rcvRenewalLoadList.
 */
public final class RenewalLoadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRenewalLoadDelete;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView optionView;

  @NonNull
  public final RecyclerView rcvRenewalLoadList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRenewalLoadEmpty;

  @NonNull
  public final TextView tvRenewalLoadListCount;

  @NonNull
  public final TextView tvRenewalLoadTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes only the eight looked-up views; the alias fields are derived inside, so adding an alias
   * needs no change to bind.
   */
  private RenewalLoadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRenewalLoadDelete, @NonNull View lineDivider,
      @NonNull TextView optionView, @NonNull RecyclerView rcvRenewalLoadList,
      @NonNull TextView sortButton, @NonNull TextView tvRenewalLoadEmpty,
      @NonNull TextView tvRenewalLoadListCount, @NonNull TextView tvRenewalLoadTitle) {
    this.rootView = rootView;
    this.btnRenewalLoadDelete = btnRenewalLoadDelete;
    this.lineDivider = lineDivider;
    this.optionView = optionView;
    this.rcvRenewalLoadList = rcvRenewalLoadList;
    this.sortButton = sortButton;
    this.tvRenewalLoadEmpty = tvRenewalLoadEmpty;
    this.tvRenewalLoadListCount = tvRenewalLoadListCount;
    this.tvRenewalLoadTitle = tvRenewalLoadTitle;
    // The aliases are filled from views already checked non-null, so they need no ids of their own
    // and are never null. For example, after rvList.setAdapter(a), rcvRenewalLoadList.getAdapter()
    // returns a, since both fields hold one object.
    this.countView = tvRenewalLoadListCount;
    this.emptyView = tvRenewalLoadEmpty;
    this.recyclerView = rcvRenewalLoadList;
    this.rvList = rcvRenewalLoadList;
    this.titleView = tvRenewalLoadTitle;
    this.tvCount = tvRenewalLoadListCount;
    this.tvEmpty = tvRenewalLoadEmpty;
    this.tvTitle = tvRenewalLoadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalLoadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalLoadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; the inflated root is attached by hand when asked,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.renewal_load_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalLoadItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Only the eight primary ids are looked up. A failed lookup leaves id at that view, so a
    // missing sort_button, for example, is reported by that name.
    missingId: {
      id = R.id.btn_renewal_load_delete;
      TextView btnRenewalLoadDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalLoadDelete == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.option_view;
      TextView optionView = ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = R.id.rcv_renewal_load_list;
      RecyclerView rcvRenewalLoadList = ViewBindings.findChildViewById(rootView, id);
      if (rcvRenewalLoadList == null) {
        break missingId;
      }

      id = R.id.sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.tv_renewal_load_empty;
      TextView tvRenewalLoadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalLoadEmpty == null) {
        break missingId;
      }

      id = R.id.tv_renewal_load_list_count;
      TextView tvRenewalLoadListCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalLoadListCount == null) {
        break missingId;
      }

      id = R.id.tv_renewal_load_title;
      TextView tvRenewalLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalLoadTitle == null) {
        break missingId;
      }

      // Passes each found view once; the constructor creates the aliases.
      return new RenewalLoadItemBinding((ConstraintLayout) rootView, btnRenewalLoadDelete,
          lineDivider, optionView, rcvRenewalLoadList, sortButton, tvRenewalLoadEmpty,
          tvRenewalLoadListCount, tvRenewalLoadTitle);
    }
    // The id still set by the failing step gives the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
