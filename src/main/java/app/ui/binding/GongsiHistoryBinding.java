/*
 * Binds the act_gongsi_history screen layout: an app bar ConstraintLayout, a FrameLayout
 * container, a ConstraintLayout Group, two ImageViews, a HeaderButton, a title TextView and a
 * plain View, all under a ConstraintLayout root. The no-argument inflate is for a screen with no
 * parent yet. The three-argument inflate can also add the root to a parent. Both end in bind,
 * which checks the eight children in declaration order and throws on the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.HeaderButton;

public final class GongsiHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Group prevGroup;

  @NonNull
  public final ImageView monkeyImage;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final HeaderButton gijunButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View prevButton;

  private GongsiHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBar, @NonNull FrameLayout container,
      @NonNull Group prevGroup, @NonNull ImageView monkeyImage, @NonNull ImageView prevImage,
      @NonNull HeaderButton gijunButton, @NonNull TextView title, @NonNull View prevButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.prevGroup = prevGroup;
    this.monkeyImage = monkeyImage;
    this.prevImage = prevImage;
    this.gijunButton = gijunButton;
    this.title = title;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongsiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to a screen's content view. The root gets no LayoutParams from a parent, and the
    // screen sets its own when the view is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GongsiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root even when a parent is
    // given, which is what bind expects.
    View root = inflater.inflate(R.layout.act_gongsi_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongsiHistoryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.cl_gongsi_history_appbar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fl_gongsi_history_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.group_gongsi_history_prev;
      Group prevGroup = ViewBindings.findChildViewById(rootView, id);
      if (prevGroup == null) {
        break missingId;
      }

      id = R.id.iv_gongsi_history_monkey;
      ImageView monkeyImage = ViewBindings.findChildViewById(rootView, id);
      if (monkeyImage == null) {
        break missingId;
      }

      id = R.id.iv_gongsi_history_prev;
      ImageView prevImage = ViewBindings.findChildViewById(rootView, id);
      if (prevImage == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_history_gijun;
      // findChildViewById is generic, so the assignment casts to HeaderButton and throws
      // ClassCastException if the view with this ID is of another type.
      HeaderButton gijunButton = ViewBindings.findChildViewById(rootView, id);
      if (gijunButton == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_history_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_gongsi_history_prev_btn;
      View prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a ConstraintLayout for the
      // cast to pass.
      return new GongsiHistoryBinding((ConstraintLayout) rootView, appBar, container, prevGroup,
          monkeyImage, prevImage, gijunButton, title, prevButton);
    }
    // For example, if the Group is absent, id is R.id.group_gongsi_history_prev and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
