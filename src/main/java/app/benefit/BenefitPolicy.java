/*
 * Contract for benefit amounts, looked up by plan or by service type and text.
 */
package app.benefit;

import app.plan2.Plan;
import app.plan2.ServiceType2;

public interface BenefitPolicy {
    int getBenefit(Plan plan);

    int getBenefitByType(ServiceType2 serviceType, String str);
}
