package sjw.core.monkeysphone.screen.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import sjw.core.monkeysphone.databinding.ActLoginBinding;

/**
 * Stateless reference to ActLoginBinding.inflate, passed to SimpleBindingActivity. One shared
 * INSTANCE is enough.
 */
final class LoginBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final LoginBindingInflater INSTANCE = new LoginBindingInflater();

    LoginBindingInflater() {
        super(3, ActLoginBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/ActLoginBinding;", 0);
    }

    public final ActLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return ActLoginBinding.inflate(layoutInflater, viewGroup, z);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument is unboxed, so a null there throws.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, ((Boolean) obj3).booleanValue());
    }
}
