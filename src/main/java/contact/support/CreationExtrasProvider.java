/*
 * Zero-argument function that yields the CreationExtras used when the fragment's view model is
 * created. An optional producer is asked first, and the hosting activity's default extras are the
 * fallback.
 */
package contact.support;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    /**
     * May be null. ContactTypeBottomSheetFragment passes null, so there the activity's extras are
     * always used.
     */
    final Function0 extrasProducer;

    final Fragment fragment;

    public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    /**
     * Uses the producer's extras only when the producer and its result are both non-null.
     * Otherwise it falls back to fragment.requireActivity().getDefaultViewModelCreationExtras().
     */
    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;

        Function0 producer = this.extrasProducer;
        if (producer != null) {
            extras = (CreationExtras)producer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        // Throws if the activity returns null for its default extras, instead of passing null on
        // to view-model creation.
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
