package app.benefit;

import app.plan2.Plan;
import app.plan.ServiceType;

/**
 * Grants 3000 only for ServiceType.NET, through either lookup; anything else gets 0.
 */
public class NetBenefitPolicy implements BenefitPolicy {
    @Override
    public int getBenefit(Plan plan) {
        return plan.getNetwork() == ServiceType.NET ? 3000 : 0;
    }

    @Override
    public int getBenefitByType(ServiceType serviceType, String str) {
        return serviceType == ServiceType.NET ? 3000 : 0;
    }
}
