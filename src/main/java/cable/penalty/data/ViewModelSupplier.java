/*
 * Supplies a new ItemAdapter on each invoke, used lazily by the dialog as its item-list adapter
 * and data-map holder.
 */
package cable.penalty.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.notice.ItemAdapter;

final class ViewModelSupplier extends Lambda implements Function0 {
    public static final ViewModelSupplier INSTANCE = new ViewModelSupplier();

    ViewModelSupplier() {
        super(0);
    }

    @Override
    public final ItemAdapter invoke() {
        return new ItemAdapter();
    }
}
