/*
 * Supplies a new NoticeAdapter on each invoke; the dialog uses INSTANCE with LazyKt.lazy so the
 * picked list's adapter is built once.
 */
package cable.penalty.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.notice.NoticeAdapter;

final class SelectedAdapterSupplier extends Lambda implements Function0 {
    public static final SelectedAdapterSupplier INSTANCE = new SelectedAdapterSupplier();

    SelectedAdapterSupplier() {
        super(0);
    }

    @Override
    public final NoticeAdapter invoke() {
        return new NoticeAdapter();
    }
}
