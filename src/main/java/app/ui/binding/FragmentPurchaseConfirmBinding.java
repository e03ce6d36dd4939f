/*
 * Binds the fragment_purchase_confirm layout, whose root is a ScrollView, and wraps its included
 * sub-layouts in their own binding objects. bind finds each include by id and immediately hands
 * that view to the matching class's bind. Anything that nested bind throws propagates out of this
 * method unchanged. Two classes, PurchaseConfirmMemoBinding and PurchaseNoticeBinding, are each
 * bound twice, to different views. Only the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPurchaseConfirmBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and also through the public scrollView field, which
   * holds the same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clPurchaseConfirmContainer;

  /**
   * Holds a nested binding rather than a view; the views inside the include are reached through
   * this object's own fields.
   */
  @NonNull
  public final QuadeRioHeaderBinding inPrintRenewlHeader;

  @NonNull
  public final PurchaseConfirmBinding inPurchaseConfirmDeviceYogumjePrice;

  @NonNull
  public final PurchaseConfirmEtcBinding inPurchaseConfirmEtc;

  @NonNull
  public final PurchaseConfirmFooterBinding inPurchaseConfirmFooter;

  @NonNull
  public final PurchaseConfirmMemoBinding inPurchaseConfirmMemoView;

  @NonNull
  public final PurchaseNoticeBinding inPurchaseConfirmNoticeView;

  /**
   * A second, separate PurchaseConfirmMemoBinding over a different view from
   * inPurchaseConfirmMemoView.
   */
  @NonNull
  public final PurchaseConfirmMemoBinding inPurchaseConfirmVerticalMemoView;

  @NonNull
  public final PurchaseNoticeBinding inPurchaseConfirmVerticalNoticeView;

  /**
   * The same ScrollView as rootView, not a separate child; bind fills both from one cast.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentPurchaseConfirmBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clPurchaseConfirmContainer,
      @NonNull QuadeRioHeaderBinding inPrintRenewlHeader,
      @NonNull PurchaseConfirmBinding inPurchaseConfirmDeviceYogumjePrice,
      @NonNull PurchaseConfirmEtcBinding inPurchaseConfirmEtc,
      @NonNull PurchaseConfirmFooterBinding inPurchaseConfirmFooter,
      @NonNull PurchaseConfirmMemoBinding inPurchaseConfirmMemoView,
      @NonNull PurchaseNoticeBinding inPurchaseConfirmNoticeView,
      @NonNull PurchaseConfirmMemoBinding inPurchaseConfirmVerticalMemoView,
      @NonNull PurchaseNoticeBinding inPurchaseConfirmVerticalNoticeView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.clPurchaseConfirmContainer = clPurchaseConfirmContainer;
    this.inPrintRenewlHeader = inPrintRenewlHeader;
    this.inPurchaseConfirmDeviceYogumjePrice = inPurchaseConfirmDeviceYogumjePrice;
    this.inPurchaseConfirmEtc = inPurchaseConfirmEtc;
    this.inPurchaseConfirmFooter = inPurchaseConfirmFooter;
    this.inPurchaseConfirmMemoView = inPurchaseConfirmMemoView;
    this.inPurchaseConfirmNoticeView = inPurchaseConfirmNoticeView;
    this.inPurchaseConfirmVerticalMemoView = inPurchaseConfirmVerticalMemoView;
    this.inPurchaseConfirmVerticalNoticeView = inPurchaseConfirmVerticalNoticeView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The only inflate here, so callers must always supply parent and the flag; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ScrollView root. parent only supplies layout
    // params until the optional addView.
    View root = inflater.inflate(R.layout.fragment_purchase_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A miss breaks out with id naming the include or container that was absent. The return inside
    // the block is the only successful exit.
    missingId: {
      id = R.id.clPurchaseConfirmContainer;
      ConstraintLayout clPurchaseConfirmContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseConfirmContainer == null) {
        break missingId;
      }

      id = R.id.inPrintRenewlHeader;
      // The lookup is untyped. Here the view is checked only for presence, and its contents are
      // left to the nested bind.
      View inPrintRenewlHeader = ViewBindings.findChildViewById(rootView, id);
      if (inPrintRenewlHeader == null) {
        break missingId;
      }
      // Bound straight after its null check, so an exception from this nested bind stops the
      // method before later includes are looked up.
      QuadeRioHeaderBinding binding_inPrintRenewlHeader = QuadeRioHeaderBinding.bind(inPrintRenewlHeader);

      id = R.id.inPurchaseConfirmDeviceYogumjePrice;
      View inPurchaseConfirmDeviceYogumjePrice = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmDeviceYogumjePrice == null) {
        break missingId;
      }
      PurchaseConfirmBinding binding_inPurchaseConfirmDeviceYogumjePrice = PurchaseConfirmBinding.bind(inPurchaseConfirmDeviceYogumjePrice);

      id = R.id.inPurchaseConfirmEtc;
      View inPurchaseConfirmEtc = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmEtc == null) {
        break missingId;
      }
      PurchaseConfirmEtcBinding binding_inPurchaseConfirmEtc = PurchaseConfirmEtcBinding.bind(inPurchaseConfirmEtc);

      id = R.id.inPurchaseConfirmFooter;
      View inPurchaseConfirmFooter = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmFooter == null) {
        break missingId;
      }
      PurchaseConfirmFooterBinding binding_inPurchaseConfirmFooter = PurchaseConfirmFooterBinding.bind(inPurchaseConfirmFooter);

      id = R.id.inPurchaseConfirmMemoView;
      View inPurchaseConfirmMemoView = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmMemoView == null) {
        break missingId;
      }
      PurchaseConfirmMemoBinding binding_inPurchaseConfirmMemoView = PurchaseConfirmMemoBinding.bind(inPurchaseConfirmMemoView);

      id = R.id.inPurchaseConfirmNoticeView;
      View inPurchaseConfirmNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmNoticeView == null) {
        break missingId;
      }
      PurchaseNoticeBinding binding_inPurchaseConfirmNoticeView = PurchaseNoticeBinding.bind(inPurchaseConfirmNoticeView);

      id = R.id.inPurchaseConfirmVerticalMemoView;
      // Found under its own id, so it yields a different view from inPurchaseConfirmMemoView even
      // though the same binding class wraps both.
      View inPurchaseConfirmVerticalMemoView = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmVerticalMemoView == null) {
        break missingId;
      }
      PurchaseConfirmMemoBinding binding_inPurchaseConfirmVerticalMemoView = PurchaseConfirmMemoBinding.bind(inPurchaseConfirmVerticalMemoView);

      id = R.id.inPurchaseConfirmVerticalNoticeView;
      View inPurchaseConfirmVerticalNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (inPurchaseConfirmVerticalNoticeView == null) {
        break missingId;
      }
      PurchaseNoticeBinding binding_inPurchaseConfirmVerticalNoticeView = PurchaseNoticeBinding.bind(inPurchaseConfirmVerticalNoticeView);

      // No lookup is made for this field; the root itself is reused. This cast and the one passed
      // to the constructor both require the root to be a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      // Reached only after the container and all eight includes were found and bound.
      return new FragmentPurchaseConfirmBinding((ScrollView) rootView, clPurchaseConfirmContainer,
          binding_inPrintRenewlHeader, binding_inPurchaseConfirmDeviceYogumjePrice,
          binding_inPurchaseConfirmEtc, binding_inPurchaseConfirmFooter,
          binding_inPurchaseConfirmMemoView, binding_inPurchaseConfirmNoticeView,
          binding_inPurchaseConfirmVerticalMemoView, binding_inPurchaseConfirmVerticalNoticeView,
          scrollView);
    }
    // id is the failed container or include id; its full resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
