/*
 * Singleton comparator that orders Comparable values in descending order by calling compareTo on
 * the second argument. Its reversed() gives NaturalOrder back.
 */
package comparators;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class ReverseOrder implements Comparator<Object> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    private ReverseOrder() {
    }

    public int compareDescending(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Swapping the operands flips the sign: compare(1, 2) evaluates 2.compareTo(1) and returns
        // 1. Null or non-Comparable arguments fail as in NaturalOrder.
        return b.compareTo((Object) a);
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return compareDescending((Comparable) first, (Comparable) second);
    }

    @Override // java.util.Comparator
    public final Comparator<Object> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
