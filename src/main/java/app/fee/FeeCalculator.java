package app.fee;

import java.util.List;

import app.benefit.MobileCarrier;
import app.penalty.model.PenaltyCompareItem;

/**
 * What a customer pays back when leaving a contract after some months: the subsidies in
 * proportion to the days left of a 24-month term, and the plan discounts received so far, each
 * month's at the carriers' rate for that month (all of it in the first half of the term, 60% up to
 * two thirds, nothing up to five sixths, and 40% handed back after that).
 */
public class FeeCalculator {
    static final int TERM = 24;

    private int lowAmount;
    private int midAmount;
    private int highAmount;
    private int basicAmount;

    /** The share of a subsidy that is returned after months of a term. */
    static int remaining(int amount, int months, int term) {
        return term <= 0 ? 0 : (int) ((long) amount * Math.max(0, term - months) / term);
    }

    /** Discounts received over months, at the return rate of that month of the term. */
    static int returned(int monthly, int months, int term) {
        if (term <= 0 || months <= 0) return 0;
        int percent = 0;
        for (int k = 1; k <= Math.min(months, term); k++) {
            percent += k * 2 <= term ? 100 : k * 3 <= term * 2 ? 60 : k * 6 <= term * 5 ? 0 : -40;
        }
        return (int) ((long) monthly * percent / 100);
    }

    /** The public subsidy and its addition, returned in proportion. */
    public static FeeCalculator lowFee(int months, int subsidy, int addon, MobileCarrier carrier, MobileCarrier homeCarrier) {
        FeeCalculator fee = new FeeCalculator();
        fee.lowAmount = remaining(subsidy + addon, months, TERM);
        return fee;
    }

    /** The conversion subsidy and the other supports, returned in proportion. */
    public static FeeCalculator midFee(int months, int additional, int other, MobileCarrier carrier, MobileCarrier homeCarrier) {
        FeeCalculator fee = new FeeCalculator();
        fee.midAmount = remaining(additional + other, months, TERM);
        return fee;
    }

    /** The monthly plan discount of a term of term months. */
    public static FeeCalculator highFee(int months, int monthlyDiscount, MobileCarrier carrier, MobileCarrier homeCarrier, int term) {
        FeeCalculator fee = new FeeCalculator();
        fee.highAmount = returned(monthlyDiscount, months, term);
        return fee;
    }

    /** The selective-contract discount of a contract of contractMonths. */
    public static FeeCalculator basicFee(int months, int monthlyDiscount, MobileCarrier carrier, MobileCarrier homeCarrier, int contractMonths) {
        FeeCalculator fee = new FeeCalculator();
        fee.basicAmount = returned(monthlyDiscount, months, contractMonths);
        return fee;
    }

    /**
     * The penalty of leaving after each month from startMonth to months: under the public subsidy
     * (gongsi) the subsidy and its addition (amount, addon) and the conversion support (additional,
     * other); under the selective contract the monthly contract discount (amount) of a
     * contractLimit-month contract; in both the plan discount (planDiscount) of a baseFee-month
     * term. The rows are added to into, which is returned.
     */
    public static List<PenaltyCompareItem> createList(int amount, int planDiscount, int addon, int additional, int other,
                                                      int startMonth, int months, MobileCarrier carrier, MobileCarrier homeCarrier,
                                                      boolean gongsi, int baseFee, int contractLimit, List<PenaltyCompareItem> into) {
        for (int month = startMonth; month <= months; month++) {
            int plan = highFee(month, planDiscount, carrier, homeCarrier, baseFee).getHighAmount();
            if (gongsi) {
                into.add(new PenaltyCompareItem(month, lowFee(month, amount, addon, carrier, homeCarrier).getLowAmount(), 0,
                        plan, midFee(month, additional, other, carrier, homeCarrier).getMidAmount(), true));
            } else {
                into.add(new PenaltyCompareItem(month, 0, basicFee(month, amount, carrier, homeCarrier, contractLimit).getBasicAmount(),
                        plan, 0, false));
            }
        }
        return into;
    }

    public int getLowAmount() {
        return lowAmount;
    }

    public int getMidAmount() {
        return midAmount;
    }

    public int getHighAmount() {
        return highAmount;
    }

    public int getBasicAmount() {
        return basicAmount;
    }
}
