/*
 * Gives typed access to the dlg_recorder_menu layout: a ConstraintLayout root holding a close
 * image, two MainButtonView buttons and a title text. inflate creates the tree, and bind resolves
 * the four children in order. bind returns a binding only if all four are present; otherwise it
 * throws a NullPointerException naming the first missing id.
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
import sjw.core.monkeysphone.widget.MainButtonView;

public final class DlgRecorderMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MainButtonView listButton;

  @NonNull
  public final MainButtonView recordButton;

  @NonNull
  public final TextView titleText;

  private DlgRecorderMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull MainButtonView listButton,
      @NonNull MainButtonView recordButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.listButton = listButton;
    this.recordButton = recordButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent only provides layout parameters, and attaches
   * afterwards by addView. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DlgRecorderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_recorder_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRecorderMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_dlg_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_recorder_list;
      // The generic lookup returns whatever view carries this id, cast to the assignment type. A
      // view of another class under this id therefore fails with ClassCastException rather than
      // the missing-view error.
      MainButtonView listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.btn_recorder_record;
      MainButtonView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, so a root of another type passes all four
      // lookups and then throws ClassCastException.
      return new DlgRecorderMenuBinding((ConstraintLayout) rootView, closeButton, listButton,
          recordButton, titleText);
    }
    // Example: with btn_recorder_list missing, id still holds R.id.btn_recorder_list when the
    // break lands here, so that name is reported; btn_recorder_record and title are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
