/*
 * Binds the row layout item_dlg_cable_cablelist_iot_new so callers get typed references instead of
 * repeated id lookups. Both inflate overloads create the row and pass it to bind. bind finds six
 * required children under the root and stores them in final fields. A missing child stops
 * construction with an exception that names its id. Each binding holds only the views of the one
 * root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One product row of the IoT picker (also inflated by id in IotListDialog and IotCustomizeDialog):
 * name, purchase type, count, detail button, summary and the pay-type choices.
 */
public final class ItemIotlistBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot already typed as LinearLayout, so callers need no cast to
   * place the row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countButton;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final TextView nameText;

  /**
   * This is the only child bound as a LinearLayout; the name, summary and the count, detail and
   * type buttons are all TextViews.
   */
  @NonNull
  public final LinearLayout payTypeLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView typeButton;

  private ItemIotlistBinding(@NonNull LinearLayout rootView, @NonNull TextView countButton,
      @NonNull TextView detailButton, @NonNull TextView nameText,
      @NonNull LinearLayout payTypeLayout, @NonNull TextView summaryText,
      @NonNull TextView typeButton) {
    this.rootView = rootView;
    this.countButton = countButton;
    this.detailButton = detailButton;
    this.nameText = nameText;
    this.payTypeLayout = payTypeLayout;
    this.summaryText = summaryText;
    this.typeButton = typeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIotlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIotlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left
    // false here and done by the addView below, so attachToParent true with a null parent ends in
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_dlg_cable_cablelist_iot_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIotlistBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_iotlist_item_count;
      TextView countButton = ViewBindings.findChildViewById(rootView, id);
      if (countButton == null) {
        break missingId;
      }

      id = R.id.btn_iotlist_item_detail;
      TextView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_item_title;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ll_iotlist_item_paytype;
      LinearLayout payTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (payTypeLayout == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_item_info;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.btn_iotlist_item_type;
      TextView typeButton = ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new ItemIotlistBinding((LinearLayout) rootView, countButton, detailButton, nameText,
          payTypeLayout, summaryText, typeButton);
    }
    // This is reached only through a break, so id still holds the id whose lookup returned null.
    // For example, if the detail button is absent, the message ends with the resource name for
    // btn_iotlist_item_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
