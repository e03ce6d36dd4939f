/*
 * Handles a selection from the list dialog for one discount row position. A null selection clears
 * that row, removes it from the coupon and recomputes the discount label. For share-type coupons
 * whose bonus and discount totals do not match, it also opens the share discount fragment with
 * ProductLoadCallback as its listener. A non-null selection goes to applyCableLabel with a
 * SelectionCallback, which completes the change once a phone plan is picked.
 */
package app.core.monkeysphone;

import app.dorrevel.ShareDiscountFragment;
import app.list2.ListDialog;
import app.plan.AddonPlan;
import app.plan.PlanSelection;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.Plan3;
import app.util.ToastHelper;

class ResultCallback implements ListDialog.Callback {
    final ActCableDetail detail;
    final int position;

    ResultCallback(ActCableDetail actCableDetail, int position) {
        this.detail = actCableDetail;
        this.position = position;
    }

    /**
     * Static bridge that lets SelectionCallback run the private label check after it replaces a
     * coupon item.
     */
    static void applyResult(ResultCallback callback, AddonPlan previous) {
        callback.applyDiscountLabel(previous);
    }

    /**
     * previous is the coupon copy taken before the edit and must be a ServicePlan. A premium
     * coupon that no longer resolves to premium, when previous was premium-qualified, is
     * relabelled with the total-amount name. One that was not premium before but is now shows a
     * premium toast and gets the 5G youth promotion name if it has 5G; otherwise it keeps the same
     * total-amount name. Coupons that are not ServicePlans are left as they are.
     */
    private void applyDiscountLabel(AddonPlan previous) {
        if (detail.cableInfo.getCoupon() instanceof ServicePlan) {
            SelectionMode discountType = detail.cableInfo.getCoupon().getDiscountType();
            SelectionMode effectiveType = ((ServicePlan) detail.cableInfo.getCoupon()).getEffectivePlanType(true);
            SelectionMode premium = SelectionMode.PREMIUM;
            String label = "총액결합할인";
            if (discountType == premium && effectiveType != premium && ((ServicePlan) previous).isPremiumQualified()) {
                ToastHelper.showCentered(ActCableDetail.getActivity(), "요금제가 프리미엄 가족결합 조건에 충족되지 않아 균등할인으로 적용됩니다.");
                detail.cableInfo.getDiscountInfo().setAmount("총액결합할인");
                detail.cableInfo.getCoupon().setCode("총액결합할인");
            } else if (discountType == premium && ((ServicePlan) previous).getEffectivePlanType(true) != premium && effectiveType == premium) {
                ToastHelper.showCentered(ActCableDetail.getActivity(), "요금제가 조건이 충족되어 프리미엄 가족결합으로 적용됩니다.");
                if (((ServicePlan) detail.cableInfo.getCoupon()).hasFiveG()) {
                    label = "5G 프리미엄가족결합 청소년 할인 프로모션";
                }
                detail.cableInfo.getDiscountInfo().setAmount(label);
                detail.cableInfo.getCoupon().setCode(label);
            }
        }
    }

