/*
 * Supplies a new CategoryAdapter each time it is invoked; the dialog passes the shared INSTANCE to
 * LazyKt.lazy so the adapter is built on first use.
 */
package cable.penalty.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.notice.CategoryAdapter;

final class CategoryAdapterSupplier extends Lambda implements Function0 {
    public static final CategoryAdapterSupplier INSTANCE = new CategoryAdapterSupplier();

    CategoryAdapterSupplier() {
        super(0);
    }

    @Override
    public final CategoryAdapter invoke() {
        return new CategoryAdapter();
    }
}
