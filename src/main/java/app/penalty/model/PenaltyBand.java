package app.penalty.model;

/**
 * One band of a carrier's cancellation-penalty table: each month used in startMonth..endMonth
 * returns `rate` of the monthly discount `base` (negative rates late in the contract lower what
 * was owed), plus `coin` a month where the table has one. `month` is the month the band was
 * looked up for.
 */
public class PenaltyBand {
    private final int startMonth;
    private final int endMonth;
    private final int offset;
    private final float rate;
    private final int base;
    private final int coin;
    private final int month;
    private final int extra;
    private final int fullMonths;

    public PenaltyBand(int startMonth, int endMonth, int offset, float rate, int base, int coin, int month, int extra, int fullMonths) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.offset = offset;
        this.rate = rate;
        this.base = base;
        this.coin = coin;
        this.month = month;
        this.extra = extra;
        this.fullMonths = fullMonths;
    }

    public int getEndMonth() {
        return endMonth;
    }

    /** What this band adds for the months of it used up to `month` (all of it once month is past its end). */
    public int getReturnAmount() {
        int used = Math.max(0, Math.min(month, endMonth) - startMonth + 1);
        return Math.round((base * rate + coin) * used);
    }
}
