/*
 * Names the three subsidy modes by their display codes and builds price calculations for a phone
 * plan under a chosen mode. isAffordable runs the calculation from createCalculation and compares
 * the total with the discount.
 */
package app.plan2;

import payment.ContractType;
import payment.Plan;
import app.util.PriceCalculator;
import app.util.StringUtils;

public enum SubsidyType {
    GONGSI("공시지원"),
    CHOICE("선택약정"),
    NONE("무약정");

    String code;

    SubsidyType(String code) {
        this.code = code;
    }

    /**
     * Sets values on new Plan and PhonePlan objects built from the arguments. The plan's max count
     * is forced to 24, and rental mode turns on when the new plan's code is empty. Under CHOICE, a
     * contract period of 0 becomes 24.
     */
    public static PriceCalculator createCalculation(PhonePlan phonePlan, SubsidyType subsidyType,
                                                    Plan selectedPlan) {
        Plan newPlan = new Plan(selectedPlan);
        newPlan.setMaxCount(24);
        newPlan.setPlanKind(subsidyType);
        PhonePlan newPhonePlan = new PhonePlan(phonePlan);
        newPhonePlan.setRentalInfo(newPlan);
        newPhonePlan.setRental(StringUtils.isEmpty(newPlan.getPlanCode()));
        newPhonePlan.setDiscountMode(subsidyType);
        newPhonePlan.setContractMonths(selectedPlan.getMaxCount());
        if (subsidyType == CHOICE) {
            if (newPhonePlan.getContractPeriod() == 0) {
                newPhonePlan.setContractPeriod(24);
            }
        }
        PriceCalculator calculator = newPhonePlan.newCalculator();
        return calculator;
    }

    public static boolean isAffordable(PhonePlan phonePlan, SubsidyType subsidyType, Plan selectedPlan) {
        PriceCalculator calculator = createCalculation(phonePlan, subsidyType, selectedPlan);
        int amount = calculator.getTotalAmount(false);
        // Resale contracts compare against the resell discount, truncated to int, and other
        // contracts use getDiscountAmount. For example, a total of 30000 against a discount of
        // 30000 is affordable, and 30001 is not.
        int discount = (selectedPlan.getContractType() == ContractType.TYPE_RESELL)
                ? (int) calculator.getResellDiscount().getAmount() : calculator.getDiscountAmount();

        return (amount <= discount);
    }

    public String getCode() {
        return code;
    }
}
