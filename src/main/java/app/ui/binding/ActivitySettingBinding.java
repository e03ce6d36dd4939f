/*
 * Holds typed references to the root ConstraintLayout of the activity_setting layout and to five
 * TextViews inside it, so callers can reach them without repeated lookups. inflate turns the
 * layout resource into a view tree and passes it to bind. bind looks up each required child by id
 * and stops at the first one that is absent. Otherwise it builds an immutable binding through the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// [Java 바인딩] R.layout.activity_setting에 대한 viewBinding입니다.
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind requires it to be a ConstraintLayout, and getRoot hands back this
   * same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSettingDisplayCheck;

  @NonNull
  public final TextView btnSettingMainEffect;

  @NonNull
  public final TextView btnSettingPushCheck;

  @NonNull
  public final TextView btnSettingYogum;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TextView btnSettingDisplayCheck,
                                 @NonNull TextView btnSettingMainEffect,
                                 @NonNull TextView btnSettingPushCheck,
                                 @NonNull TextView btnSettingYogum,
                                 @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.btnSettingDisplayCheck = btnSettingDisplayCheck;
    this.btnSettingMainEffect = btnSettingMainEffect;
    this.btnSettingPushCheck = btnSettingPushCheck;
    this.btnSettingYogum = btnSettingYogum;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false, so attaching happens only in the next step and only under the caller's flag.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSettingDisplayCheck;
      TextView btnSettingDisplayCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingDisplayCheck == null) {
        break missingId;
      }

      id = R.id.btnSettingMainEffect;
      TextView btnSettingMainEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingMainEffect == null) {
        break missingId;
      }

      id = R.id.btnSettingPushCheck;
      TextView btnSettingPushCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPushCheck == null) {
        break missingId;
      }

      id = R.id.btnSettingYogum;
      TextView btnSettingYogum = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingYogum == null) {
        break missingId;
      }

      id = R.id.tvSettingTitle;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnSettingDisplayCheck,
          btnSettingMainEffect, btnSettingPushCheck, btnSettingYogum, tvSettingTitle);
    }
    // Reached only through break, with id holding the first lookup that returned null. Lookups run
    // in the order written, so if both btnSettingPushCheck and tvSettingTitle are absent, the
    // message names btnSettingPushCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
