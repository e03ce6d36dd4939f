/*
 * Gives typed access to the views of the dlg_print_consulting layout, a ConstraintLayout with
 * cancel, close and OK controls, a fragment container and four texts. inflate creates the layout
 * and passes its root to bind, and bind can also wrap an existing view. bind checks eight ids in a
 * fixed order and throws a NullPointerException naming the first missing one. A binding is
 * therefore built only when all eight views are present.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DlgPrintConsultingBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView okButton;

  /**
   * A FragmentContainerView hosts a fragment. bind only hands over the container and places no
   * fragment in it.
   */
  @NonNull
  public final FragmentContainerView forListContainer;

  @NonNull
  public final TextView bunhalList;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView tonghabList;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, once every view is known to exist.
   */
  private DlgPrintConsultingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton, @NonNull TextView okButton,
      @NonNull FragmentContainerView forListContainer, @NonNull TextView bunhalList,
      @NonNull TextView notice, @NonNull TextView tonghabList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.forListContainer = forListContainer;
    this.bunhalList = bunhalList;
    this.notice = notice;
    this.tonghabList = tonghabList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPrintConsultingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches only through the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_print_consulting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPrintConsultingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // When several ids are missing, only the first in this order is reported, because the block
      // is left at the first null.
      id = R.id.btnPrintConsultingCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnPrintConsultingClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The field names in this class differ from the resource ids: okButton comes from
      // btnPrtinConsultingOk. Search by the id, as spelled here, when tracing a view back to the
      // layout.
      id = R.id.btnPrtinConsultingOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.fcvPrintConsultingForList;
      // The generic lookup is checked against the variable's type, so a view of another class
      // under this id throws ClassCastException instead of returning null.
      FragmentContainerView forListContainer = ViewBindings.findChildViewById(rootView, id);
      if (forListContainer == null) {
        break missingId;
      }

      id = R.id.tvPrintConsultingBunhalList;
      TextView bunhalList = ViewBindings.findChildViewById(rootView, id);
      if (bunhalList == null) {
        break missingId;
      }

      id = R.id.tvPrintConsultingNotice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.tvPrintConsultingTonghabList;
      TextView tonghabList = ViewBindings.findChildViewById(rootView, id);
      if (tonghabList == null) {
        break missingId;
      }

      id = R.id.tvPrintConsutingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, matching getRoot's return
      // type.
      return new DlgPrintConsultingBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          okButton, forListContainer, bunhalList, notice, tonghabList, title);
    }
    // Example: if tvPrintConsultingNotice is absent, the block breaks at the sixth lookup with id
    // holding that id, and getResourceName turns it into a package:id/tvPrintConsultingNotice
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
