package guidebook;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.plan2.Offer;

/** The guidebook's print order: limit-100 guides first, the rest by rate, limit and term, 공통 last. */
public class GuidebookUtilsTest {

    private static Offer guide(String name, String category, int rate, int limit, int term) {
        Offer o = new Offer(name, name, "", true);
        o.setCaption(category);
        o.setRate(rate);
        o.setLimit(limit);
        o.setTerm(term);
        return o;
    }

    private static String order(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) sb.append(((Offer) o).getLabel()).append(':').append(((Offer) o).getCaption()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void sortsByRateLimitAndTermBothWays() {
        // No limit-100 guide: every non-공통 guide is sorted by rate, then limit, then term.
        ArrayList<Offer> plain = new ArrayList<>();
        plain.add(guide("c", "KT", 2, 0, 1));
        plain.add(guide("common", "공통", 0, 0, 0));
        plain.add(guide("b", "SK", 1, 3, 0));
        plain.add(guide("a", "etc_LG", 1, 2, 5));
        plain.add(guide("d", "etc_HEL_KT", 2, 0, 0));
        assertEquals("a:LG b:SK d:HELLO_KT c:KT common:공통", order(GuidebookUtils.normalizeFormData(plain)));

        // A limit-100 guide leads; the others keep the same keys, ordered term last.
        ArrayList<Offer> led = new ArrayList<>();
        led.add(guide("y", "KT", 3, 0, 2));
        led.add(guide("x", "KT", 3, 0, 1));
        led.add(guide("lead", "SK", 9, 100, 9));
        led.add(guide("w", "usage_HEL_LG", 0, 5, 0));
        led.add(guide("common", "공통", 0, 0, 0));
        assertEquals("lead:SK w:HELLO_LG x:KT y:KT common:공통", order(GuidebookUtils.normalizeFormData(led)));
    }

    @Test
    public void aLeadingCommonGuideStandsOnce() {
        ArrayList<Offer> led = new ArrayList<>();
        led.add(guide("x", "KT", 3, 0, 1));
        led.add(guide("lead", "공통", 9, 100, 9));
        assertEquals("lead:공통 x:KT", order(GuidebookUtils.normalizeFormData(led)));
    }
}
