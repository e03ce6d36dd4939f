/*
 * Assigns fixed benefit amounts by network type, grading WIFI plans by markers in the plan name
 * and SETTOP types by a marker in the text.
 */
package app.benefit;

import app.plan2.Plan;
import app.plan2.ServiceType2;

public class TieredBenefitPolicy implements BenefitPolicy {
    @Override
    public int getBenefit(Plan plan) {
        if (plan.getNetwork() == ServiceType2.NET) {
            return 4000;
        }
        if (plan.getNetwork() == ServiceType2.WIFI) {
            // Name markers are checked in order, so a name containing 100 gets 6000 even if it
            // also has a later marker; a WIFI name matching none gets 0.
            if (plan.getName().contains("100")) {
                return 6000;
            }
            if (plan.getName().contains("\uc6e8\uc774\ube0c2")) {
                return 9000;
            }
            if (plan.getName().contains("\ud504\ub9ac\ubbf8\uc5c4")) {
                return 15000;
            }
        }
        return 0;
    }

    @Override
    public int getBenefitByType(ServiceType2 serviceType, String str) {
        if (serviceType == ServiceType2.NET) {
            return 4000;
        }
        if (serviceType != ServiceType2.WIFI) {
            // SETTOP text containing 기가지니 gets 4000 and other SETTOP text 5000; other types that
            // are not WIFI get 0.
            return serviceType == ServiceType2.SETTOP ? str.contains("기가지니") ? 4000 : 5000 : 0;
        }
        // Unlike getBenefit, this lookup gives WIFI a flat 5000 whatever the text.
        return 5000;
    }
}
