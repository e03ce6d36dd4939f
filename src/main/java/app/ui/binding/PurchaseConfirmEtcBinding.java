/*
 * Binds one layout's views to typed fields: two ConstraintLayout containers, a LinearLayout, a
 * RecyclerView, text views, an icon and a plain border view. bind checks each required child in
 * order and throws on the first missing id. The clPurchaseConfirmEtcRoot field is taken from the
 * root itself, so it and getRoot return the same object. There is no inflate helper, so a root
 * from elsewhere is passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class PurchaseConfirmEtcBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clPurchaseConfirmEtcDetailContainer;

  public final ConstraintLayout clPurchaseConfirmEtcHeaderArea;

  /**
   * Holds the same object as rootView; bind fills it by casting the root instead of searching for
   * it.
   */
  public final ConstraintLayout clPurchaseConfirmEtcRoot;

  public final LinearLayout llPurchaseConfirmEtcDetails;

  public final RecyclerView rvPurchaseConfirmChangeEtc;

  public final TextView tvPurchaseConfirmEtc;

  public final AppCompatTextView tvPurchaseConfirmEtcDetail;

  /**
   * Declared as ImageView, so the view with id tvPurchaseConfirmEtcIcon must be an ImageView, or
   * the lookup in bind throws ClassCastException.
   */
  public final ImageView tvPurchaseConfirmEtcIcon;

  /**
   * Kept as a plain View, so only View methods apply to it without a cast.
   */
  public final View viewPurchaseConfirmEtcDetailBlackBorderLine;

  private PurchaseConfirmEtcBinding(ConstraintLayout rootView,
      ConstraintLayout clPurchaseConfirmEtcDetailContainer,
      ConstraintLayout clPurchaseConfirmEtcHeaderArea, ConstraintLayout clPurchaseConfirmEtcRoot,
      LinearLayout llPurchaseConfirmEtcDetails, RecyclerView rvPurchaseConfirmChangeEtc,
      TextView tvPurchaseConfirmEtc, AppCompatTextView tvPurchaseConfirmEtcDetail,
      ImageView tvPurchaseConfirmEtcIcon, View viewPurchaseConfirmEtcDetailBlackBorderLine) {
    this.rootView = rootView;
    this.clPurchaseConfirmEtcDetailContainer = clPurchaseConfirmEtcDetailContainer;
    this.clPurchaseConfirmEtcHeaderArea = clPurchaseConfirmEtcHeaderArea;
    this.clPurchaseConfirmEtcRoot = clPurchaseConfirmEtcRoot;
    this.llPurchaseConfirmEtcDetails = llPurchaseConfirmEtcDetails;
    this.rvPurchaseConfirmChangeEtc = rvPurchaseConfirmChangeEtc;
    this.tvPurchaseConfirmEtc = tvPurchaseConfirmEtc;
    this.tvPurchaseConfirmEtcDetail = tvPurchaseConfirmEtcDetail;
    this.tvPurchaseConfirmEtcIcon = tvPurchaseConfirmEtcIcon;
    this.viewPurchaseConfirmEtcDetailBlackBorderLine = viewPurchaseConfirmEtcDetailBlackBorderLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child under rootView in order and builds the binding; the first id not
   * found ends in a NullPointerException that names it.
   */
  public static PurchaseConfirmEtcBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clPurchaseConfirmEtcDetailContainer;
      ConstraintLayout clPurchaseConfirmEtcDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseConfirmEtcDetailContainer == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmEtcHeaderArea;
      ConstraintLayout clPurchaseConfirmEtcHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseConfirmEtcHeaderArea == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException for a root of another type before the remaining lookups run.
      ConstraintLayout clPurchaseConfirmEtcRoot = (ConstraintLayout) rootView;

      id = R.id.llPurchaseConfirmEtcDetails;
      LinearLayout llPurchaseConfirmEtcDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseConfirmEtcDetails == null) {
        break missingId;
      }

      id = R.id.rvPurchaseConfirmChangeEtc;
      RecyclerView rvPurchaseConfirmChangeEtc = ViewBindings.findChildViewById(rootView, id);
      if (rvPurchaseConfirmChangeEtc == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmEtc;
      TextView tvPurchaseConfirmEtc = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseConfirmEtc == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmEtcDetail;
      AppCompatTextView tvPurchaseConfirmEtcDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseConfirmEtcDetail == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmEtcIcon;
      ImageView tvPurchaseConfirmEtcIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseConfirmEtcIcon == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmEtcDetailBlackBorderLine;
      View viewPurchaseConfirmEtcDetailBlackBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPurchaseConfirmEtcDetailBlackBorderLine == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; both casts give the same object that
      // clPurchaseConfirmEtcRoot holds.
      return new PurchaseConfirmEtcBinding((ConstraintLayout) rootView,
          clPurchaseConfirmEtcDetailContainer, clPurchaseConfirmEtcHeaderArea, clPurchaseConfirmEtcRoot,
          llPurchaseConfirmEtcDetails, rvPurchaseConfirmChangeEtc, tvPurchaseConfirmEtc,
          tvPurchaseConfirmEtcDetail, tvPurchaseConfirmEtcIcon,
          viewPurchaseConfirmEtcDetailBlackBorderLine);
    }
    // Reached only through a break, so id names the first missing view; for example, if the list
    // is absent the name ends in id/rvPurchaseConfirmChangeEtc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
