/*
 * Benefit policy that ignores its inputs and returns 0 from both the plan and type lookups.
 */
package app.benefit;

import app.plan2.Plan;
import app.plan2.ServiceType2;

public class NoBenefitPolicy implements BenefitPolicy {
    @Override
    public int getBenefit(Plan plan) {
        return 0;
    }

    @Override
    public int getBenefitByType(ServiceType2 serviceType, String str) {
        return 0;
    }
}
