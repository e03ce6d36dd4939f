/*
 * Binds the drawer layout's views to typed fields: buttons, two ConstraintLayout containers, a
 * guideline, an included contact block, and several image and text views. Only bind is offered, so
 * the caller supplies a root that was inflated elsewhere. bind searches under that root for each
 * id in a fixed order, wraps the included contact view in ContactBinding, and hands everything to
 * the private constructor. The first id that cannot be found aborts the whole call with a
 * NullPointerException naming that id, so a constructed instance never has a null looked-up field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.MainButtonView;

public final class DrawerLayoutBinding implements ViewBinding {
  /**
   * The root given to bind; it must be a ConstraintLayout, because bind casts it before building
   * the object.
   */
  private final ConstraintLayout rootView;

  /**
   * Declared as MainButtonView, so the view with this id in the layout has to be of that class, or
   * the assignment in bind fails with ClassCastException.
   */
  public final MainButtonView btnDrawerCouponList;

  public final MainButtonView btnDrawerCouponUse;

  public final MainButtonView btnDrawerHomepage;

  public final MainButtonView btnDrawerLogincode;

  public final MainButtonView btnDrawerLogout;

  /**
   * Unlike the MainButtonView buttons around it, this one is an ImageButton and is handled through
   * ImageButton methods.
   */
  public final ImageButton btnDrawerPay;

  public final MainButtonView btnDrawerPreview;

  public final MainButtonView btnDrawerProfile;

  public final MainButtonView btnDrawerSetting;

  public final MainButtonView btnDrawerTerms;

  public final ConstraintLayout clDrawerCoupon;

  public final ConstraintLayout clDrawerFooter;

  /**
   * A Guideline is bound like any other child; the layout must carry a view with the id
   * guide_drawer_footer, or bind throws.
   */
  public final Guideline guideDrawerFooter;

  /**
   * Stored as ContactBinding rather than as a View, giving access to the included contact block's
   * own views through a single field.
   */
  public final ContactBinding inDrawerContact;

  public final ImageView ivDrawerInfoExpireIcon;

  public final ImageView ivDrawerInfoLogo;

  public final ImageView ivDrawerInfoNameIcon;

  public final ImageView outlineDrawerInfo;

  public final TextView tvDrawerCouponNotice;

  public final TextView tvDrawerCouponTitle;

  public final TextView tvDrawerInfoExpire;

  public final TextView tvDrawerInfoExpireTitle;

  /**
   * Typed as AppCompatTextView rather than TextView, so AppCompat text methods can be called on it
   * without a cast.
   */
  public final AppCompatTextView tvDrawerInfoId;

  public final TextView tvDrawerInfoName;

  public final TextView tvDrawerVersionCurrent;

  public final TextView tvDrawerVersionRecent;

  /**
   * Called only from bind, with values that have all passed their null checks; it just stores
   * them.
   */
  private DrawerLayoutBinding(ConstraintLayout rootView, MainButtonView btnDrawerCouponList,
      MainButtonView btnDrawerCouponUse, MainButtonView btnDrawerHomepage,
      MainButtonView btnDrawerLogincode, MainButtonView btnDrawerLogout, ImageButton btnDrawerPay,
      MainButtonView btnDrawerPreview, MainButtonView btnDrawerProfile,
      MainButtonView btnDrawerSetting, MainButtonView btnDrawerTerms,
      ConstraintLayout clDrawerCoupon, ConstraintLayout clDrawerFooter,
      Guideline guideDrawerFooter, ContactBinding inDrawerContact, ImageView ivDrawerInfoExpireIcon,
      ImageView ivDrawerInfoLogo, ImageView ivDrawerInfoNameIcon, ImageView outlineDrawerInfo,
      TextView tvDrawerCouponNotice, TextView tvDrawerCouponTitle, TextView tvDrawerInfoExpire,
      TextView tvDrawerInfoExpireTitle, AppCompatTextView tvDrawerInfoId, TextView tvDrawerInfoName,
      TextView tvDrawerVersionCurrent, TextView tvDrawerVersionRecent) {
    this.rootView = rootView;
    this.btnDrawerCouponList = btnDrawerCouponList;
    this.btnDrawerCouponUse = btnDrawerCouponUse;
    this.btnDrawerHomepage = btnDrawerHomepage;
    this.btnDrawerLogincode = btnDrawerLogincode;
    this.btnDrawerLogout = btnDrawerLogout;
    this.btnDrawerPay = btnDrawerPay;
    this.btnDrawerPreview = btnDrawerPreview;
    this.btnDrawerProfile = btnDrawerProfile;
    this.btnDrawerSetting = btnDrawerSetting;
    this.btnDrawerTerms = btnDrawerTerms;
    this.clDrawerCoupon = clDrawerCoupon;
    this.clDrawerFooter = clDrawerFooter;
    this.guideDrawerFooter = guideDrawerFooter;
    this.inDrawerContact = inDrawerContact;
    this.ivDrawerInfoExpireIcon = ivDrawerInfoExpireIcon;
    this.ivDrawerInfoLogo = ivDrawerInfoLogo;
    this.ivDrawerInfoNameIcon = ivDrawerInfoNameIcon;
    this.outlineDrawerInfo = outlineDrawerInfo;
    this.tvDrawerCouponNotice = tvDrawerCouponNotice;
    this.tvDrawerCouponTitle = tvDrawerCouponTitle;
    this.tvDrawerInfoExpire = tvDrawerInfoExpire;
    this.tvDrawerInfoExpireTitle = tvDrawerInfoExpireTitle;
    this.tvDrawerInfoId = tvDrawerInfoId;
    this.tvDrawerInfoName = tvDrawerInfoName;
    this.tvDrawerVersionCurrent = tvDrawerVersionCurrent;
    this.tvDrawerVersionRecent = tvDrawerVersionRecent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root that already holds the drawer layout and resolves all of its required children;
   * no views are inflated here.
   */
  public static DrawerLayoutBinding bind(View rootView) {
    // Rewritten before each lookup so that the throw after the block can name whichever view was
    // missing.
    int id;
    // Any break jumps past the return to the error path; the block is left normally only through
    // its return.
    missingId: {
      id = R.id.btn_drawer_coupon_list;
      MainButtonView btnDrawerCouponList = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerCouponList == null) {
        // The search stops at the first missing id: if btn_drawer_coupon_list and
        // btn_drawer_logout were both absent, only btn_drawer_coupon_list would be reported.
        break missingId;
      }

      id = R.id.btn_drawer_coupon_use;
      MainButtonView btnDrawerCouponUse = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerCouponUse == null) {
        break missingId;
      }

      id = R.id.btn_drawer_homepage;
      MainButtonView btnDrawerHomepage = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerHomepage == null) {
        break missingId;
      }

      id = R.id.btn_drawer_logincode;
      MainButtonView btnDrawerLogincode = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerLogincode == null) {
        break missingId;
      }

      id = R.id.btn_drawer_logout;
      MainButtonView btnDrawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerLogout == null) {
        break missingId;
      }

      id = R.id.btn_drawer_pay;
      // The generic lookup takes its type from the variable it is assigned to, so a view of
      // another class under this id fails with ClassCastException at this line instead of giving
      // null.
      ImageButton btnDrawerPay = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerPay == null) {
        break missingId;
      }

      id = R.id.btn_drawer_preview;
      MainButtonView btnDrawerPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerPreview == null) {
        break missingId;
      }

      id = R.id.btn_drawer_profile;
      MainButtonView btnDrawerProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerProfile == null) {
        break missingId;
      }

      id = R.id.btn_drawer_setting;
      MainButtonView btnDrawerSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerSetting == null) {
        break missingId;
      }

      id = R.id.btn_drawer_terms;
      MainButtonView btnDrawerTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerTerms == null) {
        break missingId;
      }

      id = R.id.cl_drawer_coupon;
      ConstraintLayout clDrawerCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerCoupon == null) {
        break missingId;
      }

      id = R.id.cl_drawer_footer;
      ConstraintLayout clDrawerFooter = ViewBindings.findChildViewById(rootView, id);
      if (clDrawerFooter == null) {
        break missingId;
      }

      id = R.id.guide_drawer_footer;
      Guideline guideDrawerFooter = ViewBindings.findChildViewById(rootView, id);
      if (guideDrawerFooter == null) {
        break missingId;
      }

      id = R.id.in_drawer_contact;
      // Looked up as a plain View and null-checked before ContactBinding.bind receives it.
      View inDrawerContact = ViewBindings.findChildViewById(rootView, id);
      if (inDrawerContact == null) {
        break missingId;
      }
      // The contact block's own children are resolved by ContactBinding.bind, starting from this
      // included view.
      ContactBinding binding_inDrawerContact = ContactBinding.bind(inDrawerContact);

      id = R.id.iv_drawer_info_expire_icon;
      ImageView ivDrawerInfoExpireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerInfoExpireIcon == null) {
        break missingId;
      }

      id = R.id.iv_drawer_info_logo;
      ImageView ivDrawerInfoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerInfoLogo == null) {
        break missingId;
      }

      id = R.id.iv_drawer_info_name_icon;
      ImageView ivDrawerInfoNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerInfoNameIcon == null) {
        break missingId;
      }

      id = R.id.outline_drawer_info;
      ImageView outlineDrawerInfo = ViewBindings.findChildViewById(rootView, id);
      if (outlineDrawerInfo == null) {
        break missingId;
      }

      id = R.id.tv_drawer_coupon_notice;
      TextView tvDrawerCouponNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerCouponNotice == null) {
        break missingId;
      }

      id = R.id.tv_drawer_coupon_title;
      TextView tvDrawerCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_drawer_info_expire;
      TextView tvDrawerInfoExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerInfoExpire == null) {
        break missingId;
      }

      id = R.id.tv_drawer_info_expire_title;
      TextView tvDrawerInfoExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerInfoExpireTitle == null) {
        break missingId;
      }

      id = R.id.tv_drawer_info_id;
      AppCompatTextView tvDrawerInfoId = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerInfoId == null) {
        break missingId;
      }

      id = R.id.tv_drawer_info_name;
      TextView tvDrawerInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerInfoName == null) {
        break missingId;
      }

      id = R.id.tv_drawer_version_current;
      TextView tvDrawerVersionCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerVersionCurrent == null) {
        break missingId;
      }

      id = R.id.tv_drawer_version_recent;
      TextView tvDrawerVersionRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerVersionRecent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, once all lookups are done; a root of
      // another type raises ClassCastException rather than the missing-view error.
      return new DrawerLayoutBinding((ConstraintLayout) rootView, btnDrawerCouponList,
          btnDrawerCouponUse, btnDrawerHomepage, btnDrawerLogincode, btnDrawerLogout, btnDrawerPay,
          btnDrawerPreview, btnDrawerProfile, btnDrawerSetting, btnDrawerTerms, clDrawerCoupon,
          clDrawerFooter, guideDrawerFooter, binding_inDrawerContact, ivDrawerInfoExpireIcon,
          ivDrawerInfoLogo, ivDrawerInfoNameIcon, outlineDrawerInfo, tvDrawerCouponNotice,
          tvDrawerCouponTitle, tvDrawerInfoExpire, tvDrawerInfoExpireTitle, tvDrawerInfoId,
          tvDrawerInfoName, tvDrawerVersionCurrent, tvDrawerVersionRecent);
    }
    // The id left in id is turned back into its resource name; for example, a missing
    // tv_drawer_version_recent gives a name ending in id/tv_drawer_version_recent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so code that wants to handle a missing view
    // has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
