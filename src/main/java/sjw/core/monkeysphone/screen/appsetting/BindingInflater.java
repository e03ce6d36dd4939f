/*
 * Adapts the view-binding `inflate` call for the settings layout into a Kotlin three-argument
 * function object, so one shared instance can be handed to the activity's base class. `invoke`
 * casts its untyped arguments and forwards them to `inflate`, which rejects a null inflater before
 * delegating.
 */
package sjw.core.monkeysphone.screen.appsetting;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.ActivitySettingBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflater extends FunctionReferenceImpl implements Function3 {

    public static final BindingInflater INSTANCE = new BindingInflater();

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        return this.inflate((LayoutInflater) o, (ViewGroup) o2, (Boolean) o3);
    }

    public final ActivitySettingBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ActivitySettingBinding.inflate(p0, p1, p2);
    }

    BindingInflater() {
        // The super arguments describe the referenced function: three parameters, its owner class,
        // its name and its JVM signature.
        super(3, ActivitySettingBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/ActivitySettingBinding;", 0);
    }
}
