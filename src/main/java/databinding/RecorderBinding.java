/*
 * Binds the recorder layout under a ConstraintLayout root: the two circle images, the record
 * image, the stop text, and the time and file size texts. inflate builds the tree and passes its
 * root to bind. bind checks each child in order and builds the instance only after all six are
 * found, so no field is ever null. A missing child raises a NullPointerException naming its
 * resource.
 */
package databinding;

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
 * The call recorder bar: two reels that turn while recording, the time and file size, record and
 * stop.
 */
public final class RecorderBinding implements ViewBinding {
  /**
   * The layout's top view, cast in bind and given back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileSizeText;

  /**
   * ivRecorderLeftCircle and ivRecorderRightCircle are separate ImageViews, so each can be changed
   * on its own.
   */
  @NonNull
  public final ImageView ivRecorderLeftCircle;

  @NonNull
  public final ImageView ivRecorderRightCircle;

  @NonNull
  public final ImageView recordButton;

  /**
   * stopButton is a TextView while recordButton is an ImageView, so each field is typed to match
   * what is found in the layout.
   */
  @NonNull
  public final TextView stopButton;

  @NonNull
  public final TextView timeText;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes only
   * views that were found.
   */
  private RecorderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileSizeText,
      @NonNull ImageView ivRecorderLeftCircle, @NonNull ImageView ivRecorderRightCircle,
      @NonNull ImageView recordButton, @NonNull TextView stopButton, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.fileSizeText = fileSizeText;
    this.ivRecorderLeftCircle = ivRecorderLeftCircle;
    this.ivRecorderRightCircle = ivRecorderRightCircle;
    this.recordButton = recordButton;
    this.stopButton = stopButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout params apply and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. The view is added next, and that step fails
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order written, and a break keeps the id that failed. If file_size_text
    // and time_text were both missing, the message would name file_size_text.
    missingId: {
      id = R.id.file_size_text;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.iv_recorder_left_circle;
      ImageView ivRecorderLeftCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivRecorderLeftCircle == null) {
        break missingId;
      }

      id = R.id.iv_recorder_right_circle;
      ImageView ivRecorderRightCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivRecorderRightCircle == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      TextView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's top view to be
      // a ConstraintLayout.
      return new RecorderBinding((ConstraintLayout) rootView, fileSizeText, ivRecorderLeftCircle,
          ivRecorderRightCircle, recordButton, stopButton, timeText);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
