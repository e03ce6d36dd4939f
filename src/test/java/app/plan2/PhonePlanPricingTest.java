package app.plan2;

import static org.junit.Assert.assertEquals;

import app.benefit.MobileCarrier;
import payment.ContractType;
import payment.Plan;
import org.junit.Test;

/**
 * D2: the monthly bill of a phone line, built as the consultation sheet builds it: a 1,000,000 won
 * device on a 69,000 won plan whose public subsidy is 300,000 and whose selective contract takes
 * 17,250 (25%) a month.
 */
public class PhonePlanPricingTest {

    static PhonePlan line() {
        PhonePlan line = new PhonePlan();
        line.setCarrier(MobileCarrier.SKT);
        PlanOption2 device = new PlanOption2();
        device.setQuantity(1_000_000);
        line.setDevice(device);
        PlanDetail2 plan = new PlanDetail2();
        plan.setPrice(69_000);
        plan.setBasePrice(69_000);
        plan.setCardPrice(300_000);
        plan.setExtraDiscount(17_250);
        line.setPlanInfo(plan);
        return line;
    }

    @Test
    public void subsidyAndSelectiveContractGiveTheirOwnMonthlyBills() {
        PhonePlan line = line();

        line.setDiscountMode(SubsidyType.GONGSI);
        // 700,000 over 24 months at 5.9% a year, plus the plan with VAT (75,900)
        assertEquals(30_992, line.getCalculatedFee());
        assertEquals(75_900, line.calcNetFee(true, false));
        assertEquals(106_890, line.calcMonthlyTotal(false, true, false));

        line.setDiscountMode(SubsidyType.CHOICE);
        // no subsidy: 1,000,000 over 24 months; the plan less 25% with VAT (18,980)
        assertEquals(44_275, line.getCalculatedFee());
        assertEquals(56_920, line.calcNetFee(true, false));
        assertEquals(101_190, line.calcMonthlyTotal(false, true, false));
    }

    @Test
    public void instalmentFeeRunsOnWhatIsLeftAfterPaymentsUpFront() {
        PhonePlan line = line();
        line.setDiscountMode(SubsidyType.GONGSI);
        Point3D instalment = line.newCalculator().calculate();
        assertEquals(700_000, (int) instalment.getY());
        assertEquals(30_992 * 24 - 700_000, (int) instalment.getZ());

        line.setCashAmount(100_000);
        assertEquals(600_000, line.newCalculator().getPayment());
        assertEquals(26_565, line.getCalculatedFee());

        line.setContractMonths(1);                         // paid at once: no fee
        assertEquals(600_000, line.getCalculatedFee());
        assertEquals(0, (int) line.newCalculator().calculate().getZ());
    }

    @Test
    public void copiedRentalLineKeepsItsRentalExtraAmount() {
        PhonePlan line = line();
        line.setRental(true);
        Plan rental = new Plan();
        rental.setContractType(ContractType.TYPE_CLUB);
        line.setRentalInfo(rental);
        line.setAmountValue(50_000);
        assertEquals(50_000, new PhonePlan(line).calcExtraAmount(true));
    }
}
