/*
 * Supplies the lazy adapter for PenaltyCableDialog: each invoke builds a new, empty
 * PenaltyAdapter, and the shared INSTANCE holds no state.
 */
package app.penalty;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    AdapterFactory() {
        super(0);
    }

    @Override
    public final PenaltyAdapter invoke() {
        return new PenaltyAdapter();
    }
}
