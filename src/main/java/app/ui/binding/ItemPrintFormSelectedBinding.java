/*
 * Gives typed access to the item_print_form_selected layout: a remove image and two text views.
 * inflate creates the tree and passes it to bind. bind finds each child in order and builds the
 * holder only when all three exist. Otherwise it throws a NullPointerException naming the first id
 * that is missing. Only the three-argument inflate is offered.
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

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPrintFormSelectedBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPrintFormRemove;

  @NonNull
  public final TextView tvPrintFormName;

  @NonNull
  public final TextView tvPrintFormTelecom;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ItemPrintFormSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPrintFormRemove, @NonNull TextView tvPrintFormName,
      @NonNull TextView tvPrintFormTelecom) {
    this.rootView = rootView;
    this.btnPrintFormRemove = btnPrintFormRemove;
    this.tvPrintFormName = tvPrintFormName;
    this.tvPrintFormTelecom = tvPrintFormTelecom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers always choose parent and whether to attach.
   */
  @NonNull
  public static ItemPrintFormSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's top view. parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_print_form_selected, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintFormSelectedBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A miss exits the block with id naming the missing view; success returns from inside it.
    missingId: {
      id = R.id.btn_print_form_remove;
      // A view of another type under this id throws ClassCastException here, before the remaining
      // lookups run.
      ImageView btnPrintFormRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrintFormRemove == null) {
        break missingId;
      }

      id = R.id.tv_print_form_name;
      TextView tvPrintFormName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrintFormName == null) {
        break missingId;
      }

      id = R.id.tv_print_form_telecom;
      TextView tvPrintFormTelecom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrintFormTelecom == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast to ConstraintLayout is the
      // final check.
      return new ItemPrintFormSelectedBinding((ConstraintLayout) rootView, btnPrintFormRemove,
          tvPrintFormName, tvPrintFormTelecom);
    }
    // For example, an absent btn_print_form_remove yields a message ending in
    // id/btn_print_form_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
