/*
 * Gives typed access to the views of the frg_gongsi_detail layout, a ConstraintLayout with header
 * texts, calendar and phone icons, a history list and two included sub-layouts. inflate creates
 * the layout and passes its root to bind, and bind can also wrap an existing view. bind makes
 * fifteen lookups in a fixed order. The two included views are wrapped in ItemCompareBinding and
 * GongsiHistoryDetailBinding, so their inner views are reached through those nested bindings. The
 * first id that cannot be found ends bind with a NullPointerException naming it, so a built
 * binding has no null fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class FrgGongsiDetailBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailCalendarContainer;

  @NonNull
  public final ConstraintLayout clGongsiDetailDanmalContainer;

  /**
   * Typed as ConstraintLayout, and bind checks it against that type. The id is used as it stands
   * regardless of the field's prefix.
   */
  @NonNull
  public final ConstraintLayout flGongsiDetailHeader;

  /**
   * A ConstraintLayout Guideline draws nothing; it only anchors the constraints of sibling views.
   */
  @NonNull
  public final Guideline guideGongsiDetail;

  /**
   * Nested binding over an included layout. Its inner views are reached through this object, not
   * as fields of this class.
   */
  @NonNull
  public final ItemCompareBinding inSpecForm;

  /**
   * Second nested binding over an included layout, built by GongsiHistoryDetailBinding.bind from
   * the included root.
   */
  @NonNull
  public final GongsiHistoryDetailBinding inHistoryDetailChulgo;

  @NonNull
  public final ImageView ivGongsiDetailCalendar;

  @NonNull
  public final ImageView ivGongsiDetailSubtel;

  @NonNull
  public final ImageView ivGongsiDetailTel;

  /**
   * Only the list view is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvHistoryDetail;

  @NonNull
  public final TextView tvDetailGongsiNothing;

  @NonNull
  public final TextView tvGongsiDetailCalendarDate;

  @NonNull
  public final TextView tvGongsiDetailHeaderChange;

  @NonNull
  public final TextView tvGongsiDetailHeaderPrice;

  @NonNull
  public final TextView tvGongsiDetailHeaderYogum;

  /**
   * Private so that instances come only from bind, after all fifteen lookups have succeeded.
   */
  private FrgGongsiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailCalendarContainer,
      @NonNull ConstraintLayout clGongsiDetailDanmalContainer,
      @NonNull ConstraintLayout flGongsiDetailHeader, @NonNull Guideline guideGongsiDetail,
      @NonNull ItemCompareBinding inSpecForm,
      @NonNull GongsiHistoryDetailBinding inHistoryDetailChulgo,
      @NonNull ImageView ivGongsiDetailCalendar, @NonNull ImageView ivGongsiDetailSubtel,
      @NonNull ImageView ivGongsiDetailTel, @NonNull RecyclerView rvHistoryDetail,
      @NonNull TextView tvDetailGongsiNothing, @NonNull TextView tvGongsiDetailCalendarDate,
      @NonNull TextView tvGongsiDetailHeaderChange, @NonNull TextView tvGongsiDetailHeaderPrice,
      @NonNull TextView tvGongsiDetailHeaderYogum) {
    this.rootView = rootView;
    this.clDetailCalendarContainer = clDetailCalendarContainer;
    this.clGongsiDetailDanmalContainer = clGongsiDetailDanmalContainer;
    this.flGongsiDetailHeader = flGongsiDetailHeader;
    this.guideGongsiDetail = guideGongsiDetail;
    this.inSpecForm = inSpecForm;
    this.inHistoryDetailChulgo = inHistoryDetailChulgo;
    this.ivGongsiDetailCalendar = ivGongsiDetailCalendar;
    this.ivGongsiDetailSubtel = ivGongsiDetailSubtel;
    this.ivGongsiDetailTel = ivGongsiDetailTel;
    this.rvHistoryDetail = rvHistoryDetail;
    this.tvDetailGongsiNothing = tvDetailGongsiNothing;
    this.tvGongsiDetailCalendarDate = tvGongsiDetailCalendarDate;
    this.tvGongsiDetailHeaderChange = tvGongsiDetailHeaderChange;
    this.tvGongsiDetailHeaderPrice = tvGongsiDetailHeaderPrice;
    this.tvGongsiDetailHeaderYogum = tvGongsiDetailHeaderYogum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgGongsiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching happens only through the
    // addView below. That path needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_gongsi_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FrgGongsiDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, since
      // the block is left at the first null.
      id = R.id.cl_detail_calendar_container;
      // findChildViewById is generic, so the variable's type is the expected class. A view of
      // another class under this id throws ClassCastException rather than yielding null.
      ConstraintLayout clDetailCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailCalendarContainer == null) {
        break missingId;
      }

      id = R.id.cl_gongsi_detail_danmal_container;
      ConstraintLayout clGongsiDetailDanmalContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGongsiDetailDanmalContainer == null) {
        break missingId;
      }

      id = R.id.fl_gongsi_detail_header;
      ConstraintLayout flGongsiDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (flGongsiDetailHeader == null) {
        break missingId;
      }

      id = R.id.guide_gongsi_detail;
      Guideline guideGongsiDetail = ViewBindings.findChildViewById(rootView, id);
      if (guideGongsiDetail == null) {
        break missingId;
      }

      id = R.id.in_gongsi_detail_spec_form;
      // Typed as a plain View because this id names the root of an included layout, whose contents
      // ItemCompareBinding interprets.
      View inSpecForm = ViewBindings.findChildViewById(rootView, id);
      if (inSpecForm == null) {
        break missingId;
      }
      // The included view is wrapped before the next id is looked up, so the nested binding exists
      // as soon as its root is found.
      ItemCompareBinding inSpecForm1 = ItemCompareBinding.bind(inSpecForm);

      id = R.id.in_gongsi_history_detail_chulgo;
      View inHistoryDetailChulgo = ViewBindings.findChildViewById(rootView, id);
      if (inHistoryDetailChulgo == null) {
        break missingId;
      }
      // Same find, null check and wrap sequence as the included layout above, this time through
      // GongsiHistoryDetailBinding.
      GongsiHistoryDetailBinding inHistoryDetailChulgo1 = GongsiHistoryDetailBinding.bind(inHistoryDetailChulgo);

      id = R.id.iv_gongsi_detail_calendar;
      ImageView ivGongsiDetailCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivGongsiDetailCalendar == null) {
        break missingId;
      }

      id = R.id.iv_gongsi_detail_subtel;
      ImageView ivGongsiDetailSubtel = ViewBindings.findChildViewById(rootView, id);
      if (ivGongsiDetailSubtel == null) {
        break missingId;
      }

      id = R.id.iv_gongsi_detail_tel;
      ImageView ivGongsiDetailTel = ViewBindings.findChildViewById(rootView, id);
      if (ivGongsiDetailTel == null) {
        break missingId;
      }

      id = R.id.rv_history_detail;
      RecyclerView rvHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail_gongsi_nothing;
      TextView tvDetailGongsiNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGongsiNothing == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_detail_calendar_date;
      TextView tvGongsiDetailCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGongsiDetailCalendarDate == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_detail_header_change;
      TextView tvGongsiDetailHeaderChange = ViewBindings.findChildViewById(rootView, id);
      if (tvGongsiDetailHeaderChange == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_detail_header_price;
      TextView tvGongsiDetailHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGongsiDetailHeaderPrice == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_detail_header_yogum;
      TextView tvGongsiDetailHeaderYogum = ViewBindings.findChildViewById(rootView, id);
      if (tvGongsiDetailHeaderYogum == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the passed root to be a
      // ConstraintLayout.
      return new FrgGongsiDetailBinding((ConstraintLayout) rootView, clDetailCalendarContainer,
          clGongsiDetailDanmalContainer, flGongsiDetailHeader, guideGongsiDetail, inSpecForm1,
          inHistoryDetailChulgo1, ivGongsiDetailCalendar, ivGongsiDetailSubtel, ivGongsiDetailTel,
          rvHistoryDetail, tvDetailGongsiNothing, tvGongsiDetailCalendarDate,
          tvGongsiDetailHeaderChange, tvGongsiDetailHeaderPrice, tvGongsiDetailHeaderYogum);
    }
    // Example: with rv_history_detail absent, the block breaks at the tenth lookup with id holding
    // R.id.rv_history_detail, and the message names it in package:id/rv_history_detail form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
