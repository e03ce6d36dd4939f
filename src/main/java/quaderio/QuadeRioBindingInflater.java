package quaderio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import a7.q_2;

import b7.o_2;

import app.ui.binding.QuadeRioBinding;

final class QuadeRioBindingInflater extends o_2 implements q_2 {
   public static final QuadeRioBindingInflater INSTANCE;

   QuadeRioBindingInflater() {
      // The arity 3 and the signature string describe the static QuadeRioBinding.inflate that h
      // forwards to.
      super(3, QuadeRioBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/core/monkeysphone/databinding/FragmentQuadeRioBinding;", 0);
   }

   @Override
   public Object h(Object inflater, Object parent, Object attachToParent) {
      // Unboxing attachToParent throws NullPointerException when it is null.
      return this.inflate((LayoutInflater)inflater, (ViewGroup)parent, (Boolean)attachToParent);
   }

   public final QuadeRioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return QuadeRioBinding.inflate(inflater, parent, attachToParent);
   }

   static {
      INSTANCE = new QuadeRioBindingInflater();
   }
}
