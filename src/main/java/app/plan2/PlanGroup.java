/*
 * Wraps a PlanInfo3 together with a raw list of plans, and builds short and long summary text from
 * that shared PlanInfo3.
 */
package app.plan2;

import app.benefit.MobileCarrier;
import app.util.StringUtils;
import java.util.ArrayList;

public class PlanGroup {
    PlanInfo3 planInfo;
    ArrayList plans;

    public PlanGroup(PlanInfo3 planInfo, ArrayList plans) {
        this.planInfo = planInfo;
        this.plans = plans;
    }

    public ArrayList getPlans() {
        return plans;
    }

    public String getShortSummary() {
        try {
            // Any NullPointerException is swallowed and yields an empty summary, for example from
            // a null planInfo or from a plan whose minutes or messages are null.
            return StringUtils.isEmpty(planInfo.getTitle()) ? "" : planInfo.buildSummary();
        } catch (NullPointerException e) {}

        return "";
    }

    public String getLongSummary() {
        try {
            return StringUtils.isEmpty(planInfo.getPlanTitle()) ? "" : planInfo.buildDetailedSummary();
        } catch (NullPointerException e) {}

        return "";
    }

    public MobileCarrier getNetwork() {
        return planInfo.getNetwork();
    }

    public MobileCarrier getCarrier() {
        return planInfo.getCarrier();
    }

    public void copyCore(PlanInfo3 planInfo) {
        // Changes the wrapped PlanInfo3 in place, so every holder of that same object sees the
        // copied values.
        this.planInfo.copyCore(planInfo);
    }

    public void copyExtras(PlanInfo3 planInfo) {
        this.planInfo.copyExtras(planInfo);
    }
}
