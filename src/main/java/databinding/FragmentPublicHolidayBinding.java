/*
 * Binds the fragment_public_holiday layout under a ConstraintLayout root: the date header, notice
 * text, history list, popup image and texts, info group, today checkbox, close button and a nested
 * footer binding. inflate builds the tree and bind resolves every required child in a fixed order.
 * The first child not found stops binding with a NullPointerException, so any built instance has
 * all of its fields set. The footer area is found as a plain View and bound by
 * PublicHolidayFooterBinding right away, before the remaining lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.PublicHolidayFooterBinding;

import app.core.monkeysphone.R;

/**
 * The holiday / notice popup: date header, notice, the day's history list or the popup's image
 * and texts, the don't-show-today check and close.
 */
public final class FragmentPublicHolidayBinding implements ViewBinding {
  /**
   * The top view, cast in bind and returned by getRoot for the caller to show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView dateHeader;

  /**
   * A nested binding. The footer's own views are reached through it, not as fields of this class.
   */
  @NonNull
  public final PublicHolidayFooterBinding footerArea;

  /**
   * Bound as a TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView hideTodayCheckbox;

  /**
   * Bound as a RecyclerView. This class only holds it, and filling it is left to the code that
   * uses the binding.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView popupDescription;

  @NonNull
  public final TextView popupFooter;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final LinearLayout popupInfoGroup;

  @NonNull
  public final TextView popupSubtitle;

  @NonNull
  public final TextView popupTitle;

  /**
   * The constructor is private, so bind is the only way in, and every argument has passed a null
   * check there.
   */
  private FragmentPublicHolidayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView dateHeader,
      @NonNull PublicHolidayFooterBinding footerArea, @NonNull TextView hideTodayCheckbox,
      @NonNull RecyclerView historyList, @NonNull TextView noticeText,
      @NonNull TextView popupDescription, @NonNull TextView popupFooter,
      @NonNull ImageView popupImage, @NonNull LinearLayout popupInfoGroup,
      @NonNull TextView popupSubtitle, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dateHeader = dateHeader;
    this.footerArea = footerArea;
    this.hideTodayCheckbox = hideTodayCheckbox;
    this.historyList = historyList;
    this.noticeText = noticeText;
    this.popupDescription = popupDescription;
    this.popupFooter = popupFooter;
    this.popupImage = popupImage;
    this.popupInfoGroup = popupInfoGroup;
    this.popupSubtitle = popupSubtitle;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout params apply and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params at this step. Attaching follows next,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_public_holiday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicHolidayBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups go in the written order, and a break keeps the id that failed. If close_button and
    // popup_title were both missing, the message would name close_button.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date_header;
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.footer_area;
      // Looked up as a plain View, since PublicHolidayFooterBinding decides what the footer must
      // contain.
      View footer_area = ViewBindings.findChildViewById(rootView, id);
      if (footer_area == null) {
        break missingId;
      }
      // The nested bind runs before hide_today_checkbox and later ids are checked, and anything it
      // throws passes through uncaught.
      PublicHolidayFooterBinding footerArea = PublicHolidayFooterBinding.bind(footer_area);

      id = R.id.hide_today_checkbox;
      TextView hideTodayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hideTodayCheckbox == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.popup_description;
      TextView popupDescription = ViewBindings.findChildViewById(rootView, id);
      if (popupDescription == null) {
        break missingId;
      }

      id = R.id.popup_footer;
      TextView popupFooter = ViewBindings.findChildViewById(rootView, id);
      if (popupFooter == null) {
        break missingId;
      }

      id = R.id.popup_image;
      ImageView popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      id = R.id.popup_info_group;
      // popup_info_group must be a LinearLayout, and the popup texts are required views in their
      // own right, each checked separately here.
      LinearLayout popupInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (popupInfoGroup == null) {
        break missingId;
      }

      id = R.id.popup_subtitle;
      TextView popupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (popupSubtitle == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups and the footer bind succeeded. The cast requires a
      // ConstraintLayout at the top of the layout.
      return new FragmentPublicHolidayBinding((ConstraintLayout) rootView, closeButton, dateHeader,
          footerArea, hideTodayCheckbox, historyList, noticeText, popupDescription, popupFooter,
          popupImage, popupInfoGroup, popupSubtitle, popupTitle);
    }
    // Names the outer id that failed. A fault inside the footer is raised by the nested bind
    // before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
