/*
 * Binds the dlg_recorder_notice_confirm layout, a ConstraintLayout holding a plain View, two
 * TextViews and two AppCompatTextViews. Either inflate overload ends in bind. bind finds the five
 * children by ID in order and either returns the binding or throws a NullPointerException naming
 * the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class RecorderNoticeConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view type with this ID passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelTitle;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final AppCompatTextView okButton;

  private RecorderNoticeConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView cancelTitle, @NonNull AppCompatTextView cancelButton,
      @NonNull TextView noticeText, @NonNull AppCompatTextView okButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.cancelTitle = cancelTitle;
    this.cancelButton = cancelButton;
    this.noticeText = noticeText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderNoticeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With null and false, the root is returned on its own, with no parent-derived LayoutParams,
    // for the caller to place, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderNoticeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back and can be
    // passed to bind.
    View root = inflater.inflate(R.layout.dlg_recorder_notice_confirm, parent, false);
    if (attachToParent) {
      // A true flag with a null parent cannot be handled here; a parent is required when
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderNoticeConfirmBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.tv_recorder_cancel_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_recorder_cancel_title;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.tv_recorder_confirm_cancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_recorder_confirm_notice;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tv_recorder_confirm_ok;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // All five lookups returned non-null. The root must be a ConstraintLayout for this cast to
      // pass.
      return new RecorderNoticeConfirmBinding((ConstraintLayout) rootView, divider, cancelTitle,
          cancelButton, noticeText, okButton);
    }
    // If, say, only the OK text view is missing, id is R.id.tv_recorder_confirm_ok when this runs,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
