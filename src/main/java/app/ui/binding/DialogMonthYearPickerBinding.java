/*
 * Binds the four required views of the year and month picker dialog, two TextView buttons and two
 * NumberPicker widgets under a ConstraintLayout root. inflate produces the layout and passes it to
 * bind, which finds cancel, confirm, month and year in that order and throws on the first one
 * absent. The pickers come back as laid out, since this class sets no ranges or values on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The year / month picker: two number pickers side by side and cancel / confirm.
 */
public final class DialogMonthYearPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Nothing here links the two pickers, so a caller reads and sets each one's value separately.
   */
  @NonNull
  public final NumberPicker npPickerMonth;

  @NonNull
  public final NumberPicker npPickerYear;

  private DialogMonthYearPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull NumberPicker npPickerMonth, @NonNull NumberPicker npPickerYear) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.npPickerMonth = npPickerMonth;
    this.npPickerYear = npPickerYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller owns attaching the returned root, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Month is looked up before year, so a layout missing both reports np_picker_month.
      id = R.id.np_picker_month;
      NumberPicker npPickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (npPickerMonth == null) {
        break missingId;
      }

      id = R.id.np_picker_year;
      NumberPicker npPickerYear = ViewBindings.findChildViewById(rootView, id);
      if (npPickerYear == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here instead of
      // the missing-view error.
      return new DialogMonthYearPickerBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, npPickerMonth, npPickerYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
