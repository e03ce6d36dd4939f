/*
 * Applies a plan-detail reply to the owner's payment info and redraws the plan view. Something
 * happens only on a "Y" status whose first item has a positive 12-, 0-, 30- or 36-month
 * installment. For a plan that is not 5G, all five installment values, including the 24-month one,
 * are copied into getPayInfo before the redraw. For 5G only the isPhone5g flag changes before the
 * redraw. A failed status or all-zero amounts leave the owner untouched and show nothing.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;
import app.plan2.DeviceType;
import app.plan2.PlanDetail2;

class ActMobileDetail$DetailResponseHandler$PlanRequest extends PlanResponseParser {
    final DetailResponseHandler handler;
    /**
     * The network type of this request-time detail, not of the reply, decides between the 5G and
     * non-5G paths.
     */
    final PlanDetail2 planDetail;

    ActMobileDetail$DetailResponseHandler$PlanRequest(DetailResponseHandler handler, Context context, PlanResponseParser.ListType listType, boolean isSubsidy, PlanDetail2 planDetail) {
        super(context, listType, isSubsidy);
        this.handler = handler;
        this.planDetail = planDetail;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
        if (serverResult.getStatus().equals("Y")) {
            // Only the first item of the reply is read; the status check comes first, so the list
            // is assumed non-empty on success.
            PlanDetail2 planDetail2 = (PlanDetail2) serverResult.getItems().get(0);
            // The 24-month value is not part of this test: a reply with only installment24 = 50000
            // and the rest 0 skips every update.
            if (planDetail2.getInstallment12() > 0 || planDetail2.getInstallment0() > 0 || planDetail2.getInstallment30() > 0 || planDetail2.getInstallment36() > 0) {
                if (!this.planDetail.getNetworkType().equals(DeviceType.PHONE5G)) {
                    // The flag is set in both branches before refreshPlanView runs, so the redraw
                    // always follows a fresh flag value.
                    this.handler.owner.isPhone5g = false;
                    ActMobileDetail.getPayInfo(this.handler.owner).setInstallment12(planDetail2.getInstallment12());
                    ActMobileDetail.getPayInfo(this.handler.owner).setInstallment0(planDetail2.getInstallment0());
                    ActMobileDetail.getPayInfo(this.handler.owner).setInstallment24(planDetail2.getInstallment24());
                    ActMobileDetail.getPayInfo(this.handler.owner).setInstallment30(planDetail2.getInstallment30());
                    ActMobileDetail.getPayInfo(this.handler.owner).setInstallment36(planDetail2.getInstallment36());
                    // The pay info is read back after the five setters, so the redraw gets the
                    // values just copied.
                    ActMobileDetail.refreshPlanView(this.handler.owner, ActMobileDetail.getPayInfo(this.handler.owner));
                } else {
                    this.handler.owner.isPhone5g = true;
                    // In the 5G case the existing pay info is redrawn as it is; none of the
                    // reply's installments are stored.
                    ActMobileDetail.refreshPlanView(this.handler.owner, ActMobileDetail.getPayInfo(this.handler.owner));
                }
            }
        }
    }
}
