/*
 * Adapts the static FragmentDeviceSpecBinding.inflate into a Kotlin three-argument function
 * object, so one shared INSTANCE can be handed to code that expects a Function3 inflater, as
 * DeviceSpecFragment's constructor does.
 */
package app.devicespec2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.FragmentDeviceSpecBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflater extends FunctionReferenceImpl implements Function3 {
      public static final BindingInflater INSTANCE = new BindingInflater();

      BindingInflater() {
         super(3, FragmentDeviceSpecBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lsjw/core/monkeysphone/databinding/FragmentDeviceSpecBinding;", 0);
      }

      public final FragmentDeviceSpecBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
         Intrinsics.checkNotNullParameter(inflater, "p0");
         return FragmentDeviceSpecBinding.inflate(inflater, parent, attachToParent);
      }

      @Override
      public Object invoke(Object inflater, Object parent, Object attachToParent) {
         // The casts are unchecked, so any argument that is not a LayoutInflater, ViewGroup or
         // Boolean throws ClassCastException, and a null Boolean fails on unboxing.
         return this.inflate((LayoutInflater)inflater, (ViewGroup)parent, (Boolean)attachToParent);
      }
   }
