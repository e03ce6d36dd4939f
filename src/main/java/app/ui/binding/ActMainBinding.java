/*
 * Holds typed references to the views of the act_main layout, so callers reach them without their
 * own id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * every child by id, wraps two of them in MainScreenBinding and DrawerLayoutBinding, and hands
 * everything to the private constructor. Once built, the holder does not change: every reference
 * is final and set once. getRoot returns the same DrawerLayout that bind received.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.snowflake.WeatherView;

public final class ActMainBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, whose return type is narrowed to
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final ImageView btnHeaderMenu;

  @NonNull
  public final ImageView btnHeaderRefresh;

  /**
   * Nested holder over the child with id cl_main_content, so that part's views are reached through
   * contentMain's own fields.
   */
  @NonNull
  public final MainScreenBinding contentMain;

  /**
   * Wraps the child found under id drawer; it is not the same as the drawer field below, which is
   * the root.
   */
  @NonNull
  public final DrawerLayoutBinding drawerContent;

  /**
   * Same object as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final WeatherView effect;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final AppCompatImageView effectFrame;

  @NonNull
  public final ImageView effectObject1;

  @NonNull
  public final ImageView effectObject2;

  @NonNull
  public final ImageView effectObjectBottom;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView effectWord;

  private ActMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnHeaderMenu,
      @NonNull ImageView btnHeaderRefresh, @NonNull MainScreenBinding contentMain,
      @NonNull DrawerLayoutBinding drawerContent, @NonNull DrawerLayout drawer,
      @NonNull WeatherView effect, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull FrameLayout header, @NonNull AppCompatImageView effectFrame,
      @NonNull ImageView effectObject1, @NonNull ImageView effectObject2,
      @NonNull ImageView effectObjectBottom, @NonNull TextView headerTitle,
      @NonNull TextView effectWord) {
    this.root = rootView;
    this.btnHeaderMenu = btnHeaderMenu;
    this.btnHeaderRefresh = btnHeaderRefresh;
    this.contentMain = contentMain;
    this.drawerContent = drawerContent;
    this.drawer = drawer;
    this.effect = effect;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.header = header;
    this.effectFrame = effectFrame;
    this.effectObject1 = effectObject1;
    this.effectObject2 = effectObject2;
    this.effectObjectBottom = effectObjectBottom;
    this.headerTitle = headerTitle;
    this.effectWord = effectWord;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and no parent shapes its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent but false lets a non-null parent build the root's layout params without
    // attaching it; attaching is then done by addView, and only when asked.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed check breaks out of this labelled block with id still holding the id just
    // tried; only a full pass reaches the return.
    missingId: {
      id = R.id.btn_header_menu;
      // The lookup searches the root's children, not the root, and the result is cast to the
      // local's type. A view of another class under this id therefore throws ClassCastException
      // instead of being reported missing.
      ImageView btnHeaderMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderMenu == null) {
        break missingId;
      }

      id = R.id.btn_header_refresh;
      ImageView btnHeaderRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderRefresh == null) {
        break missingId;
      }

      id = R.id.cl_main_content;
      View clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }
      // Bound right after the null check, so MainScreenBinding.bind is never given null.
      MainScreenBinding contentMain = MainScreenBinding.bind(clMainContent);

      id = R.id.drawer;
      View drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }
      DrawerLayoutBinding drawerContent = DrawerLayoutBinding.bind(drawer);

      // The root itself is cast, since the child lookup cannot return it. A root that is not a
      // DrawerLayout throws ClassCastException here, before the later views are checked.
      DrawerLayout drawer1 = (DrawerLayout) rootView;

      id = R.id.effect;
      WeatherView effect = ViewBindings.findChildViewById(rootView, id);
      if (effect == null) {
        break missingId;
      }

      id = R.id.guide_main_weather_notice_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_main_weather_notice_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_main_effect_frame;
      AppCompatImageView effectFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectFrame == null) {
        break missingId;
      }

      id = R.id.iv_main_effect_object1;
      ImageView effectObject1 = ViewBindings.findChildViewById(rootView, id);
      if (effectObject1 == null) {
        break missingId;
      }

      id = R.id.iv_main_effect_object2;
      ImageView effectObject2 = ViewBindings.findChildViewById(rootView, id);
      if (effectObject2 == null) {
        break missingId;
      }

      id = R.id.iv_main_effect_object_bottom;
      ImageView effectObjectBottom = ViewBindings.findChildViewById(rootView, id);
      if (effectObjectBottom == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_effect_word;
      TextView effectWord = ViewBindings.findChildViewById(rootView, id);
      if (effectWord == null) {
        break missingId;
      }

      // The same rootView is passed as both root and drawer1, so getRoot() and drawer are one
      // object.
      return new ActMainBinding((DrawerLayout) rootView, btnHeaderMenu, btnHeaderRefresh,
          contentMain, drawerContent, drawer1, effect, guideLeft, guideRight, header, effectFrame,
          effectObject1, effectObject2, effectObjectBottom, headerTitle, effectWord);
    }
    // Example: if tv_header_title is absent, id holds R.id.tv_header_title and the message ends
    // with a name of the form package:id/tv_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
