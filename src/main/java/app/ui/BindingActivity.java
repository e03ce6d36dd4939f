/*
 * Base activity that inflates a view binding from a supplied inflater function, sets its root as
 * the content view, and runs a fixed setup sequence in onCreate. The constructor stores the
 * inflater and builds an always-enabled back callback that forwards to handleBack, which
 * subclasses may override. That callback is registered in onCreate, tied to this activity's
 * lifecycle. Setup then runs observers, views and listeners in that order, and finally the
 * abstract initContent, so every hook already sees a ready binding.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import base.Injectable;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class BindingActivity<VB extends ViewBinding> extends AppCompatActivity implements Injectable {

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> inflater;

    protected VB binding;

    public BindingActivity(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate) {
        super();
        this.inflater = inflate;
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        };
    }

    private final OnBackPressedCallback backPressedCallback;

    private void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before onCreate has set the
     * binding; the trailing return null is never reached because that call always throws.
     */
    protected final VB getBinding() {
        VB viewBinding = this.binding;
        if (viewBinding != null) return viewBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public void initObservers() {
        Injectable.DefaultImpls.initObservers(this);
    }

    public void initListeners() {
        Injectable.DefaultImpls.initListeners(this);
    }

    public void initViews() {
        Injectable.DefaultImpls.initViews(this);
    }

    public abstract void initContent();

    protected void handleBack() {
    }

    protected final void setBinding(VB viewBinding) {
        this.binding = viewBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes a null parent and false, so the inflated view is not attached anywhere yet;
        // setContentView on the next line attaches it.
        setBinding(inflater.invoke(getLayoutInflater(), null, false));
        setContentView(getBinding().getRoot());
        registerBackCallback();
        initObservers();
        initViews();
        initListeners();
        initContent();
    }
}
