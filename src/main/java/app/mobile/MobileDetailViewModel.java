package app.mobile;

import androidx.lifecycle.ViewModel;

import app.benefit.MobileCarrier;
import app.fee.FeeCalculator;
import app.model.PenaltyCompareItem;
import app.plan2.DeviceType;
import app.plan2.PhonePlan;
import app.sort.ItemComparator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel that turns a PhonePlan into the month-by-month fee rows for the detail screen.
 */
public final class MobileDetailViewModel extends ViewModel {
    // Bits 2 and 4 of the mask select the default start month and month count.
    public static List buildPhoneList$default(MobileDetailViewModel viewModel, PhonePlan phonePlan, int startMonth, int monthCount, int mask, Object unused) {
        return viewModel.buildPhoneList(phonePlan, (mask & 2) != 0 ? 1 : startMonth, (mask & 4) != 0 ? 24 : monthCount);
    }

    // Bits 2 and 4 of the mask select the default start month and month count.
    public static List buildSummaryList$default(MobileDetailViewModel viewModel, PhonePlan phonePlan, int startMonth, int monthCount, int mask, Object unused) {
        return viewModel.buildSummaryList(phonePlan, (mask & 2) != 0 ? 1 : startMonth, (mask & 4) != 0 ? 24 : monthCount);
    }

    public final List buildDetailList(PhonePlan phonePlan) {
        // Mask 6 sets both bits, so the rows start at month 1 and cover 24 months. They are sorted
        // before being extended.
        List phoneList = CollectionsKt.sortedWith(buildPhoneList$default(this, phonePlan, 0, 0, 6, (Object) null), new ItemComparator(0, 11));
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(phoneList, 10));
        // Each row gets a copy moved 12 months later; a row for month 3 reappears as month 15.
        for (PenaltyCompareItem item : (List<PenaltyCompareItem>) phoneList) {
            // Same entries shifted by 12 months
            arrayList.add(PenaltyCompareItem.copy$default(item, item.getMonth() + 12, 0, 0, 0, 0, false, 62, (Object) null));
        }
        // Original rows come first, then the shifted copies. Each half is sorted on its own, so
        // order holds only within a half.
        return CollectionsKt.plus(phoneList, CollectionsKt.sortedWith(arrayList, new ItemComparator(0, 11)));
    }

    public final List buildPhoneList(PhonePlan phonePlan, int startMonth, int monthCount) {
        boolean isHelloLgPair = MobileCarrier.isHelloLgPair(phonePlan.getCarrier(), phonePlan.getHomeCarrier());
        int planAmount = phonePlan.getPlanInfo().calcBenefit(true, true, monthCount, isHelloLgPair);
        int baseDiscount = phonePlan.getBaseDiscount(true) + phonePlan.getMatchingItemAmount(true, "\ud504\ub9ac\ubbf8\uc5b4");
        int baseFee = phonePlan.getBaseFee();
        // The row count is the largest of monthCount, getBaseFee() and getContractLimit(); for
        // example 24, 0 and 30 give 30.
        int max = Math.max(monthCount, Math.max(baseFee, phonePlan.getContractLimit()));
        MobileCarrier carrier = phonePlan.getCarrier();
        // Only the plan benefit over monthCount and the base discount feed in. The addon,
        // additional and non-discount amounts are passed as 0, and the flag before the PHONE3G
        // check is false.
        return FeeCalculator.createList$default(planAmount, baseDiscount, 0, 0, 0, startMonth, max, carrier, phonePlan.getHomeCarrier(), 0, 0, false, phonePlan.getPlanInfo().getDeviceType() == DeviceType.PHONE3G, phonePlan.getBaseFee(), phonePlan.getContractLimit(), new ArrayList(), 1564, (Object) null);
    }

    /**
     * Same shape as buildPhoneList, but it fills the addon, additional-benefit and non-discount
     * amounts and passes true for the flag buildPhoneList sets false.
     */
    public final List buildSummaryList(PhonePlan phonePlan, int startMonth, int monthCount) {
        int amountBenefit = phonePlan.getAmountBenefit();
        int baseDiscount = phonePlan.getBaseDiscount(true) + phonePlan.getMatchingItemAmount(true, "\ud504\ub9ac\ubbf8\uc5b4");
        int calcAddonAmount = phonePlan.calcAddonAmount();
        int additionalBenefit = phonePlan.getAdditionalBenefit();
        int nonDiscountFee = phonePlan.getNonDiscountFee();
        int baseFee = phonePlan.getBaseFee();
        int max = Math.max(monthCount, Math.max(baseFee, phonePlan.getContractLimit()));
        MobileCarrier carrier = phonePlan.getCarrier();
        return FeeCalculator.createList$default(amountBenefit, baseDiscount, calcAddonAmount, additionalBenefit, nonDiscountFee, startMonth, max, carrier, phonePlan.getHomeCarrier(), 0, 0, true, phonePlan.getPlanInfo().getDeviceType() == DeviceType.PHONE3G, phonePlan.getBaseFee(), phonePlan.getContractLimit(), new ArrayList(), 1536, (Object) null);
    }
}
