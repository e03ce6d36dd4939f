/*
 * Returns an offer's rate as a Comparable sort key. normalizeFormData uses it as the first key
 * when no offer has limit 100.
 */
package guidebook;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.plan2.Offer;

final class GuidebookUtils$SortByRateA extends Lambda implements Function1 {
    public static final GuidebookUtils$SortByRateA INSTANCE = new GuidebookUtils$SortByRateA();

    GuidebookUtils$SortByRateA() {
        super(1);
    }

    public final Comparable sortKey(Offer it) {
        return (Comparable) it.getRate();
    }

    @Override
    public Object invoke(Object item) {
        return sortKey((Offer) item);
    }
}
