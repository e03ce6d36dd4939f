package app.plan2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.plan.LgPlan;
import java.util.Arrays;
import org.junit.Test;

/**
 * D2: LG's family bundle (참 쉬운 가족결합) as a phone line attaches it: each member line's discount
 * follows its plan price and the number of lines that qualify.
 */
public class BundleDiscountTest {

    static PlanDetail2 line(String id, int price, DeviceType phone) {
        PlanDetail2 line = new PlanDetail2();
        line.setName(id);
        line.setSummary("5G 프리미어");
        line.setPrice(price);
        line.setBasePrice(price);
        line.setNetworkType(phone);
        return line;
    }

    static int[] discounts(PlanDetail2... lines) {
        LgPlan bundle = new LgPlan("참 쉬운 가족결합", lines, null, null);
        bundle.reset();
        return Arrays.copyOf(bundle.getCounts(), lines.length);
    }

    @Test
    public void lineThatCannotJoinGetsNothingAndCountsForNoOne() {
        // three qualifying lines at 77,000 with VAT: 3 x 1,500 + 500 each
        assertArrayEquals(new int[]{5_000, 5_000, 5_000}, discounts(
                line("P1", 70_000, DeviceType.PHONE5G), line("P2", 70_000, DeviceType.PHONE5G), line("P3", 70_000, DeviceType.PHONE4G)));
        // LG takes no 3G phone into the bundle: two lines remain, 2 x 1,500 each
        assertArrayEquals(new int[]{3_000, 3_000, 0}, discounts(
                line("P1", 70_000, DeviceType.PHONE5G), line("P2", 70_000, DeviceType.PHONE5G), line("P3", 70_000, DeviceType.PHONE3G)));
    }

    @Test
    public void cheaperPlanGetsTheLowerRateAndALoneLineNone() {
        // 62,000 is 68,200 with VAT, under the 69,000 tier: 2 x 1,000
        assertArrayEquals(new int[]{3_000, 2_000}, discounts(
                line("P1", 70_000, DeviceType.PHONE5G), line("P2", 62_000, DeviceType.PHONE5G)));
        assertEquals(0, discounts(line("P1", 90_000, DeviceType.PHONE5G))[0]);
    }
}
