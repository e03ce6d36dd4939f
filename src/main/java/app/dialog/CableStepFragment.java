/*
 * Configures the seller form for a mobile plan whose print data is a PlanDetail3. It answers the
 * form's feature questions from that plan's info, and shows an LG welfare reminder when the form
 * group changes.
 */
package app.dialog;

import android.view.Gravity;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail3;
import app.plan2.Subscription;
import app.printform.PrintFormFragment;
import app.printform.PrintSearchFragment;
import app.util.StringUtils;
import app.util.ToastHelper;

public class CableStepFragment extends SellerFormFragment {
    @Override
    protected PrintFormFragment createListFragment() {
        return new PrintSearchFragment();
    }

    @Override
    protected boolean isMobile() {
        return true;
    }

    @Override
    protected boolean hasNoticeItems() {
        return true;
    }

    @Override
    protected boolean isCardRequired() {
        // A card is required exactly when the plan names a primary card.
        return !StringUtils.isEmpty(((PlanDetail3) printData).getInfo3().getPrimaryCardName());
    }

    @Override
    protected boolean isMintitApplied() {
        // Needs both some used data quota and the seller-return flag on that quota.
        return hasMintitOption() && ((PlanDetail3)printData).getInfo3().getDataQuota().isSellerReturn();
    }

    @Override
    protected boolean hasCourseOptions() {
        return ((PlanDetail3) printData).getInfo3().hasPremium();
    }

    @Override
    protected boolean hasMintitOption() {
        return ((PlanDetail3) printData).getInfo3().getDataQuotaUsed() > 0;
    }

    @Override
    protected void onFormGroupChanged() {
        super.onFormGroupChanged();

        Subscription subscription = printData;

        // Null is checked before the cast here, but the other overrides cast printData without a
        // check, so they need it to be a non-null PlanDetail3.
        if (subscription != null
                && subscription.getCurrentCarrier() == MobileCarrier.LG
                && ((PlanDetail3) printData).isWelfareApplied()) {
                // The toast tells the user to pick the welfare form from the form selector on the
                // left if they want it printed.
                ToastHelper.showAtOffset(getContext(), "복지 신청서 출력을 원하실 경우 좌측 '서식지 선택'에서 복지 신청서를 선택해주세요.", Gravity.CENTER, 1);
        }
    }
}
