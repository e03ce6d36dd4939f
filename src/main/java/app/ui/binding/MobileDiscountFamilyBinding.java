/*
 * Wraps the root of the mobile_discount_family layout with no child lookups. bind therefore cannot
 * fail for a missing view and only needs the root to be a LinearLayout. Callers place the inflated
 * slot through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One family-member slot of the device-join print page; it has no views of its own to bind.
 */
public final class MobileDiscountFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MobileDiscountFamilyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDiscountFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDiscountFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent, when given, only provides layout
    // params; attaching happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mobile_discount_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDiscountFamilyBinding bind(@NonNull View rootView) {
    // No ids are checked here. The only way this can fail is a ClassCastException when the given
    // view is not a LinearLayout.
    return new MobileDiscountFamilyBinding((LinearLayout) rootView);
  }
}
