/*
 * Binds the dlg_server_notice layout, exposing an ImageView, three TextViews, a LinearLayout and a
 * PhotoView from the PhotoView library under a ConstraintLayout root. inflate builds the tree from
 * the layout resource, and bind collects the six required children by id. bind throws on the first
 * absent child, before any binding object exists. The result only gives access to views; it holds
 * no listeners or data.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// [Java 바인딩] R.layout.dlg_server_notice에 대한 viewBinding입니다.
public final class DlgServerNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDlgClose;

  @NonNull
  public final TextView btnSnoticeTodayCheck;

  /**
   * Typed as PhotoView, so the view at iv_snotice_content must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView ivSnoticeContent;

  @NonNull
  public final LinearLayout llSnoticeContent;

  @NonNull
  public final TextView tvSnoticeContent;

  @NonNull
  public final TextView tvSnoticeTitle;

  private DlgServerNoticeBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView btnDlgClose,
                                 @NonNull TextView btnSnoticeTodayCheck,
                                 @NonNull PhotoView ivSnoticeContent,
                                 @NonNull LinearLayout llSnoticeContent,
                                 @NonNull TextView tvSnoticeContent,
                                 @NonNull TextView tvSnoticeTitle) {
    this.rootView = rootView;
    this.btnDlgClose = btnDlgClose;
    this.btnSnoticeTodayCheck = btnSnoticeTodayCheck;
    this.ivSnoticeContent = ivSnoticeContent;
    this.llSnoticeContent = llSnoticeContent;
    this.tvSnoticeContent = tvSnoticeContent;
    this.tvSnoticeTitle = tvSnoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgServerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgServerNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot stays false so that
    // attaching depends only on the caller's flag below.
    View root = inflater.inflate(R.layout.dlg_server_notice, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgServerNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_dlg_close;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup. Binding a lone view therefore fails right here, with a message naming
      // btn_dlg_close.
      ImageView btnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.btn_snotice_today_check;
      TextView btnSnoticeTodayCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnSnoticeTodayCheck == null) {
        break missingId;
      }

      id = R.id.iv_snotice_content;
      PhotoView ivSnoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (ivSnoticeContent == null) {
        break missingId;
      }

      id = R.id.ll_snotice_content;
      LinearLayout llSnoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (llSnoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_snotice_content;
      TextView tvSnoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_snotice_title;
      TextView tvSnoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoticeTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown
      // after all six lookups have succeeded.
      return new DlgServerNoticeBinding((ConstraintLayout) rootView, btnDlgClose,
          btnSnoticeTodayCheck, ivSnoticeContent, llSnoticeContent, tvSnoticeContent,
          tvSnoticeTitle);
    }
    // getResourceName turns the int id back into a package:id/entry string, so a missing
    // tv_snotice_title yields a message ending in id/tv_snotice_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
