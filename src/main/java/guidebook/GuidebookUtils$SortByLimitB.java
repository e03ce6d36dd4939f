/*
 * Returns an offer's limit as a Comparable sort key. normalizeFormData uses it as the second key,
 * after rate, when at least one offer has limit 100.
 */
package guidebook;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.plan2.Offer;

final class GuidebookUtils$SortByLimitB extends Lambda implements Function1 {
    public static final GuidebookUtils$SortByLimitB INSTANCE = new GuidebookUtils$SortByLimitB();

    GuidebookUtils$SortByLimitB() {
        super(1);
    }

    public final Comparable sortKey(Offer it) {
        return (Comparable) it.getLimit();
    }

    @Override
    public Object invoke(Object item) {
        return sortKey((Offer) item);
    }
}
