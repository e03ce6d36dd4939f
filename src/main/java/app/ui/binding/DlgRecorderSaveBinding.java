/*
 * Holds typed references to the views of the dlg_recorder_save layout. The single inflate method
 * inflates the layout and passes its root to bind. bind looks up eight children by id in a fixed
 * order and builds the holder through the private constructor; once built, the holder does not
 * change. Any absent view aborts the whole bind. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DlgRecorderSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final EditText fileNameInput;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView requestNotice;

  @NonNull
  public final TextView sameFileNotice;

  @NonNull
  public final TextView saveNoticeTitle;

  /**
   * Typed only as View, so any view class under view_recorder_divider is accepted.
   */
  @NonNull
  public final View divider;

  private DlgRecorderSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnSave,
      @NonNull EditText fileNameInput, @NonNull TextView previewText,
      @NonNull TextView requestNotice, @NonNull TextView sameFileNotice,
      @NonNull TextView saveNoticeTitle, @NonNull View divider) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.fileNameInput = fileNameInput;
    this.previewText = previewText;
    this.requestNotice = requestNotice;
    this.sameFileNotice = sameFileNotice;
    this.saveNoticeTitle = saveNoticeTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The only inflate entry point, so callers always choose the parent and the attach flag; null
   * and false give a detached root.
   */
  @NonNull
  public static DlgRecorderSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets a non-null parent supply layout params
    // without the inflater adding the root.
    View root = inflater.inflate(R.layout.dlg_recorder_save, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRecorderSaveBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_recorder_cancel;
      // Found as AppCompatTextView; a plain TextView under this id would throw ClassCastException
      // instead of being reported missing.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_recorder_save;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_file_name;
      // Each result is cast to its local's type, so the layout must declare an EditText, or a
      // subclass of it, under this id.
      EditText fileNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fileNameInput == null) {
        break missingId;
      }

      id = R.id.tv_file_name_preview;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.tv_recorder_request_notice;
      TextView requestNotice = ViewBindings.findChildViewById(rootView, id);
      if (requestNotice == null) {
        break missingId;
      }

      id = R.id.tv_recorder_same_file;
      TextView sameFileNotice = ViewBindings.findChildViewById(rootView, id);
      if (sameFileNotice == null) {
        break missingId;
      }

      id = R.id.tv_recorder_save_notice_title;
      TextView saveNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveNoticeTitle == null) {
        break missingId;
      }

      id = R.id.view_recorder_divider;
      // Last lookup; reaching the return below means all eight views were found.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DlgRecorderSaveBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          fileNameInput, previewText, requestNotice, sameFileNotice, saveNoticeTitle, divider);
    }
    // id still holds the id whose lookup came back null, for example R.id.et_file_name when the
    // input is absent. getResourceName turns it into the package:id/et_file_name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
