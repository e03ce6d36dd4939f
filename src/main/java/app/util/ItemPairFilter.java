/*
 * Predicate over a fragment, a position, and a previous and current Plan.
 */
package app.util;

import app.dorrevel.DorrevelBaseFragment;
import app.plan2.Plan;

public interface ItemPairFilter {
    boolean test(DorrevelBaseFragment fragment, int position, Plan previous, Plan current);
}
