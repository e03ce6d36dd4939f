/*
 * Binds the recorder player dialog. It covers the playback buttons (play, pause, stop, previous,
 * next), a SeekBar with current and total time texts, a title area with an icon and a container,
 * two close controls, a ConstraintLayout Group and two Guidelines. There are two inflate entry
 * points: inflate always inflates without a parent, while inflateWithParent takes the parent and
 * the attach flag, and both end in bind. bind requires all sixteen child IDs and a
 * ConstraintLayout root, and reports the first missing ID in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class RecorderPlayerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayerNext;

  @NonNull
  public final ImageView btnPlayerPause;

  @NonNull
  public final ImageView btnPlayerPlay;

  @NonNull
  public final ImageView btnPlayerPrev;

  @NonNull
  public final ImageView btnPlayerStop;

  /**
   * The close control here is a FrameLayout, separate from ivRecorderClose, which is an ImageView;
   * both IDs must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout btnRecorderPlayerClose;

  @NonNull
  public final FrameLayout flTitleContainer;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Which views it
   * references is set by the layout, not by this class.
   */
  @NonNull
  public final Group groupPlayerStop;

  @NonNull
  public final Guideline guideRecorderPlayer1;

  @NonNull
  public final Guideline guideRecorderPlayer2;

  @NonNull
  public final ImageView ivRecorderClose;

  @NonNull
  public final AppCompatImageView ivTitleIcn;

  @NonNull
  public final SeekBar skbPlayer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPlayerTimeNow;

  @NonNull
  public final TextView tvPlayerTimeWhole;

  private RecorderPlayerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlayerNext, @NonNull ImageView btnPlayerPause,
      @NonNull ImageView btnPlayerPlay, @NonNull ImageView btnPlayerPrev,
      @NonNull ImageView btnPlayerStop, @NonNull FrameLayout btnRecorderPlayerClose,
      @NonNull FrameLayout flTitleContainer, @NonNull Group groupPlayerStop,
      @NonNull Guideline guideRecorderPlayer1, @NonNull Guideline guideRecorderPlayer2,
      @NonNull ImageView ivRecorderClose, @NonNull AppCompatImageView ivTitleIcn,
      @NonNull SeekBar skbPlayer, @NonNull TextView title, @NonNull TextView tvPlayerTimeNow,
      @NonNull TextView tvPlayerTimeWhole) {
    this.rootView = rootView;
    this.btnPlayerNext = btnPlayerNext;
    this.btnPlayerPause = btnPlayerPause;
    this.btnPlayerPlay = btnPlayerPlay;
    this.btnPlayerPrev = btnPlayerPrev;
    this.btnPlayerStop = btnPlayerStop;
    this.btnRecorderPlayerClose = btnRecorderPlayerClose;
    this.flTitleContainer = flTitleContainer;
    this.groupPlayerStop = groupPlayerStop;
    this.guideRecorderPlayer1 = guideRecorderPlayer1;
    this.guideRecorderPlayer2 = guideRecorderPlayer2;
    this.ivRecorderClose = ivRecorderClose;
    this.ivTitleIcn = ivTitleIcn;
    this.skbPlayer = skbPlayer;
    this.title = title;
    this.tvPlayerTimeNow = tvPlayerTimeNow;
    this.tvPlayerTimeWhole = tvPlayerTimeWhole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a parent. The attach flag must
   * stay false here, since addView on a null parent would throw.
   */
  @NonNull
  public static RecorderPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RecorderPlayerDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root rather than the
    // parent. Attaching happens through addView below.
    View root = inflater.inflate(R.layout.dlg_recorder_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderPlayerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_player_next;
      ImageView btnPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerNext == null) {
        break missingId;
      }

      id = R.id.btn_player_pause;
      ImageView btnPlayerPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerPause == null) {
        break missingId;
      }

      id = R.id.btn_player_play;
      ImageView btnPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerPlay == null) {
        break missingId;
      }

      id = R.id.btn_player_prev;
      ImageView btnPlayerPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerPrev == null) {
        break missingId;
      }

      id = R.id.btn_player_stop;
      ImageView btnPlayerStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerStop == null) {
        break missingId;
      }

      id = R.id.btn_recorder_player_close;
      FrameLayout btnRecorderPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRecorderPlayerClose == null) {
        break missingId;
      }

      id = R.id.fl_title_container;
      FrameLayout flTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTitleContainer == null) {
        break missingId;
      }

      // Only the Group's presence is checked here; the views it references are resolved by
      // ConstraintLayout, not by this lookup.
      id = R.id.group_player_stop;
      Group groupPlayerStop = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayerStop == null) {
        break missingId;
      }

      id = R.id.guide_recorder_player1;
      Guideline guideRecorderPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (guideRecorderPlayer1 == null) {
        break missingId;
      }

      id = R.id.guide_recorder_player2;
      Guideline guideRecorderPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (guideRecorderPlayer2 == null) {
        break missingId;
      }

      id = R.id.iv_recorder_close;
      ImageView ivRecorderClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRecorderClose == null) {
        break missingId;
      }

      id = R.id.iv_title_icn;
      AppCompatImageView ivTitleIcn = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcn == null) {
        break missingId;
      }

      id = R.id.skb_player;
      SeekBar skbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (skbPlayer == null) {
        break missingId;
      }

      // The generic ID title is searched only among the descendants of rootView, so a view with
      // the same ID elsewhere in the window does not satisfy it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_player_time_now;
      TextView tvPlayerTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTimeNow == null) {
        break missingId;
      }

      id = R.id.tv_player_time_whole;
      TextView tvPlayerTimeWhole = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTimeWhole == null) {
        break missingId;
      }

      // Arguments follow the lookup order exactly, so the view a failure names is always the
      // earliest absent one in this list.
      return new RecorderPlayerDialogBinding((ConstraintLayout) rootView, btnPlayerNext,
          btnPlayerPause, btnPlayerPlay, btnPlayerPrev, btnPlayerStop, btnRecorderPlayerClose,
          flTitleContainer, groupPlayerStop, guideRecorderPlayer1, guideRecorderPlayer2,
          ivRecorderClose, ivTitleIcn, skbPlayer, title, tvPlayerTimeNow, tvPlayerTimeWhole);
    }
    // For example, with only tv_player_time_whole absent, fifteen lookups succeed and the error
    // message ends in id/tv_player_time_whole.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
