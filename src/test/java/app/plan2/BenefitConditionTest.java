/*
 * Tests that a discount counts only while its condition holds. Both tests start from
 * PhonePlanPricingTest.line(): a 1,000,000 won device on a 69,000 won plan with a 300,000 subsidy.
 * recalculate and the calc methods apply the card or promotion to that line.
 */
package app.plan2;

import static org.junit.Assert.assertEquals;

import app.ui2.CardDiscountData;
import item.DiscountCondition;
import item.PromotionItem;
import item.PromotionSelect;
import item.PromotionType;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/** D2/D6: a card or promotion discount counts only while its condition holds. */
public class BenefitConditionTest {

    @Test
    public void cardPaymentBelowTheCardsMinimumIsDropped() {
        PhonePlan line = PhonePlanPricingTest.line();
        line.setDiscountMode(SubsidyType.GONGSI);
        CardDiscountData card = new CardDiscountData();
        card.setPayment(200_000);
        card.setMinPrice(300_000);
        line.setPrimaryBonus(card);
        // A payment of 200,000 is under the card's 300,000 minimum, so recalculate sets it to 0.
        // The instalment then stays at 1,000,000 - 300,000 = 700,000.
        line.recalculate();
        assertEquals(0, line.getPrimaryBonus().getPayment());
        assertEquals(700_000, line.newCalculator().getPayment());

        card = new CardDiscountData();
        card.setPayment(200_000);
        card.setMinPrice(100_000);
        line.setPrimaryBonus(card);
        // With a 100,000 minimum the card is kept, and the instalment drops to 700,000 - 200,000 =
        // 500,000.
        line.recalculate();
        assertEquals(200_000, line.getPrimaryBonus().getPayment());
        assertEquals(500_000, line.newCalculator().getPayment());
    }

    @Test
    public void promotionForTheSelectiveContractGivesNothingUnderTheSubsidy() {
        PhonePlan line = PhonePlanPricingTest.line();
        PromotionItem promotion = new PromotionItem("P1", "선택약정 프로모션", "", "", "", 5_000, "5천원",
                PromotionSelect.DISCOUNT, false, new ArrayList<>(Arrays.asList("5000")), new ArrayList<>(Arrays.asList("5천원")),
                new ArrayList<>(Arrays.asList("1")), new ArrayList<>(Arrays.asList("PRICE")), PromotionType.CHOICE, DiscountCondition.ALWAYS);
        line.setPlanItems(new ArrayList<>(Arrays.asList(promotion)));

        line.setDiscountMode(SubsidyType.GONGSI);
        // Under the subsidy, the CHOICE promotion gives nothing, and the fee is the plan with VAT:
        // 75,900.
        assertEquals(0, line.calcTotalItemDiscount(true));
        assertEquals(75_900, line.calcNetFee(true, false));

        line.setDiscountMode(SubsidyType.CHOICE);
        // In CHOICE mode the 5,000 discount counts with VAT, as 5,500, and it comes off the 56,920
        // net fee.
        assertEquals(5_500, line.calcTotalItemDiscount(true));
        assertEquals(56_920 - 5_500, line.calcNetFee(true, false));
    }
}
