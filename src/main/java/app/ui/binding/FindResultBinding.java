/*
 * Binds the found-e-mail result popup: a close text button, a LinearLayout that holds the e-mail
 * rows, and a message TextView, all under a ConstraintLayout root. bind checks these three in that
 * order and builds the instance only when each lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The found-e-mail popup: the message, one row per e-mail (item_find_email) and close.
 */
public final class FindResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView here, while DialogNetworkChoiceBinding binds a btn_close of its own as an
   * ImageView; each layout decides the type.
   */
  @NonNull
  public final TextView btnClose;

  /**
   * A container exposed as a LinearLayout so callers can add one row view per e-mail to it.
   */
  @NonNull
  public final LinearLayout layoutEmails;

  @NonNull
  public final TextView tvMessage;

  private FindResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout layoutEmails, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutEmails = layoutEmails;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the popup root itself, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.find_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindResultBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_emails;
      LinearLayout layoutEmails = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmails == null) {
        break missingId;
      }

      // Checked last, so tv_message is named in the error only when both earlier views are
      // present.
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FindResultBinding((ConstraintLayout) rootView, btnClose, layoutEmails, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
