package app.dialog2;

import kotlin.jvm.functions.Function3;

/**
 * Only passes the binding inflater up and adds no behavior of its own.
 */
public abstract class BindingSimpleFragment extends BindingFragment {

    public BindingSimpleFragment(Function3 bindingInflater) {
        super(bindingInflater);
    }
}
