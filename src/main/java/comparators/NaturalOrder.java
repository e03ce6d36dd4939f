/*
 * Singleton comparator that orders any two Comparable values in ascending order. Its reversed()
 * returns the ReverseOrder singleton instead of a wrapping comparator.
 */
package comparators;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class NaturalOrder implements Comparator<Object> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    private NaturalOrder() {
    }

    public int compareAscending(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        // A non-Comparable argument throws ClassCastException and a null one fails the null
        // checks; for example, compare(1, 2) returns -1.
        return compareAscending((Comparable) first, (Comparable) second);
    }

    @Override // java.util.Comparator
    public final Comparator<Object> reversed() {
        return ReverseOrder.INSTANCE;
    }
}
