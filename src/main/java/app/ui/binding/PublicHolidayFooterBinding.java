/*
 * Inflates or wraps the public_holiday_footer layout, whose root is a FrameLayout, and keeps typed
 * references to its background view and its icon. inflate ends in bind, which requires both
 * children and throws otherwise, so both fields of an instance are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The footer strip of the holiday / notice popup: a background and an icon over it.
 */
public final class PublicHolidayFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view class sits under footer_background binds without a cast
   * failure.
   */
  @NonNull
  public final View footerBackground;

  @NonNull
  public final ImageView footerIcon;

  private PublicHolidayFooterBinding(@NonNull FrameLayout rootView, @NonNull View footerBackground,
      @NonNull ImageView footerIcon) {
    this.rootView = rootView;
    this.footerBackground = footerBackground;
    this.footerIcon = footerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicHolidayFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the footer is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicHolidayFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.public_holiday_footer, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicHolidayFooterBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // With footer_background present but footer_icon absent, the second break leaves id equal to
    // R.id.footer_icon, and that name goes into the message.
    missingId: {
      id = R.id.footer_background;
      View footerBackground = ViewBindings.findChildViewById(rootView, id);
      if (footerBackground == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new PublicHolidayFooterBinding((FrameLayout) rootView, footerBackground, footerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
