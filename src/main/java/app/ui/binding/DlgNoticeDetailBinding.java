/*
 * Wraps the dlg_notice_detail layout in a holder with typed fields for its five child views.
 * inflate creates the tree and passes it to bind. bind checks each id in order and throws on the
 * first one that is absent, so every field of a returned instance is set. Only background,
 * btnDlgClose, tvDetailNoticeInfo and tvDetailNoticeTitle are cast; line accepts any view type.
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

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DlgNoticeDetailBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView btnDlgClose;

  /**
   * Held as a plain View, so the layout may use any view type under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDetailNoticeInfo;

  @NonNull
  public final AppCompatTextView tvDetailNoticeTitle;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private DlgNoticeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull ImageView btnDlgClose, @NonNull View line, @NonNull TextView tvDetailNoticeInfo,
      @NonNull AppCompatTextView tvDetailNoticeTitle) {
    this.rootView = rootView;
    this.background = background;
    this.btnDlgClose = btnDlgClose;
    this.line = line;
    this.tvDetailNoticeInfo = tvDetailNoticeInfo;
    this.tvDetailNoticeTitle = tvDetailNoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attachToParent is false, so the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout root. Attachment, if wanted, follows by hand.
    View root = inflater.inflate(R.layout.dlg_notice_detail, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNoticeDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A failed lookup breaks here with id still naming the missing view. The return inside the
    // block is the only other exit.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, so this lookup can fail only by the id being absent, never by view type.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_detail_notice_info;
      TextView tvDetailNoticeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNoticeInfo == null) {
        break missingId;
      }

      id = R.id.tv_detail_notice_title;
      // Throws ClassCastException if the view under this id is not an AppCompatTextView.
      AppCompatTextView tvDetailNoticeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNoticeTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast to pass.
      return new DlgNoticeDetailBinding((ConstraintLayout) rootView, background, btnDlgClose, line,
          tvDetailNoticeInfo, tvDetailNoticeTitle);
    }
    // Resolves the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
