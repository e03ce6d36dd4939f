/*
 * Holds typed references to the seven child views of the in_contact layout (two MainButtonView,
 * two ImageView and three text views) under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and hand the result to bind, and a caller with an already inflated view can
 * call bind directly. bind looks up each child by ID in a fixed order and either builds an
 * instance with every field filled or throws a NullPointerException naming the first ID it cannot
 * find. getRoot returns the root view to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.MainButtonView;

public final class ContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainButtonView btnCall;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MainButtonView btnMessage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView content1;

  @NonNull
  public final AppCompatTextView content2;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned non-null.
   */
  private ContactBinding(@NonNull ConstraintLayout rootView, @NonNull MainButtonView btnCall,
      @NonNull ImageView btnClose, @NonNull MainButtonView btnMessage, @NonNull ImageView icon,
      @NonNull AppCompatTextView content1, @NonNull AppCompatTextView content2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnClose = btnClose;
    this.btnMessage = btnMessage;
    this.icon = icon;
    this.content1 = content1;
    this.content2 = content2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root, so the root's layout_
    // attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attachToRoot is false. LayoutInflater
    // would return the parent instead of the inflated root if it attached, and bind needs the
    // inflated root.
    View root = inflater.inflate(R.layout.in_contact, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument overload always passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_drawer_contact_call;
      MainButtonView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_drawer_contact_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_drawer_contact_message;
      MainButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.iv_drawer_contact_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_drawer_contact_content1;
      AppCompatTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.tv_drawer_contact_content2;
      AppCompatTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.tv_drawer_contact_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root of the passed view is not a ConstraintLayout.
      return new ContactBinding((ConstraintLayout) rootView, btnCall, btnClose, btnMessage, icon,
          content1, content2, title);
    }
    // id still holds the ID of the lookup that failed, because each step assigns id before
    // searching. If btnClose is absent, for example, this resolves R.id.btn_drawer_contact_close
    // to a name of the form package:id/btn_drawer_contact_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
