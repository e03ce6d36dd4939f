/*
 * A dialog that breaks a PhonePlan's monthly fee into labelled rows and totals. The plan arrives
 * through the constructor and is also stored in the arguments, so onCreate can reload it when the
 * fragment is recreated. onCreateView builds the charge, discount, promotion and rental rows,
 * keeps those with a positive amount, and hands them to DetailAdapter. It then fills in the net
 * fee, the monthly total and the derived discount total. The width and height overrides size the
 * dialog from the screen.
 */
package app.discount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.benefit.MobileCarrier;
import app.ui.binding.SubyogumDialogBinding;
import app.dialog.BaseDialogFragment;
import app.plan2.DualNumberData;
import app.plan2.Enrollment;
import app.plan2.PhonePlan;
import app.core.monkeysphone.R;

import item.PromotionItem;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.util.StringUtils;

public final class DiscountSheetFragment extends BaseDialogFragment {
   private PhonePlan mData;
   /**
    * The binding is inflated on first access rather than in the constructor, because
    * getLayoutInflater needs an attached fragment; every getBinding call returns that same
    * instance.
    */
   private final Lazy bindingLazy;

   /**
    * The plan is stored both in the field and under _P_PLAN in the arguments, so onCreate can
    * restore it after recreation.
    */
   public DiscountSheetFragment(PhonePlan mData) {
      this.mData = mData;
      this.bindingLazy = LazyKt.lazy(() -> SubyogumDialogBinding.inflate(this.getLayoutInflater()));
      Bundle arguments = new Bundle();
      arguments.putParcelable("_P_PLAN", mData);
      this.setArguments(arguments);
   }

   /**
    * Used by the framework when it recreates the dialog; mData comes from the arguments.
    */
   public DiscountSheetFragment() {
      // This path leaves mData unset until onCreate reads the arguments, and requireArguments
      // throws if none were set.
      this.bindingLazy = LazyKt.lazy(() -> SubyogumDialogBinding.inflate(this.getLayoutInflater()));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This replaces mData with the copy from the arguments, so onCreateView relies on onCreate
      // having run first.
      this.mData = StringUtils.getParcelable(this.requireArguments(), "_P_PLAN", PhonePlan.class);
   }

   private final SubyogumDialogBinding getBinding() {
      return (SubyogumDialogBinding)this.bindingLazy.getValue();
   }

