/*
 * Binds the plan_info_dialog layout: a title, two plan entries, their name texts and two info
 * texts, under a ConstraintLayout root. The two plan entries are bound as LinearLayouts, while the
 * five text fields are TextViews. bind looks up all seven ids in spelling order and throws naming
 * the first one that is absent. Otherwise it returns a binding whose final fields are set once and
 * then never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The contract-plan info popup: title and the two plans with their descriptions.
 */
public final class PlanInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a LinearLayout despite the btn prefix. It is a container found by id, so
   * TextView methods are not available on it.
   */
  @NonNull
  public final LinearLayout btnFirstPlan;

  @NonNull
  public final LinearLayout btnSecondPlan;

  @NonNull
  public final TextView tvFirstPlanName;

  @NonNull
  public final TextView tvSecondPlanName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Info1 and Info2 are bound as separate TextViews. Nothing in the binding pairs them with the
   * first or second plan, so the code using it decides which text goes where.
   */
  @NonNull
  public final TextView tvYakjungPlanInfo1;

  @NonNull
  public final TextView tvYakjungPlanInfo2;

  /**
   * The constructor is private, so a binding exists only after bind has found all seven views.
   */
  private PlanInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnFirstPlan, @NonNull LinearLayout btnSecondPlan,
      @NonNull TextView tvFirstPlanName, @NonNull TextView tvSecondPlanName,
      @NonNull TextView tvTitle, @NonNull TextView tvYakjungPlanInfo1,
      @NonNull TextView tvYakjungPlanInfo2) {
    this.rootView = rootView;
    this.btnFirstPlan = btnFirstPlan;
    this.btnSecondPlan = btnSecondPlan;
    this.tvFirstPlanName = tvFirstPlanName;
    this.tvSecondPlanName = tvSecondPlanName;
    this.tvTitle = tvTitle;
    this.tvYakjungPlanInfo1 = tvYakjungPlanInfo1;
    this.tvYakjungPlanInfo2 = tvYakjungPlanInfo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent true also requires that
    // parent for the addView below.
    View root = inflater.inflate(R.layout.plan_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanInfoDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_first_plan;
      LinearLayout btnFirstPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstPlan == null) {
        break missingId;
      }

      id = R.id.btn_second_plan;
      LinearLayout btnSecondPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondPlan == null) {
        break missingId;
      }

      id = R.id.tv_first_plan_name;
      TextView tvFirstPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPlanName == null) {
        break missingId;
      }

      id = R.id.tv_second_plan_name;
      TextView tvSecondPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPlanName == null) {
        break missingId;
      }

      // tv_title is checked after both plan names, because the lookup order follows id spelling
      // and not the dialog's top-to-bottom layout.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yakjung_plan_info1;
      TextView tvYakjungPlanInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYakjungPlanInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_yakjung_plan_info2;
      TextView tvYakjungPlanInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvYakjungPlanInfo2 == null) {
        break missingId;
      }

      // All seven children exist by this point. The root still has to be a ConstraintLayout, or
      // the cast throws.
      return new PlanInfoDialogBinding((ConstraintLayout) rootView, btnFirstPlan, btnSecondPlan,
          tvFirstPlanName, tvSecondPlanName, tvTitle, tvYakjungPlanInfo1, tvYakjungPlanInfo2);
    }
    // id holds the last id tried. For example, a dialog missing tv_yakjung_plan_info2 alone gets a
    // message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
