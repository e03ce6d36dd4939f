/*
 * Binds the four required children of the item_macro row under a ConstraintLayout root. Callers
 * either inflate the row, optionally attaching it to a parent, or bind a view that already exists.
 * bind checks the children one id at a time and either builds the binding or throws, naming the
 * first id it could not find.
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

/**
 * One macro (saved phrase) row: drag handle, name, edit and delete.
 */
public final class ItemMacroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView macroName;

  private ItemMacroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deleteButton,
      @NonNull ImageView dragHandle, @NonNull TextView editButton, @NonNull TextView macroName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.dragHandle = dragHandle;
    this.editButton = editButton;
    this.macroName = macroName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMacroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMacroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching even when a parent is given, so the parent only
    // supplies layout params. Attaching happens once, in the addView below.
    View root = inflater.inflate(R.layout.item_macro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMacroBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first null, in the order delete, drag, edit, name. If both drag_handle
      // and macro_name were absent, the exception would name drag_handle.
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.macro_name;
      TextView macroName = ViewBindings.findChildViewById(rootView, id);
      if (macroName == null) {
        break missingId;
      }

      // The ConstraintLayout cast is a precondition on the root view. A root of any other type
      // fails here rather than at a lookup.
      return new ItemMacroBinding((ConstraintLayout) rootView, deleteButton, dragHandle, editButton,
          macroName);
    }
    // getResourceName gives the full package:type/entry form, so a missing edit button is reported
    // with a name ending in id/edit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
