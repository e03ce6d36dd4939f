package sjw.core.monkeysphone.comparesangdam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.benefit.MobileCarrier;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;
import app.plan2.SubsidyType;
import org.junit.Test;

/**
 * F1's rule: two offers for the same 1,000,000 won phone on a 69,000 won plan, one with the public
 * subsidy and one with the selective contract (25%, 17,250 a month), compared as the compare-total
 * slot shows them (calcMonthlyTotal) over the contract's 24 months.
 */
public class CompareTotalRulesTest {

    private static PhonePlan offer(int subsidy, SubsidyType mode) {
        PhonePlan line = new PhonePlan();
        line.setCarrier(MobileCarrier.KT);
        PlanOption2 device = new PlanOption2();
        device.setQuantity(1_000_000);
        line.setDevice(device);
        PlanDetail2 plan = new PlanDetail2();
        plan.setPrice(69_000);
        plan.setBasePrice(69_000);
        plan.setCardPrice(subsidy);
        plan.setExtraDiscount(17_250);
        line.setPlanInfo(plan);
        line.setDiscountMode(mode);
        return line;
    }

    private static int overContract(PhonePlan offer) {
        return 24 * offer.calcMonthlyTotal(true, true, true);
    }

    @Test
    public void theCheaperOfferDependsOnTheSubsidyAgainstTheSelectiveDiscount() {
        int choice = overContract(offer(300_000, SubsidyType.CHOICE));
        int smallSubsidy = overContract(offer(300_000, SubsidyType.GONGSI));
        int bigSubsidy = overContract(offer(600_000, SubsidyType.GONGSI));
        // 101,190 / 106,890 / 93,610 a month
        assertEquals(2_428_560, choice);
        assertEquals(2_565_360, smallSubsidy);
        assertEquals(2_246_640, bigSubsidy);
        assertTrue(choice < smallSubsidy && bigSubsidy < choice);
    }
}
