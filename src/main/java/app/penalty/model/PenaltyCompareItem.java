package app.penalty.model;

/**
 * One month of the penalty comparison: what leaving the contract after month costs back, under
 * the public subsidy (gongsiDiscount and the conversion support switchSupport) or the selective
 * contract (choiceDiscount), plus the plan discount returned in both.
 */
public final class PenaltyCompareItem {
    private final int month;
    private final int gongsiDiscount;
    private final int choiceDiscount;
    private final int planDiscount;
    private final int switchSupport;
    private final boolean gongsi;

    public PenaltyCompareItem(int month, int gongsiDiscount, int choiceDiscount, int planDiscount, int switchSupport, boolean gongsi) {
        this.month = month;
        this.gongsiDiscount = gongsiDiscount;
        this.choiceDiscount = choiceDiscount;
        this.planDiscount = planDiscount;
        this.switchSupport = switchSupport;
        this.gongsi = gongsi;
    }

    /** The same amounts for another month. */
    public PenaltyCompareItem copy(int month) {
        return new PenaltyCompareItem(month, gongsiDiscount, choiceDiscount, planDiscount, switchSupport, gongsi);
    }

    public int getMonth() {
        return month;
    }

    public int getGongsiDiscount() {
        return gongsiDiscount;
    }

    public int getChoiceDiscount() {
        return choiceDiscount;
    }

    public int getPlanDiscount() {
        return planDiscount;
    }

    public int getSwitchSupport() {
        return switchSupport;
    }

    public boolean isGongsi() {
        return gongsi;
    }
}
