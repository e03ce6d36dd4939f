package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.benefit.MobileCarrier;
import app.plan2.SubsidyType;

/** A phone's instalment: the principal after subsidy and prepayments, paid monthly with the yearly fee. */
public class InstallmentTest {

    private static PriceCalculator sale(int months, int cash, int card, boolean withCard) {
        return new PriceCalculator(MobileCarrier.SKT, null, SubsidyType.GONGSI, months, 1_000_000, 200_000,
                0, 0, 0, cash, 0, 0, false, 0, card, withCard, 0, false);
    }

    @Test
    public void monthlyAmountCarriesTheFeeOnTheRemainingBalance() {
        PriceCalculator twoYears = sale(24, 0, 0, false);
        assertEquals(800_000, twoYears.getPayment());
        // 800,000 over 24 months at 5.9% a year: 35,420 a month, 50,080 of fee in all
        assertEquals(35_420, twoYears.getMonthlyPayment());
        assertEquals(50_080, twoYears.getFee());

        PriceCalculator atOnce = sale(1, 0, 0, false);
        assertEquals(800_000, atOnce.getMonthlyPayment());
        assertEquals(0, atOnce.getFee());

        // cash paid up front lowers the principal; a card amount counts only when asked for
        assertEquals(700_000, sale(24, 100_000, 50_000, false).getPayment());
        assertEquals(650_000, sale(24, 100_000, 50_000, true).getPayment());
    }
}
