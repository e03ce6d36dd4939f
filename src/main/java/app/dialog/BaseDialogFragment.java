/*
 * A base DialogFragment that sizes and styles its window on start and forwards dismiss and cancel
 * events to optional callbacks. onAttach keeps the context that getContext returns. onStart
 * computes the size once through the overridable getDialogWidth and getDialogHeight, then sets the
 * size, animation, transparent background and a preference-driven window flag. It also routes the
 * Dialog's dismiss and cancel listeners through private handlers that call the callbacks and then
 * dismiss the fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util.CancelCallback;
import app.util.DismissCallback;
import app.util.PrefStore;

public abstract class BaseDialogFragment extends DialogFragment {

    protected DismissCallback dismissListener;

    protected CancelCallback cancelListener;

    Context context;

    /**
     * -1 in both fields means "not sized yet"; onStart replaces them on its first run, and later
     * starts reuse the stored pair.
     */
    int dialogWidth = -1;

    int dialogHeight = -1;

    /**
     * Installed as the Dialog's dismiss listener in onStart, so it calls the callback and then
     * dismisses the fragment through the guarded dismiss below.
     */
    private void onDialogDismissed(final DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
        dismiss();
    }

    private void onDialogCanceled(final DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogWidth == -1 && dialogHeight == -1) {
            dialogWidth = this.getDialogWidth();
            dialogHeight = this.getDialogHeight();
        }

        final Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().width = dialogWidth;
            dialog.getWindow().getAttributes().height = dialogHeight;
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keep the screen on while the dialog shows, if the setting asks for it
            if (PrefStore.getPref(this.getContext(), "mAlwaysOn").equals("Y")) {
                dialog.getWindow().addFlags(128);
            }
        }

        // Reinstalled on each onStart, replacing whatever listeners the Dialog held, so dismiss
        // and cancel reach the private handlers above.
        this.getDialog().setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        this.getDialog().setOnCancelListener(dialogInterface -> onDialogCanceled(dialogInterface));
    }

    @Override
    public void dismiss() {
        // A call made while the fragment is not added does nothing.
        if (isAdded()) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Skipped when already added, so showing the same instance twice does not add it again.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Subclasses override these to size the window; onStart reads them only while both fields are
     * still -1.
     */
    protected int getDialogHeight() {
        return -2;
    }

    protected int getDialogWidth() {
        return -2;
    }

    public void setCancelOnOutsideTouch(final boolean isCancel) {
        // Does nothing until the Dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCancel);
        }
    }

    public void setCancelListener(final CancelCallback listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getContext; before onAttach it returns null.
        this.context = context;
    }

    public void setDismissListener(DismissCallback listener) {
        this.dismissListener = listener;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
