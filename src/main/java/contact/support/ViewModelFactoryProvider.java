package contact.support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0_2;

import a7.a_2;

import b7.r_2;
import b7.s_2;

public final class ViewModelFactoryProvider extends s_2 implements a_2 {
    final Fragment fragment;

    /**
     * Reads the factory from fragment.B1() on every call, so nothing is cached here.
     */
    @Override
    public final n0_2.b_2 a() {
        n0_2.b_2 factory = this.fragment.B1().u();
        r_2.e(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
