/*
 * Binds one guidebook print list row: an icon, a title, and a count field with minus and plus
 * buttons, under a ConstraintLayout root. bind finds six views in turn, including a
 * ConstraintLayout Group, and builds the instance only when every lookup succeeds; the first
 * missing id is reported in a NullPointerException. The class holds references only, and nothing
 * in it changes the count or reacts to the buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One row of the guidebook print list: icon and title, with a count that minus / plus change.
 */
public final class FormItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGuidebookPrintFormMinus;

  @NonNull
  public final TextView btnGuidebookPrintFormPlus;

  /**
   * An EditText, so the count it shows is user-editable text rather than a fixed label; any
   * parsing into a number is left to callers.
   */
  @NonNull
  public final EditText etGuidebookPrintFormCount;

  /**
   * A ConstraintLayout Group has no content of its own; it applies visibility and elevation to the
   * views it references, so setting it hides or shows those views together.
   */
  @NonNull
  public final Group groupGuidebookPrintFormCount;

  @NonNull
  public final ImageView ivGuidebookPrintListDataIcon;

  /**
   * An AppCompatTextView rather than a plain TextView; the lookup below must return that type to
   * be assigned.
   */
  @NonNull
  public final AppCompatTextView tvGuidebookPrintListTitle;

  private FormItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGuidebookPrintFormMinus, @NonNull TextView btnGuidebookPrintFormPlus,
      @NonNull EditText etGuidebookPrintFormCount, @NonNull Group groupGuidebookPrintFormCount,
      @NonNull ImageView ivGuidebookPrintListDataIcon,
      @NonNull AppCompatTextView tvGuidebookPrintListTitle) {
    this.rootView = rootView;
    this.btnGuidebookPrintFormMinus = btnGuidebookPrintFormMinus;
    this.btnGuidebookPrintFormPlus = btnGuidebookPrintFormPlus;
    this.etGuidebookPrintFormCount = etGuidebookPrintFormCount;
    this.groupGuidebookPrintFormCount = groupGuidebookPrintFormCount;
    this.ivGuidebookPrintListDataIcon = ivGuidebookPrintListDataIcon;
    this.tvGuidebookPrintListTitle = tvGuidebookPrintListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the row root, which bind needs; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.form_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_guidebook_print_form_minus;
      TextView btnGuidebookPrintFormMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidebookPrintFormMinus == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_print_form_plus;
      TextView btnGuidebookPrintFormPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidebookPrintFormPlus == null) {
        break missingId;
      }

      id = R.id.et_guidebook_print_form_count;
      EditText etGuidebookPrintFormCount = ViewBindings.findChildViewById(rootView, id);
      if (etGuidebookPrintFormCount == null) {
        break missingId;
      }

      // A Group is a View subclass, so it is found by id like any other child.
      id = R.id.group_guidebook_print_form_count;
      Group groupGuidebookPrintFormCount = ViewBindings.findChildViewById(rootView, id);
      if (groupGuidebookPrintFormCount == null) {
        break missingId;
      }

      id = R.id.iv_guidebook_print_list_data_icon;
      ImageView ivGuidebookPrintListDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidebookPrintListDataIcon == null) {
        break missingId;
      }

      // Checked last of six, so tv_guidebook_print_list_title is named only when the five earlier
      // lookups all succeed.
      id = R.id.tv_guidebook_print_list_title;
      AppCompatTextView tvGuidebookPrintListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidebookPrintListTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new FormItemBinding((ConstraintLayout) rootView, btnGuidebookPrintFormMinus,
          btnGuidebookPrintFormPlus, etGuidebookPrintFormCount, groupGuidebookPrintFormCount,
          ivGuidebookPrintListDataIcon, tvGuidebookPrintListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
