package contact.support;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import a7.q_2;

import app.ui.binding.ContactTypeBottomSheetBinding;

import b7.o_2;
import b7.r_2;

/**
 * Three-argument inflate function handed to the dialog base. h() casts its untyped arguments and
 * forwards them to inflate.
 */
final class InflateBindingFunction extends o_2 implements q_2 {
    public static final InflateBindingFunction instance = new InflateBindingFunction();

    InflateBindingFunction() {
        super(3, ContactTypeBottomSheetBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/DlgContactTypeBottomSheetBinding;", 0);
    }

    public final ContactTypeBottomSheetBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        r_2.f(p0, "p0");
        return ContactTypeBottomSheetBinding.inflate(p0, p1, p2);
    }

    @Override
    public Object h(Object p1, Object p2, Object p3) {
        // The third argument must be a non-null Boolean, because a null fails when it is unboxed
        // to boolean.
        return this.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }
}
