/*
 * Wraps LoginBinding.inflate as a three-argument Kotlin function so that SimpleBindingActivity can
 * inflate the login layout; invoke unboxes the untyped arguments and forwards them.
 */
package sjw.core.monkeysphone.screen.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.LoginBinding;

/**
 * Stateless reference to LoginBinding.inflate, passed to SimpleBindingActivity. One shared
 * INSTANCE is enough.
 */
final class LoginBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final LoginBindingInflater INSTANCE = new LoginBindingInflater();

    LoginBindingInflater() {
        // The arity 3 and the JVM signature string describe LoginBinding.inflate, so they must
        // change if that method does.
        super(3, LoginBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/ui/binding/LoginBinding;", 0);
    }

    public final LoginBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        return LoginBinding.inflate(layoutInflater, parent, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }
}
