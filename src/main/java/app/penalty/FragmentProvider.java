/*
 * Returns the fragment it was built with on every invoke; PenaltyCableDialog wraps itself this way
 * so OwnerProvider can hand it out as the store owner.
 */
package app.penalty;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
