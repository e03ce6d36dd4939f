/*
 * Holds direct references to the views of the dlg_macro_edit layout, each found once by id, so
 * callers need no lookups of their own. inflate creates the layout unattached, adds it to the
 * parent only when asked, and passes it to bind. bind checks every required id and builds the
 * holder only when all seven exist; otherwise it throws. The root must be a FrameLayout, because
 * bind casts it without checking.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The memo phrase (상용구) dialog of MacroEditFragment: the list, its empty text, the interval,
 * add, apply and close buttons, and the barrier shown while a change is sent.
 */
public final class BaseCharge implements ViewBinding {
  /**
   * The inflated root, returned by getRoot to whoever attaches it or shows it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMacroAdd;

  @NonNull
  public final TextView btnMacroApply;

  @NonNull
  public final TextView btnMacroClose;

  @NonNull
  public final TextView btnMacroInterval;

  @NonNull
  public final RecyclerView rvMacro;

  @NonNull
  public final TextView tvMacroEmpty;

  @NonNull
  public final View viewMacroBarrier;

  private BaseCharge(@NonNull FrameLayout rootView, @NonNull TextView btnMacroAdd,
      @NonNull TextView btnMacroApply, @NonNull TextView btnMacroClose,
      @NonNull TextView btnMacroInterval, @NonNull RecyclerView rvMacro,
      @NonNull TextView tvMacroEmpty, @NonNull View viewMacroBarrier) {
    this.rootView = rootView;
    this.btnMacroAdd = btnMacroAdd;
    this.btnMacroApply = btnMacroApply;
    this.btnMacroClose = btnMacroClose;
    this.btnMacroInterval = btnMacroInterval;
    this.rvMacro = rvMacro;
    this.tvMacroEmpty = tvMacroEmpty;
    this.viewMacroBarrier = viewMacroBarrier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCharge inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, but the parent still supplies layout params.
    // Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_macro_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCharge bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labelled block is left by break at the first missing view, and id then holds that view's
    // id. Reaching the return inside means all seven were found.
    missingId: {
      id = R.id.btn_macro_add;
      TextView btnMacroAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnMacroAdd == null) {
        break missingId;
      }

      id = R.id.btn_macro_apply;
      TextView btnMacroApply = ViewBindings.findChildViewById(rootView, id);
      if (btnMacroApply == null) {
        break missingId;
      }

      id = R.id.btn_macro_close;
      TextView btnMacroClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMacroClose == null) {
        break missingId;
      }

      id = R.id.btn_macro_interval;
      TextView btnMacroInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnMacroInterval == null) {
        break missingId;
      }

      id = R.id.rv_macro;
      RecyclerView rvMacro = ViewBindings.findChildViewById(rootView, id);
      if (rvMacro == null) {
        break missingId;
      }

      id = R.id.tv_macro_empty;
      TextView tvMacroEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMacroEmpty == null) {
        break missingId;
      }

      id = R.id.view_macro_barrier;
      View viewMacroBarrier = ViewBindings.findChildViewById(rootView, id);
      if (viewMacroBarrier == null) {
        break missingId;
      }

      // A root of any other type than FrameLayout makes this cast throw ClassCastException.
      return new BaseCharge((FrameLayout) rootView, btnMacroAdd, btnMacroApply, btnMacroClose,
          btnMacroInterval, rvMacro, tvMacroEmpty, viewMacroBarrier);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