   private static final void onCloseClick(DiscountSheetFragment fragment, View view) {
      fragment.dismiss();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      SubyogumDialogBinding binding = this.getBinding();
      binding.closeButton.setOnClickListener(view -> onCloseClick(this, view));
      ArrayList detailList = new ArrayList();
      // Rows are added in display order. The first two pass a false flag and show no sign, and the
      // second uses the phone count as its amount under the carrier's dual-number label. Every
      // later row passes mask 4, so its flag becomes true and a positive amount is shown with a
      // minus.
      detailList.add(new DetailData("기본료", this.mData.getPlanPrice(true), false));
      DualNumberData.Companion companion = DualNumberData.Companion;
      MobileCarrier telecom = this.mData.getCarrier();
      detailList.add(new DetailData(companion.getDualNumberName(telecom), this.mData.getPhoneCount(), false));
      detailList.add(new DetailData("요금약정할인", this.mData.getBaseDiscount(true), false, 4, null));
      detailList.add(new DetailData("선택약정할인", this.mData.calcAddonFee(true), false, 4, null));
      Iterable promotions = this.mData.getPlanItems();
      // index counts every plan item, skipped ones included, so calcItemDiscount receives the
      // item's position in getPlanItems. For example, items with amounts 0 and 300 produce one
      // row, computed with index 1.
      int index = 0;
      Iterator promotionIterator = promotions.iterator();

      while(promotionIterator.hasNext()) {
         Object element = promotionIterator.next();
         int nextIndex = index + 1;
         // If the counter wraps past Integer.MAX_VALUE it turns negative, and throwIndexOverflow
         // throws.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         PromotionItem promotion = (PromotionItem)element;
         if (promotion.getAmount() > 0) {
            String label = promotion.getName();
            // An item whose name is hidden is labelled with the generic promotion text instead.
            if (promotion.isNameHidden()) {
               label = "프로모션할인";
            }

            detailList.add(new DetailData(label, this.mData.calcItemDiscount(index, true), false, 4, null));
         }

         index = nextIndex;
      }

      detailList.add(new DetailData("결합할인", this.mData.calcFamilyDiscount(true), false, 4, null));
      detailList.add(new DetailData("복지할인", this.mData.calcInstallmentDiscount(true), false, 4, null));
      detailList.add(new DetailData("청구할인카드", this.mData.getPrimaryCardDiscount(), false, 4, null));
      Enrollment[] installments = this.mData.getInstallments();
      // A null installments array adds no rental row at all; a non-null array always adds one, and
      // the filter below removes it if its total is zero.
      if (installments != null) {
         Collection activeInstallments = new ArrayList();
         int count = installments.length;

         for(int i = 0; i < count; ++i) {
            Enrollment installment = installments[i];
            // Only enrollments with a positive count take part in the total.
            if (installment.getCount() > 0) {
               activeInstallments.add(installment);
            }
         }

         int lifeServiceTotal = 0;
         Iterator installmentIterator = activeInstallments.iterator();

         while(installmentIterator.hasNext()) {
            Enrollment installment = (Enrollment)installmentIterator.next();
            // For example, enrollments of price 10000 with count 2 and price 5000 with count 1 sum
            // to 25000.
            lifeServiceTotal += installment.getSubscription().getPrice() * installment.getCount();
         }

         String lifeServiceName = this.mData.getRentalCompanyText();
         detailList.add(new DetailData(lifeServiceName, lifeServiceTotal, false, 4, null));
      }

      // only rows with a positive amount are shown
      Collection visibleDetails = new ArrayList();
      Iterator detailIterator = detailList.iterator();

      while(detailIterator.hasNext()) {
         Object element = detailIterator.next();
         DetailData detail = (DetailData)element;
         if (detail.getAmount() > 0) {
            visibleDetails.add(element);
         }
      }

      // The adapter receives this fixed array, so later edits to the lists do not reach it.
      DetailData[] details = (DetailData[])CollectionsKt.toList(visibleDetails).toArray(new DetailData[0]);
      DetailAdapter detailAdapter = new DetailAdapter(details);
      RecyclerView recyclerView = this.getBinding().yogumList;
      Context context = this.requireContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      this.getBinding().yogumList.setAdapter(detailAdapter);
      int realPay = this.mData.calcNetFee(true, false);
      // A negative monthly total is shown as 0.
      int totalPay = Math.max(0, this.mData.calcMonthlyTotal(true, true, false));
      // The discount total is derived, not summed from the rows. With a plan price of 50000, a
      // phone count of 2000 and a net fee of 35000 it is 17000, and a value of zero or less hides
      // the discount group.
      int totalDiscount = this.mData.getPlanPrice(true) + this.mData.getPhoneCount() - realPay;
      this.getBinding().discountPrice.setText(StringUtils.formatNumber(totalDiscount) + "원");
      this.getBinding().yogumPrice.setText(StringUtils.formatNumber(realPay) + "원");
      this.getBinding().totalPrice.setText(StringUtils.formatNumber(totalPay) + "원");
      this.getBinding().discountGroup.setVisibility(totalDiscount > 0 ? View.VISIBLE : View.GONE);
      return this.getBinding().getRoot();
   }

   @Override
   protected int getDialogWidth() {
      Dialog dialog = this.requireDialog();
      Window window = dialog.getWindow();
      // The dialog width is the screen width minus the all24 dimension.
      int maxWidth = StringUtils.getScreenWidth(window.getWindowManager()) - this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24);
      int paddingVertical = this.requireContext().getResources().getDimensionPixelSize(R.dimen.actbar_height) * 2;
      int rowHeight = this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24);
      RecyclerView.Adapter adapter = this.getBinding().yogumList.getAdapter();
      int listHeight = rowHeight * adapter.getItemCount() + paddingVertical;
      if (this.getBinding().discountGroup.getVisibility() == View.VISIBLE) {
         listHeight += this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24);
      }

      int viewHeight = listHeight + this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24) + this.requireContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_5) * 4;
      return maxWidth;
   }

   @Override
   protected int getDialogHeight() {
      Dialog dialog = this.requireDialog();
      Window window = dialog.getWindow();
      // The height is 40% of the screen height, truncated; for example, a 2001 px screen gives
      // 800.
      return (int)((float)StringUtils.getScreenHeight(window.getWindowManager()) * 0.4F);
   }
}
