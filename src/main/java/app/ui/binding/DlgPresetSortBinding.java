/*
 * Gives typed access to the dlg_preset_sort layout: a close image, a text button, a text view
 * named empty, a RecyclerView and a title. inflate builds the tree and hands it to bind. bind
 * finds all five children before creating the holder and otherwise throws a NullPointerException
 * naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DlgPresetSortBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDlgClose;

  @NonNull
  public final TextView btnDlgOk;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView rcvPresetList;

  @NonNull
  public final TextView title;

  /**
   * Only bind constructs instances, after confirming every view exists.
   */
  private DlgPresetSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDlgClose,
      @NonNull TextView btnDlgOk, @NonNull TextView empty, @NonNull RecyclerView rcvPresetList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDlgClose = btnDlgClose;
    this.btnDlgOk = btnDlgOk;
    this.empty = empty;
    this.rcvPresetList = rcvPresetList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPresetSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false means the parent is never touched on the delegated path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPresetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view, not parent.
    View root = inflater.inflate(R.layout.dlg_preset_sort, parent, false);
    // Requires a non-null parent when true, because addView is called directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPresetSortBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out leaves id at the lookup that failed; success returns from inside the block.
    missingId: {
      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      // Lookups run in this order, so if both btn_dlg_ok and title are missing, only btn_dlg_ok is
      // reported.
      id = R.id.btn_dlg_ok;
      TextView btnDlgOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDlgOk == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rcv_preset_list;
      // A non-RecyclerView under this id throws ClassCastException rather than the missing-view
      // error.
      RecyclerView rcvPresetList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvPresetList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all five children found; the root cast comes last.
      return new DlgPresetSortBinding((ConstraintLayout) rootView, btnDlgClose, btnDlgOk, empty,
          rcvPresetList, title);
    }
    // Builds the message from the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
