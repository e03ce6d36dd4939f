package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import common.Injectable;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment base whose view binding exists only between onCreateView and G0.
 */
public abstract class BindingFragment extends Fragment implements Injectable {

    private final Function3 bindingInflater;
    private ViewBinding binding;
    public abstract void initViews();

    public void unsubscribeEvents() {
        Injectable.DefaultImpls.unsubscribe(this);
    }

    public void subscribeEvents() {
        Injectable.DefaultImpls.subscribe(this);
    }

    public void attachPresenter() {
        Injectable.DefaultImpls.attachPresenter(this);
    }

    public BindingFragment(Function3 bindingInflater) {
        this.bindingInflater = bindingInflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the root to whoever receives it from onCreateView.
        binding = (ViewBinding) bindingInflater.invoke(inflater, container, Boolean.FALSE);
        var view = getBinding().getRoot();
        return view;
    }

    @Override
    public void G0() {
        super.G0();
        binding = null;
    }

    @Override
    public void z0(Bundle savedInstanceState) {
        super.z0(savedInstanceState);

        // Subscribing happens here, before any view exists.
        subscribeEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are set up first, then events are unsubscribed and the presenter is attached.
        initViews();
        unsubscribeEvents();
        attachPresenter();
    }

    protected final ViewBinding getBinding() {
        var binding = this.binding;
        // Throws when read before onCreateView or after G0.
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
