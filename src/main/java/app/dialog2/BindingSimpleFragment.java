/*
 * Adds nothing to BindingFragment: an abstract subclass whose constructor only passes the binding
 * inflater to its parent.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

public abstract class BindingSimpleFragment<VB extends ViewBinding> extends BindingFragment<VB> {

    public BindingSimpleFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater) {
        super(bindingInflater);
    }
}
