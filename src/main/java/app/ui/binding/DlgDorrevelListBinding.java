/*
 * Holds typed references to the views of the dlg_dorrevel_list layout. Both inflate overloads
 * inflate the layout and hand the root to bind. bind finds four children by id, takes the root
 * itself as container, and passes them to the private constructor. getRoot and container return
 * the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * Holds the views of R.layout.dlg_dorrevel_list. All fields are non-null after bind, or bind throws.
 */
public final class DlgDorrevelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnDlgCancel;

  @NonNull
  public final ImageView btnDlgClose;

  /**
   * Same object as the root, set by casting rootView in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private DlgDorrevelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDlgCancel, @NonNull ImageView btnDlgClose,
      @NonNull ConstraintLayout container, @NonNull RecyclerView list, @NonNull TextView title) {
    this.root = rootView;
    this.btnDlgCancel = btnDlgCancel;
    this.btnDlgClose = btnDlgClose;
    this.container = container;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DlgDorrevelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDorrevelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching. The parent, if any, only supplies layout
    // params, and addView below attaches on request.
    View root = inflater.inflate(R.layout.dlg_dorrevel_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDorrevelListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_dlg_cancel;
      TextView btnDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgCancel == null) {
        break missingId;
      }

      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child lookup searches below the root. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the list and title are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_dorrevel_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_dorrevel_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DlgDorrevelListBinding((ConstraintLayout) rootView, btnDlgCancel, btnDlgClose,
          container, list, title);
    }
    // Example: with rv_dorrevel_list absent, id still holds R.id.rv_dorrevel_list, and the message
    // names it in package:id/rv_dorrevel_list form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
