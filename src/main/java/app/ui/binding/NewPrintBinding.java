/*
 * Binds the new_print screen: a FrameLayout root and one required FrameLayout child with the id
 * container. The single lookup either succeeds or throws, naming that id. getRoot returns the
 * outer frame, and container is the inner frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The new print screen: the container its pages are shown in.
 */
public final class NewPrintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This frame is found by its id under the root and kept apart from rootView, so the two fields
   * refer to different frames.
   */
  @NonNull
  public final FrameLayout container;

  private NewPrintBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a null parent, the root's own layout params are not applied
    // until something adds it to a parent.
    View root = inflater.inflate(R.layout.new_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPrintBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new NewPrintBinding((FrameLayout) rootView, container);
    }
    // This is reached only when the container lookup fails, so the message always names the
    // container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
