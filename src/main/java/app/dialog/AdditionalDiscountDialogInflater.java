package app.dialog;

import a7.q_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import b7.o_2;

import app.ui.binding.AdditionalDiscountDialogBinding;

/**
 * Stateless inflater shared through INSTANCE and handed to BindingFullDialog to create
 * AdditionalDiscountDialogBinding.
 */
final class AdditionalDiscountDialogInflater extends o_2 implements q_2 {
    public static final AdditionalDiscountDialogInflater INSTANCE = new AdditionalDiscountDialogInflater();

    AdditionalDiscountDialogInflater() {
        super(3, AdditionalDiscountDialogBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/DialogAdditionalDiscountBinding;",
                0);
    }

    @Override
    public Object h(Object inflater, Object parent, Object attachToParent) {
        return invoke((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final AdditionalDiscountDialogBinding invoke(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return AdditionalDiscountDialogBinding.inflate(inflater, parent, attachToParent);
    }
}
