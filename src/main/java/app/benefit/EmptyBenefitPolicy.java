/*
 * Benefit policy that returns 0 from both lookups, whatever plan, type or text is passed.
 */
package app.benefit;

import app.plan2.Plan;
import app.plan2.ServiceType2;

public class EmptyBenefitPolicy implements BenefitPolicy {
    @Override
    public int getBenefit(Plan plan) {
        return 0;
    }

    @Override
    public int getBenefitByType(ServiceType2 serviceType, String str) {
        return 0;
    }
}
