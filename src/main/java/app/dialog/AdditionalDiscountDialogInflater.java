/*
 * Wraps AdditionalDiscountDialogBinding.inflate as a Kotlin three-argument function reference, so
 * BindingFullDialog can inflate this layout; the shared INSTANCE is what the dialog passes to its
 * superclass constructor.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.AdditionalDiscountDialogBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdditionalDiscountDialogInflater extends FunctionReferenceImpl implements Function3 {
    public static final AdditionalDiscountDialogInflater INSTANCE = new AdditionalDiscountDialogInflater();

    AdditionalDiscountDialogInflater() {
        super(3, AdditionalDiscountDialogBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/DialogAdditionalDiscountBinding;",
                0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Untyped entry point: casts the three arguments and forwards them; a third argument that
        // is not a Boolean fails the unboxing cast.
        return invoke((LayoutInflater) inflater, (ViewGroup) parent, (boolean) attachToParent);
    }

    public final AdditionalDiscountDialogBinding invoke(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return AdditionalDiscountDialogBinding.inflate(inflater, parent, attachToParent);
    }
}
