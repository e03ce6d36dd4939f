package contact.support;

import androidx.fragment.app.Fragment;

import a7.a_2;

import b7.r_2;
import b7.s_2;

public final class CreationExtrasProvider extends s_2 implements a_2 {

    final a_2 extrasProducer;

    final Fragment fragment;

    public CreationExtrasProvider(a_2 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    /**
     * Uses the producer's extras only when the producer and its result are both non-null.
     * Otherwise it falls back to fragment.B1().v().
     */
    @Override
    public final l0.a_2 a() {
        l0.a_2 extras;

        a_2 producer = this.extrasProducer;
        if (producer != null) {
            extras = (l0.a_2)producer.a();
            if (extras != null) {
                return extras;
            }
        }

        extras = this.fragment.B1().v();
        r_2.e(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