    @Override
    public void onSelected(Object obj) {
        Plan3 selected = (Plan3) obj;
        ActCableDetail.applyItem(detail, position, selected);
        if (selected == null) {
            if (detail.cableInfo.hasDiscountInfo()) {
                detail.cableInfo.getCoupon();
            }
            detail.discountItems[position] = null;
            // The copy is taken before the item is removed so applyDiscountLabel can compare old
            // and new premium status. Compacting and reset then run in this order on the live
            // coupon.
            if (detail.cableInfo.getCoupon() != null) {
                AddonPlan previous = (AddonPlan) detail.cableInfo.getCoupon().copy();
                detail.cableInfo.getCoupon().setItem(position, null);
                detail.cableInfo.getCoupon().compactItems();
                detail.cableInfo.getCoupon().reset();
                applyDiscountLabel(previous);
                // If the coupon now allows more items than there are slots, the slot array is
                // replaced by the coupon's first five items.
                if (detail.cableInfo.getCoupon().getMaxItems() > detail.discountItems.length) {
                    detail.discountItems = detail.cableInfo.getCoupon().getItemsPrefix(5);
                }
                if ((detail.cableInfo.getCoupon() instanceof PlanSelection) && detail.cableInfo.getCoupon().getDiscountType() == SelectionMode.SHARE) {
                    int bonus = ((PlanSelection) detail.cableInfo.getCoupon()).getBonus(detail.cableInfo.getCoupon().countValid());
                    int sum = 0;
                    for (int i = 0; i < ((PlanSelection) detail.cableInfo.getCoupon()).getDiscounts().length; i++) {
                        sum += ((PlanSelection) detail.cableInfo.getCoupon()).getDiscounts()[i];
                    }
                    // Both amounts get 10% added, then are rounded to a multiple of 5 and then of 10
                    int sumWithExtra = sum + sum / 10;
                    int bonusWithExtra = bonus + bonus / 10;
                    // Worked example: a sum of 4321 becomes 4321 + 432 = 4753. Since 4753 % 5 = 3,
                    // which is above 2, it rounds up to 4755. Then 475.5 rounds to 476, giving
                    // 4760.
                    int sumRemainder = sumWithExtra % 5;
                    int sumRounded = sumRemainder > 2 ? sumWithExtra + (5 - sumRemainder) : sumWithExtra - sumRemainder;
                    int bonusRemainder = bonusWithExtra % 5;
                    int bonusRounded = bonusRemainder > 2 ? bonusWithExtra + (5 - bonusRemainder) : bonusWithExtra - bonusRemainder;
                    int sumTotal = (int) (Math.round(sumRounded / 10.0F) * 10.0F);
                    int bonusTotal = (int) (Math.round(bonusRounded / 10.0F) * 10.0F);
                    // The fragment opens when the totals differ or the bonus is zero. A bonus
                    // above the sum first shows a notice that mobile discount remains. A zero
                    // bonus shows that share discount needs two or more mobile lines. A bonus
                    // below the sum opens the fragment with no toast.
                    if (bonusTotal != sumTotal || bonusTotal == 0) {
                        if (bonusTotal > sumTotal) {
                            ToastHelper.showAtOffset(ActCableDetail.getActivity(), "적용할 수 있는 모바일 할인액이 남아있습니다.\n월 할인액을 재설정해주세요.", 17, 1);
                        } else if (bonusTotal == 0) {
                            ToastHelper.showCentered(ActCableDetail.getActivity(), "나눔할인은 모바일 2회선 이상 결합 시 할인 가능합니다.");
                        }
                        // The fragment state starts from the coupon and also gets the current main
                        // and alternate main product arrays and the cart type. ProductLoadCallback
                        // applies the plan the fragment returns.
                        ShareDiscountFragment.ShareDiscountState state = new ShareDiscountFragment.ShareDiscountState((PlanSelection) detail.cableInfo.getCoupon());
                        state.setInternetPlans(detail.cableInfo.getMainProducts());
                        state.setWifiPlans(detail.cableInfo.getMainAltProducts());
                        state.setSohoType(detail.cableInfo.getCartType());
                        ProductLoadCallback loadCallback = new ProductLoadCallback(this);
                        ShareDiscountFragment fragment = (ShareDiscountFragment) state.build();
                        fragment.setResultListener(loadCallback);
                        fragment.show(detail.getSupportFragmentManager(), fragment.getClass().getSimpleName());
                    }
                }
            }
            // Runs for every null selection, passing an empty name when there is no discount info.
            ActCableDetail.refreshFreeOffer(detail, detail.cableInfo.hasDiscountInfo() ? detail.cableInfo.getDiscountInfo().getAmount() : "");
            detail.refreshAll();
            return;
        }
        // A non-null selection is finished later by SelectionCallback, after the phone plan
        // choice.
        SelectionCallback selectionCallback = new SelectionCallback(this);
        ActCableDetail.applyCableLabel(detail, selected.getName(), selected.isSelected(), selectionCallback);
    }
}
