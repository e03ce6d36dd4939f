package app.fee;

import static org.junit.Assert.assertEquals;

import app.benefit.MobileCarrier;
import app.penalty.model.PenaltyCompareItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * D8: the month-by-month penalty the comparison lists for leaving a contract early, under the
 * public subsidy (300,000 subsidy, 100,000 conversion support) and under the selective contract
 * (17,250 a month), with a 10,000 won monthly plan discount in both, on 24-month terms.
 */
public class FeeCalculatorTest {

    static List<PenaltyCompareItem> rows(boolean gongsi) {
        return FeeCalculator.createList(gongsi ? 300_000 : 17_250, 10_000, 0, gongsi ? 100_000 : 0, 0,
                6, 22, MobileCarrier.SKT, null, gongsi, 24, 24, new ArrayList<>());
    }

    static PenaltyCompareItem month(List<PenaltyCompareItem> rows, int month) {
        for (PenaltyCompareItem row : rows) if (row.getMonth() == month) return row;
        throw new AssertionError("no row for month " + month);
    }

    @Test
    public void subsidyIsReturnedForTheMonthsLeftAndPlanDiscountsByTheMonthsRate() {
        List<PenaltyCompareItem> rows = rows(true);
        assertEquals(17, rows.size());                       // months 6 to 22
        PenaltyCompareItem sixth = month(rows, 6);
        assertEquals(225_000, sixth.getGongsiDiscount());    // 18 of 24 months left
        assertEquals(75_000, sixth.getSwitchSupport());
        assertEquals(60_000, sixth.getPlanDiscount());       // first half: all of 6 × 10,000
        assertEquals(0, sixth.getChoiceDiscount());
        assertEquals(true, sixth.isGongsi());
        assertEquals(144_000, month(rows, 16).getPlanDiscount()); // months 13–16 at 60%
        assertEquals(144_000, month(rows, 18).getPlanDiscount()); // months 17–18 at nothing
        assertEquals(75_000, month(rows, 18).getGongsiDiscount());
    }

    @Test
    public void selectiveContractReturnsItsDiscountsAndNoSubsidy() {
        List<PenaltyCompareItem> rows = rows(false);
        PenaltyCompareItem twelfth = month(rows, 12);
        assertEquals(207_000, twelfth.getChoiceDiscount());  // 12 × 17,250, first half
        assertEquals(120_000, twelfth.getPlanDiscount());
        assertEquals(0, twelfth.getGongsiDiscount());
        assertEquals(0, twelfth.getSwitchSupport());
        assertEquals(false, twelfth.isGongsi());
        assertEquals(144_000, month(rows, 20).getPlanDiscount()); // up to five sixths: nothing
        assertEquals(140_000, month(rows, 21).getPlanDiscount()); // month 21: 40% back
    }
}
