/*
 * Returns an offer's term as a Comparable sort key. normalizeFormData uses it as the last key,
 * after rate and limit, when some offer has limit 100.
 */
package guidebook;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.plan2.Offer;

final class GuidebookUtils$SortByTermB extends Lambda implements Function1 {
    public static final GuidebookUtils$SortByTermB INSTANCE = new GuidebookUtils$SortByTermB();

    GuidebookUtils$SortByTermB() {
        super(1);
    }

    public final Comparable sortKey(Offer it) {
        return (Comparable) it.getTerm();
    }

    @Override
    public Object invoke(Object item) {
        return sortKey((Offer) item);
    }
}
