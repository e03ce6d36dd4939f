/*
 * Wraps a CoroutineContext as a CoroutineScope that can also be closed. The context given at
 * construction is returned unchanged by getCoroutineContext and is passed to JobKt.d on close.
 */
package androidx.lifecycle;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class d_2 implements Closeable, CoroutineScope {
    private final CoroutineContext n;

    public d_2(CoroutineContext context) {
        this.n = context;
    }

    // Closing cancels the coroutine context
    @Override
    public void close() {
        JobKt.d(this.getCoroutineContext(), null, 1, null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.n;
    }
}
