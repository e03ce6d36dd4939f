/*
 * Binds the guidebook print dialog layout, whose root must be a ConstraintLayout. It exposes the
 * title, three image buttons (close, reset, history load), two text buttons (cancel, ok) and an
 * included print form held through its own PrintFormBinding. inflate creates the tree and passes
 * it to bind. bind resolves the views in order and builds the nested binding before checking the
 * title, and on a failed lookup it throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class GuidebookPrintDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView historyLoadButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView resetButton;

  /**
   * The included layout is held as a nested binding rather than a View, so the widgets inside the
   * form are reached through listsLayout's own fields.
   */
  @NonNull
  public final PrintFormBinding listsLayout;

  @NonNull
  public final TextView titleText;

  private GuidebookPrintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull ImageView historyLoadButton, @NonNull TextView okButton,
      @NonNull ImageView resetButton, @NonNull PrintFormBinding listsLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.historyLoadButton = historyLoadButton;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.listsLayout = listsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidebookPrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_guidebook_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidebookPrintDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_guidebook_print_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_print_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_print_history_load;
      ImageView historyLoadButton = ViewBindings.findChildViewById(rootView, id);
      if (historyLoadButton == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_print_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_print_reset;
      ImageView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.in_guidebook_lists;
      // The include is first found as a plain View under the include's own ID, and only its
      // presence is checked before it is handed to the nested binding.
      View listsLayout = ViewBindings.findChildViewById(rootView, id);
      if (listsLayout == null) {
        break missingId;
      }
      // This runs before the title lookup, so anything PrintFormBinding.bind throws surfaces ahead
      // of a missing-title error.
      PrintFormBinding binding_listsLayout = PrintFormBinding.bind(listsLayout);

      id = R.id.tv_guidebook_print_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GuidebookPrintDialogBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          historyLoadButton, okButton, resetButton, binding_listsLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
