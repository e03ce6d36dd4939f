/*
 * Binds the option_picker layout: a close ImageView and four TextView options under a
 * ConstraintLayout root. bind checks the five ids in spelling order (close, first, fourth, second,
 * third) rather than screen order. It builds the binding only once all five are found.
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
 * The four-way partner-app menu and close.
 */
public final class OptionPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is bound as an ImageView, while the four options are TextViews. The binding keeps no
   * state linking the close control to the options.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnFirst;

  @NonNull
  public final TextView btnFourth;

  @NonNull
  public final TextView btnSecond;

  @NonNull
  public final TextView btnThird;

  private OptionPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnFirst, @NonNull TextView btnFourth, @NonNull TextView btnSecond,
      @NonNull TextView btnThird) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFirst = btnFirst;
    this.btnFourth = btnFourth;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToParent true also needs
    // that parent to be non-null for the addView below.
    View root = inflater.inflate(R.layout.option_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionPickerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_first;
      TextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      // btn_fourth is checked before btn_second because the lookup order follows id spelling. A
      // layout lacking both reports btn_fourth.
      id = R.id.btn_fourth;
      TextView btnFourth = ViewBindings.findChildViewById(rootView, id);
      if (btnFourth == null) {
        break missingId;
      }

      id = R.id.btn_second;
      TextView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.btn_third;
      TextView btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. All five children have already been
      // found by the time it runs.
      return new OptionPickerBinding((ConstraintLayout) rootView, btnClose, btnFirst, btnFourth,
          btnSecond, btnThird);
    }
    // The message names the first id that failed. For example, a missing close control gives a
    // name ending in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
