/*
 * A singleton three-argument Kotlin function reference that adapts the static
 * QuadeRioBinding.inflate to the Function3 shape. QuadeRioFragment's constructor hands INSTANCE to
 * its superclass, which calls invoke with an inflater, a parent and an attach flag.
 */
package quaderio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.QuadeRioBinding;

final class QuadeRioBindingInflater extends FunctionReferenceImpl implements Function3 {
   public static final QuadeRioBindingInflater INSTANCE;

   QuadeRioBindingInflater() {
      // The arity 3 and the signature string describe the static QuadeRioBinding.inflate that invoke
      // forwards to.
      super(3, QuadeRioBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/core/monkeysphone/databinding/FragmentQuadeRioBinding;", 0);
   }

   @Override
   public Object invoke(Object inflater, Object parent, Object attachToParent) {
      // The untyped arguments are cast here: a wrong type throws ClassCastException, and a null
      // flag throws NullPointerException when it is unboxed to boolean.
      return this.inflate((LayoutInflater)inflater, (ViewGroup)parent, (Boolean)attachToParent);
   }

   public final QuadeRioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return QuadeRioBinding.inflate(inflater, parent, attachToParent);
   }

   static {
      INSTANCE = new QuadeRioBindingInflater();
   }
}
