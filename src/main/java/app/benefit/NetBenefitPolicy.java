package app.benefit;

import app.plan2.Plan;
import app.plan2.ServiceType2;

/**
 * Grants 3000 only for ServiceType2.NET, through either lookup; anything else gets 0.
 */
public class NetBenefitPolicy implements BenefitPolicy {
    @Override
    public int getBenefit(Plan plan) {
        return plan.getNetwork() == ServiceType2.NET ? 3000 : 0;
    }

    @Override
    public int getBenefitByType(ServiceType2 serviceType, String str) {
        return serviceType == ServiceType2.NET ? 3000 : 0;
    }
}
