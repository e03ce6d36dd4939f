/*
 * Calls the wrapped callback and casts the result to ViewModelStoreOwner, so a result that is not
 * a store owner fails with ClassCastException. The dialog memoizes it in a Lazy.
 */
package app.penalty;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    final Function0 screenCallback;

    public OwnerProvider(Function0 screenCallback) {
        super(0);
        this.screenCallback = screenCallback;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) screenCallback.invoke();
    }
}
