/*
 * Runs a DialogFragment lifecycle around a view binding. onCreate calls subscribeEvents2,
 * onCreateView inflates the binding through the supplied function, and onViewCreated calls
 * initListeners, unsubscribeEvents2 and initViews2 in that order. onStart then applies the cached
 * size, a transparent background, the dialog animation and an optional keep-screen-on flag, and
 * routes the dialog's dismiss and cancel events through the static forwarders. Both forwarders and
 * the onCancel and onDismiss overrides pass the event to the optional callback fields, and show
 * and dismiss are guarded by isAdded() so repeated calls do nothing.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import base.Injectable;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.util.CancelCallback;
import app.util.DismissCallback;
import app.util.PrefStore;

/**
 * Dialog base that inflates a view binding, then sizes, styles and wires its window each time onStart
 * runs.
 */
public abstract class BindingDialogFragment<VB extends ViewBinding> extends DialogFragment implements Injectable {

    /**
     * Called with (inflater, container, false) so the binding's root is not attached to the
     * container; the fragment manager adds the returned view itself.
     */
    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater2;
    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding2.
     */
    private VB binding2;
    protected abstract int getDialogWidth();
    protected abstract int getDialogHeight();
    /**
     * -1 in both fields marks the size as not read yet. Example: if getDialogWidth returns 600 and
     * getDialogHeight returns -1, the pair is cached on the first onStart; if both return -1, the
     * check stays true and both getters are called again on every onStart.
     */
    private int dialogWidth = -1;
    private int dialogHeight = -1;
    private CancelCallback onCancelListener;
    private DismissCallback onDismissListener;

    public BindingDialogFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater) {
        this.bindingInflater2 = bindingInflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding2 = bindingInflater2.invoke(inflater, container, Boolean.FALSE);
        return getBinding2().getRoot();
    }

    /**
     * Called from the listener that onStart installs on the dialog: the callback sees the event
     * first, then the fragment is dismissed.
     */
    private static final void forwardDismiss(BindingDialogFragment fragment, DialogInterface dialogInterface) {
        DismissCallback listener = fragment.onDismissListener;
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }

        // After the callback, the dialog goes through dismiss, which only acts while isAdded() is true.
        fragment.dismiss();
    }

    /**
     * Cancel counterpart of forwardDismiss: callback first, then dismiss, which the isAdded()
     * guard turns into a no-op once the fragment is removed.
     */
    private static final void forwardCancel(BindingDialogFragment fragment, DialogInterface dialogInterface) {
        CancelCallback listener = fragment.onCancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }

        fragment.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.dialogWidth == -1 && this.dialogHeight == -1) {
            this.dialogWidth = getDialogWidth();
            this.dialogHeight = getDialogHeight();
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getAttributes().width = this.dialogWidth;
                window.getAttributes().height = this.dialogHeight;
                // android.R.style.Animation_Dialog
                window.setWindowAnimations(16973826);
                // Color 0 has zero alpha, so the window background is transparent and only the
                // inflated layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                // areEqual is null-safe, so a missing preference counts as not "Y" and leaves the
                // flag unset.
                if (Intrinsics.areEqual(PrefStore.getPref(this.getContext(), "mAlwaysOn"), "Y")) {
                    // keep the screen on
                    window.addFlags(128);
                }
            }

            // This runs on every onStart call, and each set replaces the earlier listener, so listeners
            // never stack.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    forwardDismiss(BindingDialogFragment.this, dialogInterface);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    forwardCancel(BindingDialogFragment.this, dialogInterface);
                }
            });
        }

    }

    public void subscribeEvents2() {
        Injectable.DefaultImpls.initObservers(this);
    }

    public abstract void initViews2();

    /**
     * Delegates to Injectable's default initViews and runs from onViewCreated, after initListeners
     * and before initViews2.
     */
    public void unsubscribeEvents2() {
        Injectable.DefaultImpls.initViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initListeners();
        this.unsubscribeEvents2();
        this.initViews2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        this.binding2 = null;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while isAdded() is true, so extra calls from the dismiss and cancel paths
        // are ignored otherwise.
        if (this.isAdded()) {
            super.dismiss();
        }

    }

    public abstract void initListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subscribeEvents2();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before the dialog gets its
        // content, which DialogFragment sets only after onCreateDialog returns.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The opposite guard: super.show runs only while isAdded() is false.
        if (!this.isAdded()) {
            super.show(manager, tag);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        CancelCallback listener = this.onCancelListener;
        if (listener != null) {
            listener.onCancel(dialog);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DismissCallback listener = this.onDismissListener;
        if (listener != null) {
            listener.onDismiss(dialog);
        }

    }

    protected final VB getBinding2() {
        VB binding = this.binding2;
        // Throws if called before onCreateView or after onDestroyView has cleared the binding.
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
