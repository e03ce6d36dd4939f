/*
 * Function object that lets the dialog base create its view binding from an inflater, a parent and
 * an attach flag.
 */
package contact.support;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import app.ui.binding.ContactTypeBottomSheetBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three-argument inflate function handed to the dialog base. invoke() casts its untyped arguments and
 * forwards them to inflate.
 */
final class InflateBindingFunction extends FunctionReferenceImpl implements Function3 {
    /**
     * Single shared instance with no state of its own, reused by every
     * ContactTypeBottomSheetFragment.
     */
    public static final InflateBindingFunction instance = new InflateBindingFunction();

    InflateBindingFunction() {
        // The arity, owner class, name and JVM signature describe the referenced inflate method
        // for reflection and equality.
        super(3, ContactTypeBottomSheetBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/DlgContactTypeBottomSheetBinding;", 0);
    }

    public final ContactTypeBottomSheetBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ContactTypeBottomSheetBinding.inflate(p0, p1, p2);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Unboxing the third argument throws if it is null or is not a Boolean.
        return this.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }
}
