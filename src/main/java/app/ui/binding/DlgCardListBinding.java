/*
 * Holds typed references to the views of the dlg_card_list layout so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind checks
 * all sixteen required child views in a fixed order, and only after every one is found does it
 * build the holder through the private constructor. If any view is absent it throws instead of
 * returning a partly filled object. The root is exposed through getRoot and the children through
 * public final fields, so nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.HeaderButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DlgCardListBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached only through getRoot. bind casts the view it is
   * given to ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderButton btnCardAll;

  @NonNull
  public final TextView btnCardListApply;

  @NonNull
  public final TextView btnCardListCancel;

  @NonNull
  public final ImageView btnDlgClose;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCardListSortBasic;

  @NonNull
  public final TextView tvCardListSortBookmark;

  @NonNull
  public final TextView tvCardListSortDiscount;

  @NonNull
  public final TextView tvCardListSortFavor;

  @NonNull
  public final TextView tvCardListSortName;

  @NonNull
  public final TextView tvCardListSortPromotion;

  @NonNull
  public final TextView tvCardListTypeContent;

  @NonNull
  public final TextView tvCardListTypeName;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null by the time it runs.
   */
  private DlgCardListBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderButton btnCardAll,
      @NonNull TextView btnCardListApply, @NonNull TextView btnCardListCancel,
      @NonNull ImageView btnDlgClose, @NonNull TextView empty, @NonNull RecyclerView rvCardList,
      @NonNull TextView title, @NonNull TextView tvCardListSortBasic,
      @NonNull TextView tvCardListSortBookmark, @NonNull TextView tvCardListSortDiscount,
      @NonNull TextView tvCardListSortFavor, @NonNull TextView tvCardListSortName,
      @NonNull TextView tvCardListSortPromotion, @NonNull TextView tvCardListTypeContent,
      @NonNull TextView tvCardListTypeName, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnCardAll = btnCardAll;
    this.btnCardListApply = btnCardListApply;
    this.btnCardListCancel = btnCardListCancel;
    this.btnDlgClose = btnDlgClose;
    this.empty = empty;
    this.rvCardList = rvCardList;
    this.title = title;
    this.tvCardListSortBasic = tvCardListSortBasic;
    this.tvCardListSortBookmark = tvCardListSortBookmark;
    this.tvCardListSortDiscount = tvCardListSortDiscount;
    this.tvCardListSortFavor = tvCardListSortFavor;
    this.tvCardListSortName = tvCardListSortName;
    this.tvCardListSortPromotion = tvCardListSortPromotion;
    this.tvCardListTypeContent = tvCardListTypeContent;
    this.tvCardListTypeName = tvCardListTypeName;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which forces attachToParent false, so the null parent is never
    // dereferenced. With no parent the inflater has no container to build layout params from, so
    // layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach, so the
    // inflater returns the layout's own root rather than the parent. parent is still passed so
    // layout params for the root are generated from it.
    View root = inflater.inflate(R.layout.dlg_card_list, parent, false);
    // Attaching by hand afterwards keeps root pointing at the layout's top view. parent must be
    // non-null whenever attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view is reported only once the root already
    // sits in parent.
    return bind(root);
  }

  /**
   * Works on any tree already built from this layout, not only one produced by inflate, as long as
   * every id below is present under rootView.
   */
  @NonNull
  public static DlgCardListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labelled block lets each failed lookup break straight to the error path with id still
    // holding the id that was not found. The successful path returns from inside the block, so the
    // code after it runs only on a miss.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is named. For
      // example, if both btn_card_all and tv_warning are absent, the error reports btn_card_all.
      id = R.id.btn_card_all;
      // findChildViewById searches below the root. The cast requires the view under this id to be
      // a HeaderButton, and throws ClassCastException rather than the missing-view error if it is
      // another type.
      HeaderButton btnCardAll = (HeaderButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCardAll == null) {
        break missingId;
      }

      id = R.id.btn_card_list_apply;
      TextView btnCardListApply = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCardListApply == null) {
        break missingId;
      }

      id = R.id.btn_card_list_cancel;
      TextView btnCardListCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCardListCancel == null) {
        break missingId;
      }

      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_basic;
      TextView tvCardListSortBasic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortBasic == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_bookmark;
      TextView tvCardListSortBookmark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortBookmark == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_discount;
      TextView tvCardListSortDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortDiscount == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_favor;
      TextView tvCardListSortFavor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortFavor == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_name;
      TextView tvCardListSortName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortName == null) {
        break missingId;
      }

      id = R.id.tv_card_list_sort_promotion;
      TextView tvCardListSortPromotion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListSortPromotion == null) {
        break missingId;
      }

      id = R.id.tv_card_list_type_content;
      TextView tvCardListTypeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_card_list_type_name;
      TextView tvCardListTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardListTypeName == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast happens here, after the
      // children, so a wrong root type surfaces only when no child is missing.
      return new DlgCardListBinding((ConstraintLayout) rootView, btnCardAll, btnCardListApply,
          btnCardListCancel, btnDlgClose, empty, rvCardList, title, tvCardListSortBasic,
          tvCardListSortBookmark, tvCardListSortDiscount, tvCardListSortFavor, tvCardListSortName,
          tvCardListSortPromotion, tvCardListTypeContent, tvCardListTypeName, tvWarning);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full resource name,
    // of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent list yields a message ending in id/rv_card_list, so the missing
    // layout entry can be read from the log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
