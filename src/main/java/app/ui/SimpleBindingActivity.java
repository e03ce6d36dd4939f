/*
 * Passes the inflater straight to BindingActivity and adds no behavior, giving subclasses binding
 * setup without the session check.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

public abstract class SimpleBindingActivity<VB extends ViewBinding> extends BindingActivity<VB> {

    public SimpleBindingActivity(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate) {
        super(inflate);
    }

}
