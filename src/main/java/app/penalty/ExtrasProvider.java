/*
 * Resolves the CreationExtras used to build a view model, in three steps. A non-null result from
 * the optional callback wins. Otherwise it uses the default extras of the lazily resolved owner,
 * when that owner has a default factory, and failing that the empty extras. Reading
 * owner.getValue() forces the Lazy, so the owner must be available when the view model is first
 * created.
 */
package app.penalty;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasCallback;
    final Lazy owner;

    public ExtrasProvider(Function0 screenCallback, Lazy lazyValue) {
        super(0);
        this.extrasCallback = screenCallback;
        this.owner = lazyValue;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 screenCallback = this.extrasCallback;
        CreationExtras extras;
        if (screenCallback != null && (extras = (CreationExtras) screenCallback.invoke()) != null) {
            return extras;
        }
        // PenaltyCableDialog passes a null callback, so every call from there continues to this
        // point.
        final ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory factoryOwner;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
        } else
            factoryOwner = null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
            if (extras != null) return extras;
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
