/*
 * Drives a fragment lifecycle around a view binding. onCreate calls subscribeEvents, onCreateView
 * inflates the binding through the supplied function, and onViewCreated calls initViews,
 * unsubscribeEvents and attachPresenter in that order. The last two delegate to Injectable's
 * default initViews and initListeners after the subclass hook has run.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import base.Injectable;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment base whose view binding exists only between onCreateView and onDestroyView.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends Fragment implements Injectable {

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;
    private VB binding;
    public abstract void initViews();

    public void unsubscribeEvents() {
        Injectable.DefaultImpls.initViews(this);
    }

    public void subscribeEvents() {
        Injectable.DefaultImpls.initObservers(this);
    }

    public void attachPresenter() {
        Injectable.DefaultImpls.initListeners(this);
    }

    public BindingFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater) {
        this.bindingInflater = bindingInflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the root unattached; the fragment manager adds the returned view to the
        // container.
        binding = bindingInflater.invoke(inflater, container, Boolean.FALSE);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not held while the fragment instance survives.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so subscribeEvents must not read getBinding, which would throw
        // at this point.
        subscribeEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        unsubscribeEvents();
        attachPresenter();
    }

    protected final VB getBinding() {
        var binding = this.binding;
        // Throws when read before onCreateView or after onDestroyView.
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
