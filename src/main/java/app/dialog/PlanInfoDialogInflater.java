/*
 * Function object of three arguments that builds a PlanInfoDialogBinding from an inflater, a
 * parent and an attach flag; PlanInfoDialog hands its INSTANCE to its base class as the binding
 * factory.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.PlanInfoDialogBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PlanInfoDialogInflater extends FunctionReferenceImpl implements Function3 {
    public static final PlanInfoDialogInflater INSTANCE = new PlanInfoDialogInflater();

    PlanInfoDialogInflater() {
        super(3, PlanInfoDialogBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/DialogYakjungPlanBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // The arguments arrive untyped: a non-Boolean third argument fails the cast, and a null
        // one fails unboxing.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }

    public final PlanInfoDialogBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return PlanInfoDialogBinding.inflate(p0, p1, p2);
    }
}
