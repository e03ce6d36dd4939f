package app.benefit;

import app.plan2.Plan;
import app.plan.ServiceType;

/**
 * Gives a benefit amount either from a whole Plan or from a service type plus a name.
 */
public interface BenefitPolicy {
    int getBenefit(Plan plan);

    int getBenefitByType(ServiceType serviceType, String str);
}
