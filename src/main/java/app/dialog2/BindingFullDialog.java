package app.dialog2;

import kotlin.jvm.functions.Function3;

/**
 * Only passes the binding inflater up and adds no behavior of its own.
 */
public abstract class BindingFullDialog extends BindingDialogFragment {

    public BindingFullDialog(Function3 bindingInflater) {
        super(bindingInflater);
    }
}
