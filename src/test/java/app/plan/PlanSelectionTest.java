package app.plan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.benefit.MobileCarrier;
import app.plan2.Plan;
import app.plan2.PlanDetail2;

/** The share (투게더) bundle's mobile discount grows with the number of mobile lines bundled with the internet. */
public class PlanSelectionTest {
    @Test
    public void theBundleDiscountFollowsTheNumberOfMobileLines() {
        PlanSelection bundle = new PlanSelection(MobileCarrier.LG, "U+ 투게더", new PlanDetail2[5], new Plan[1], new Plan[1]);
        assertEquals(0, bundle.getBonus(1));              // one line: nothing to share
        assertEquals(2 * 9091, bundle.getBonus(2));
        assertEquals(3 * 12727, bundle.getBonus(3));
        assertEquals(4 * 18182, bundle.getBonus(4));
        assertEquals(5 * 18182, bundle.getBonus(5));
        // a line's own share of it
        assertEquals(0, PlanSelection.getBonusByCount(1));
        assertEquals(12727, PlanSelection.getBonusByCount(3));
        assertEquals(18181, PlanSelection.getBonusByCount(5));
    }

    @Test
    public void theChosenLineKeepsTheChoiceDiscountWhenAnotherLineLeaves() {
        PlanSelection bundle = new PlanSelection(MobileCarrier.LG, "U+ 투게더", new PlanDetail2[5], new Plan[1], new Plan[1]);
        bundle.setDiscountType(SelectionMode.CHOICE);
        String[] lines = {"A", "B", "C"};
        for (int i = 0; i < lines.length; i++) {
            PlanDetail2 line = new PlanDetail2();
            line.setName(lines[i]);
            bundle.setItem(i, line);
        }
        bundle.setSelectedIndex(2);   // line C takes the whole discount
        bundle.setItem(1, null);      // line B leaves the bundle
        assertEquals("C", bundle.getItem(bundle.getSelectedIndex()).getName());
    }
}
