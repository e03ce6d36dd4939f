/*
 * Gives typed access to the dlg_gongsi_simple layout: a content container, three included sections
 * each wrapped in its own binding class, a close image, and a set of tab, notice and label text
 * views. inflate creates the tree and passes its root to bind. bind walks fifteen ids in a fixed
 * order and binds each included section as soon as its root view is found. It constructs the
 * binding only when all fifteen succeed, and otherwise throws a NullPointerException naming the
 * first absent id. Views inside the included sections are resolved by those sections' own bind
 * methods, not here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DlgGongsiSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This field and the next two wrap included layouts. This class checks only that each section's
   * root view exists; the children of each section are resolved when the nested binding's bind is
   * called on that root.
   */
  @NonNull
  public final HistoryDialogBinding calendarSection;

  @NonNull
  public final HistoryDialogBinding2 changesSection;

  @NonNull
  public final HistoryDialogTelBinding telsSection;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final AppCompatTextView danmalNameText;

  @NonNull
  public final TextView danmalNoticeText;

  @NonNull
  public final AppCompatTextView noticeText;

  @NonNull
  public final TextView recentOneYearText;

  @NonNull
  public final TextView tabChangeText;

  @NonNull
  public final TextView tabDanmalText;

  @NonNull
  public final TextView tabDateText;

  @NonNull
  public final TextView tabTelText;

  @NonNull
  public final TextView topBarText;

  /**
   * Only bind calls this, after every argument has been checked or produced by a nested bind, so
   * no field is ever null.
   */
  private DlgGongsiSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull HistoryDialogBinding calendarSection,
      @NonNull HistoryDialogBinding2 changesSection, @NonNull HistoryDialogTelBinding telsSection,
      @NonNull ImageView closeButton, @NonNull TextView applyText,
      @NonNull AppCompatTextView danmalNameText, @NonNull TextView danmalNoticeText,
      @NonNull AppCompatTextView noticeText, @NonNull TextView recentOneYearText,
      @NonNull TextView tabChangeText, @NonNull TextView tabDanmalText,
      @NonNull TextView tabDateText, @NonNull TextView tabTelText, @NonNull TextView topBarText) {
    this.rootView = rootView;
    this.container = container;
    this.calendarSection = calendarSection;
    this.changesSection = changesSection;
    this.telsSection = telsSection;
    this.closeButton = closeButton;
    this.applyText = applyText;
    this.danmalNameText = danmalNameText;
    this.danmalNoticeText = danmalNoticeText;
    this.noticeText = noticeText;
    this.recentOneYearText = recentOneYearText;
    this.tabChangeText = tabChangeText;
    this.tabDanmalText = tabDanmalText;
    this.tabDateText = tabDateText;
    this.tabTelText = tabTelText;
    this.topBarText = topBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent supplies only layout parameters, then attaches with
   * addView when asked. That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DlgGongsiSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_gongsi_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgGongsiSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the id that was not found. Successful completion returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.cl_history_simple_content_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.in_history_simple_calendar;
      // The section root is fetched as a plain View because only the nested binding needs its
      // concrete type.
      View in_history_simple_calendar = ViewBindings.findChildViewById(rootView, id);
      if (in_history_simple_calendar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. Anything it throws propagates
      // out of this method unchanged, and the top-level views after this point are then never
      // looked up.
      HistoryDialogBinding calendarSection = HistoryDialogBinding.bind(in_history_simple_calendar);

      id = R.id.in_history_simple_changes;
      View in_history_simple_changes = ViewBindings.findChildViewById(rootView, id);
      if (in_history_simple_changes == null) {
        break missingId;
      }
      HistoryDialogBinding2 changesSection = HistoryDialogBinding2.bind(in_history_simple_changes);

      id = R.id.in_history_simple_tels;
      View in_history_simple_tels = ViewBindings.findChildViewById(rootView, id);
      if (in_history_simple_tels == null) {
        break missingId;
      }
      HistoryDialogTelBinding telsSection = HistoryDialogTelBinding.bind(in_history_simple_tels);

      id = R.id.iv_history_simple_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_apply;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_danmal_name;
      AppCompatTextView danmalNameText = ViewBindings.findChildViewById(rootView, id);
      if (danmalNameText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_danmal_notice;
      TextView danmalNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (danmalNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_notice;
      AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_recent_one_year;
      TextView recentOneYearText = ViewBindings.findChildViewById(rootView, id);
      if (recentOneYearText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_tab_change;
      TextView tabChangeText = ViewBindings.findChildViewById(rootView, id);
      if (tabChangeText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_tab_danmal;
      TextView tabDanmalText = ViewBindings.findChildViewById(rootView, id);
      if (tabDanmalText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_tab_date;
      TextView tabDateText = ViewBindings.findChildViewById(rootView, id);
      if (tabDateText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_tab_tel;
      TextView tabTelText = ViewBindings.findChildViewById(rootView, id);
      if (tabTelText == null) {
        break missingId;
      }

      id = R.id.tv_history_simple_top_bar;
      TextView topBarText = ViewBindings.findChildViewById(rootView, id);
      if (topBarText == null) {
        break missingId;
      }

      // The cast requires the dialog root to be a ConstraintLayout. A different root type throws
      // ClassCastException here, after every lookup and nested bind has already succeeded.
      return new DlgGongsiSimpleBinding((ConstraintLayout) rootView, container, calendarSection,
          changesSection, telsSection, closeButton, applyText, danmalNameText, danmalNoticeText,
          noticeText, recentOneYearText, tabChangeText, tabDanmalText, tabDateText, tabTelText,
          topBarText);
    }
    // Example: if all three sections bind but iv_history_simple_close is absent, id was last set
    // to R.id.iv_history_simple_close and the message names it. A missing in_history_simple_tels
    // would instead be reported before the close image is looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
