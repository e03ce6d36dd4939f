/*
 * Binds the act_login layout, a ConstraintLayout with three TextViews, two EditTexts, two
 * ImageViews and one more TextView. inflate creates the tree and calls bind. bind looks up the
 * eight children in declaration order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID. The fields are final, so the references stay
 * fixed for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView findPassButton;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView previewButton;

  /**
   * The two EditText fields are where input is read from; this class only exposes them and
   * attaches no listeners or filters.
   */
  @NonNull
  public final EditText mailInput;

  @NonNull
  public final EditText passwordInput;

  /**
   * Declared as TextView, so the view with R.id.iv_login_autologin must be a TextView or a
   * subclass; otherwise the cast inside bind throws ClassCastException.
   */
  @NonNull
  public final TextView autoLoginText;

  @NonNull
  public final ImageView logo;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView findPassButton,
      @NonNull TextView joinButton, @NonNull TextView loginButton,
      @NonNull ImageView previewButton, @NonNull EditText mailInput,
      @NonNull EditText passwordInput, @NonNull TextView autoLoginText, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.findPassButton = findPassButton;
    this.joinButton = joinButton;
    this.loginButton = loginButton;
    this.previewButton = previewButton;
    this.mailInput = mailInput;
    this.passwordInput = passwordInput;
    this.autoLoginText = autoLoginText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the screen bindings above, this class has no single-argument inflate, so callers pass
   * null and false themselves when there is no parent.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the layout root as the return value. A non-null parent still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_login_findpass;
      TextView findPassButton = ViewBindings.findChildViewById(rootView, id);
      if (findPassButton == null) {
        break missingId;
      }

      id = R.id.btn_login_join;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.btn_login_ok;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.btn_login_preview;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.et_login_mail;
      EditText mailInput = ViewBindings.findChildViewById(rootView, id);
      if (mailInput == null) {
        break missingId;
      }

      id = R.id.et_login_pass;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.iv_login_autologin;
      TextView autoLoginText = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginText == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when all eight children are found. The root is cast to ConstraintLayout,
      // which fails with ClassCastException for any other root type.
      return new LoginBinding((ConstraintLayout) rootView, findPassButton, joinButton, loginButton,
          previewButton, mailInput, passwordInput, autoLoginText, logo);
    }
    // Each step sets id before its lookup, so this names the failed one. If both inputs are
    // missing, for example, it names R.id.et_login_mail, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
