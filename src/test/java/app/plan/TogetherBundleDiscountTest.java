/*
 * Tests for the LG U+ 투게더 bundle discount as PlanSelection works it out. together() builds the
 * bundle from lines that each carry only a name, a network type and a price, and resets it once.
 * Each test then reads per-line discounts (getCount), the bundle total (getTotalCount) or the
 * number of qualifying lines (countValid). The default mode, CHOICE and SHARE are each covered.
 * After any setItem the tests call reset again before reading counts, so the figures they check
 * are the ones reset works out.
 */
package app.plan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.PlanDetail2;

/**
 * LG U+ 투게더 (PlanSelection): the mobile-line discount a bundle gives grows with the number of
 * lines that qualify, and the discount modes split it over the lines.
 */
public class TogetherBundleDiscountTest {

    private static PlanDetail2 line(String name, DeviceType type, int price) {
        PlanDetail2 plan = new PlanDetail2();
        plan.setName(name);
        plan.setNetworkType(type);
        plan.setPrice(price);
        return plan;
    }

    /**
     * Both Plan arrays are null because the discounts tested here depend only on the mobile lines.
     */
    private static PlanSelection together(PlanDetail2... lines) {
        PlanSelection plan = new PlanSelection(MobileCarrier.LG, "U+투게더 결합", lines, null, null);
        plan.reset();
        return plan;
    }

    @Test
    public void eachQualifyingLineGetsTheDiscountForTheNumberOfLines() {
        PlanSelection plan = together(line("5G 시그니처", DeviceType.PHONE5G, 130000),
                line("5G 프리미어 에센셜", DeviceType.PHONE5G, 85000));
        // Two qualifying lines give 9,091 each, so the total is 2 x 9,091 = 18,182.
        assertEquals(9091, plan.getCount(0));
        assertEquals(9091, plan.getCount(1));
        assertEquals(18182, plan.getTotalCount());

        plan.setItem(2, line("5G 스탠다드", DeviceType.PHONE5G, 80000));
        plan.reset();
        // With a third line each line's rate becomes 12,727, and the total is 3 x 12,727 = 38,181.
        assertEquals(12727, plan.getCount(2));
        assertEquals(38181, plan.getTotalCount());

        plan.setItem(3, line("5G 프리미어 레귤러", DeviceType.PHONE5G, 95000));
        plan.reset();
        // With four lines the per-line figure becomes 18,181, and it applies to the first line as
        // well as the new one.
        assertEquals(18181, plan.getCount(0));
        assertEquals(18181, plan.getCount(3));
    }

    @Test
    public void aLineBelowTheTogetherPriceNeitherCountsNorGetsADiscount() {
        // 5G at 77,250 is not above the line; an LTE plan only counts as 프리미어 에센셜/플러스.
        PlanSelection plan = together(line("5G 시그니처", DeviceType.PHONE5G, 130000),
                line("5G 슬림", DeviceType.PHONE5G, 77250), line("LTE 데이터 33", DeviceType.PHONE4G, 99000));
        // Only the 130,000 5G line qualifies, and one line alone gets nothing, so every count is
        // zero.
        assertEquals(1, plan.countValid());
        assertEquals(0, plan.getTotalCount());
        assertEquals(0, plan.getCount(1));
    }

    @Test
    public void choiceModePutsTheWholeDiscountOnTheChosenLine() {
        PlanSelection plan = together(line("5G 시그니처", DeviceType.PHONE5G, 130000),
                line("5G 프리미어 에센셜", DeviceType.PHONE5G, 85000), line("5G 스탠다드", DeviceType.PHONE5G, 80000));
        // The mode and the chosen index are set before reset so that reset splits the discount
        // with them.
        plan.setDiscountType(SelectionMode.CHOICE);
        plan.setSelectedIndex(1);
        plan.reset();
        assertEquals(0, plan.getCount(0));
        // The chosen line takes the whole three-line total, 3 x 12,727 = 38,181, and the others
        // get zero.
        assertEquals(3 * 12727, plan.getCount(1));
        assertEquals(0, plan.getCount(2));
    }

    @Test
    public void shareModeGivesTheLastLineWhatTheOthersLeaveOfTheTotal() {
        PlanSelection plan = together(line("5G 시그니처", DeviceType.PHONE5G, 130000),
                line("5G 프리미어 에센셜", DeviceType.PHONE5G, 85000));
        plan.setDiscountType(SelectionMode.SHARE);
        plan.setDiscount(0, 10000);
        plan.setDiscount(1, 12000);
        plan.setItem(2, line("5G 스탠다드", DeviceType.PHONE5G, 80000));
        // Even before reset, the new last line is expected to hold the remainder: 38,181 - 22,000
        // = 16,181.
        assertEquals(3 * 12727 - 22000, plan.getDiscounts()[2]);
        plan.reset();
        // After reset the discount typed in by hand is kept, and the last line still gets 16,181.
        assertEquals(10000, plan.getCount(0));
        assertEquals(16181, plan.getCount(2));
    }
}
