package app.fee;

import app.benefit.MobileCarrier;

/**
 * What a customer pays back when leaving a contract after some months: the subsidies in
 * proportion to the days left of a 24-month term, and the plan discounts received so far at the
 * carriers' rate for the month (all of it in the first half of the term, 60% up to two thirds,
 * nothing up to five sixths, and 40% handed back after that).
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
        int percent = months * 2 <= term ? 100 : months * 3 <= term * 2 ? 60 : months * 6 <= term * 5 ? 0 : -40;
        return monthly * Math.min(months, term) * percent / 100;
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
