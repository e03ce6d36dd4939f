/*
 * Builds month-by-month fee lists for a phone plan by gathering amounts from the plan and passing
 * them to FeeCalculator.createList. buildPhoneList passes only the extra discount and the base
 * discount, with the flag set to false. buildSummaryList passes all five amounts with the flag set
 * to true. buildDetailList takes the default phone list, sorts it by month, and appends a copy
 * shifted twelve months later.
 */
package app.mobile;

import androidx.lifecycle.ViewModel;

import app.benefit.MobileCarrier;
import app.fee.FeeCalculator;
import app.penalty.model.PenaltyCompareItem;
import app.plan2.PhonePlan;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MobileDetailViewModel extends ViewModel {
    // Bits 2 and 4 of the mask select the default start month and month count.
    public static List buildPhoneList$default(MobileDetailViewModel viewModel, PhonePlan phonePlan, int startMonth, int monthCount, int mask, Object unused) {
        // Example: buildDetailList passes mask 6, so both bits are set and the call uses start
        // month 1 and a count of 24.
        return viewModel.buildPhoneList(phonePlan, (mask & 2) != 0 ? 1 : startMonth, (mask & 4) != 0 ? 24 : monthCount);
    }

    // Bits 2 and 4 of the mask select the default start month and month count.
    public static List buildSummaryList$default(MobileDetailViewModel viewModel, PhonePlan phonePlan, int startMonth, int monthCount, int mask, Object unused) {
        return viewModel.buildSummaryList(phonePlan, (mask & 2) != 0 ? 1 : startMonth, (mask & 4) != 0 ? 24 : monthCount);
    }

    public final List buildDetailList(PhonePlan phonePlan) {
        // Mask 6 replaces both 0 arguments with their defaults.
        List phoneList = CollectionsKt.sortedWith(buildPhoneList$default(this, phonePlan, 0, 0, 6, (Object) null), Comparator.comparingInt(PenaltyCompareItem::getMonth));
        // The size argument is only a capacity hint; the list is then filled from phoneList.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(phoneList, 10));
        for (PenaltyCompareItem item : (List<PenaltyCompareItem>) phoneList) {
            // Same entries shifted by 12 months
            arrayList.add(item.copy(item.getMonth() + 12));
        }
        // The result is the sorted list followed by its sorted shifted copies, so entries at
        // months 1 and 2 gain copies at months 13 and 14.
        return CollectionsKt.plus(phoneList, CollectionsKt.sortedWith(arrayList, Comparator.comparingInt(PenaltyCompareItem::getMonth)));
    }

    public final List buildPhoneList(PhonePlan phonePlan, int startMonth, int monthCount) {
        boolean isHelloLgPair = MobileCarrier.isHelloLgPair(phonePlan.getCarrier(), phonePlan.getHomeCarrier());
        // The Hello-LG pair check and monthCount both feed calcExtraDiscount.
        int planAmount = phonePlan.getPlanInfo().calcExtraDiscount(true, true, monthCount, isHelloLgPair);
        int baseDiscount = phonePlan.getBaseDiscount(true) + phonePlan.getItemValue(true, "\ud504\ub9ac\ubbf8\uc5b4");
        int baseFee = phonePlan.getBaseFee();
        // max is the largest of monthCount, getBaseFee and getContractLimit, and it is what
        // createList receives as its count.
        int max = Math.max(monthCount, Math.max(baseFee, phonePlan.getContractLimit()));
        MobileCarrier carrier = phonePlan.getCarrier();
        // The addon, selected and non-discount amounts go in as 0 and the flag as false, unlike
        // buildSummaryList.
        return FeeCalculator.createList(planAmount, baseDiscount, 0, 0, 0, startMonth, max, carrier, phonePlan.getHomeCarrier(), false, phonePlan.getBaseFee(), phonePlan.getContractLimit(), new ArrayList<>());
    }

    public final List buildSummaryList(PhonePlan phonePlan, int startMonth, int monthCount) {
        int amountBenefit = phonePlan.calcActivePrice();
        // The same base discount sum as in buildPhoneList and FeeSummary.
        int baseDiscount = phonePlan.getBaseDiscount(true) + phonePlan.getItemValue(true, "\ud504\ub9ac\ubbf8\uc5b4");
        int calcAddonAmount = phonePlan.calcExtraAmount();
        int additionalBenefit = phonePlan.getSelectedTotal();
        int nonDiscountFee = phonePlan.getNonDiscountFee();
        int baseFee = phonePlan.getBaseFee();
        int max = Math.max(monthCount, Math.max(baseFee, phonePlan.getContractLimit()));
        MobileCarrier carrier = phonePlan.getCarrier();
        // All five amounts are passed, with the flag set to true.
        return FeeCalculator.createList(amountBenefit, baseDiscount, calcAddonAmount, additionalBenefit, nonDiscountFee, startMonth, max, carrier, phonePlan.getHomeCarrier(), true, phonePlan.getBaseFee(), phonePlan.getContractLimit(), new ArrayList<>());
    }
}
