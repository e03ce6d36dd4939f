/*
 * Wraps R.layout.act_splash so that its nine child views can be reached as typed fields. The
 * inflate overloads create the root, optionally add it to a parent, and pass it to bind. bind
 * finds each child by id in declaration order and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * Holds the views of R.layout.act_splash: the text images that ActSplash animates in turn, the
 * three bouncing dots with their group, and the status message.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first text block is a LinearLayout, while each other text part is a single ImageView.
   */
  @NonNull
  public final LinearLayout llSplashText1;

  @NonNull
  public final ImageView ivSplashText12;

  @NonNull
  public final ImageView ivSplashText14;

  @NonNull
  public final ImageView ivSplashText2;

  /**
   * A ConstraintLayout Group is itself a view, so it is found by id like the others; a visibility
   * set on it is applied to the views it references in the layout.
   */
  @NonNull
  public final Group groupSplashDot;

  @NonNull
  public final ImageView ivSplashDot1;

  @NonNull
  public final ImageView ivSplashDot2;

  @NonNull
  public final ImageView ivSplashDot3;

  @NonNull
  public final TextView tvSplashMessage;

  /**
   * Called only from bind, once all nine lookups are non-null.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llSplashText1,
      @NonNull ImageView ivSplashText12, @NonNull ImageView ivSplashText14,
      @NonNull ImageView ivSplashText2, @NonNull Group groupSplashDot,
      @NonNull ImageView ivSplashDot1, @NonNull ImageView ivSplashDot2,
      @NonNull ImageView ivSplashDot3, @NonNull TextView tvSplashMessage) {
    this.rootView = rootView;
    this.llSplashText1 = llSplashText1;
    this.ivSplashText12 = ivSplashText12;
    this.ivSplashText14 = ivSplashText14;
    this.ivSplashText2 = ivSplashText2;
    this.groupSplashDot = groupSplashDot;
    this.ivSplashDot1 = ivSplashDot1;
    this.ivSplashDot2 = ivSplashDot2;
    this.ivSplashDot3 = ivSplashDot3;
    this.tvSplashMessage = tvSplashMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told false; the root is added below only when attachToParent is set,
    // and that addView throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.act_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A break leaves this labelled block, skips the constructor and falls through to the throw; if
    // every lookup succeeds, the method returns from inside the block.
    missingId: {
      id = R.id.ll_splash_text1;
      LinearLayout llSplashText1 = ViewBindings.findChildViewById(rootView, id);
      if (llSplashText1 == null) {
        break missingId;
      }

      id = R.id.iv_splash_text1_2;
      ImageView ivSplashText12 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashText12 == null) {
        break missingId;
      }

      id = R.id.iv_splash_text1_4;
      ImageView ivSplashText14 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashText14 == null) {
        break missingId;
      }

      id = R.id.iv_splash_text2;
      ImageView ivSplashText2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashText2 == null) {
        break missingId;
      }

      id = R.id.group_splash_dot;
      Group groupSplashDot = ViewBindings.findChildViewById(rootView, id);
      if (groupSplashDot == null) {
        break missingId;
      }

      id = R.id.iv_splash_dot1;
      ImageView ivSplashDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashDot1 == null) {
        break missingId;
      }

      id = R.id.iv_splash_dot2;
      ImageView ivSplashDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashDot2 == null) {
        break missingId;
      }

      id = R.id.iv_splash_dot3;
      ImageView ivSplashDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashDot3 == null) {
        break missingId;
      }

      id = R.id.tv_splash_message;
      TextView tvSplashMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashMessage == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for a root of any other type, after
      // all nine lookups have succeeded.
      return new SplashBinding((ConstraintLayout) rootView, llSplashText1, ivSplashText12,
          ivSplashText14, ivSplashText2, groupSplashDot, ivSplashDot1, ivSplashDot2, ivSplashDot3,
          tvSplashMessage);
    }
    // Turns the numeric id into its full resource name for the message, e.g. the name of
    // iv_splash_dot2 when the first six views were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
