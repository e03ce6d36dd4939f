package contact.support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.q0_2;

import a7.a_2;

import b7.r_2;
import b7.s_2;

/**
 * Supplies the view-model store read from fragment.B1() each time a() is called.
 */
public final class ViewModelStoreProvider extends s_2 implements a_2 {
    final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final q0_2 a() {
        q0_2 viewModelStore = this.fragment.B1().D();
        r_2.e(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
