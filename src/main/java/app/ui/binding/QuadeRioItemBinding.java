/*
 * Binds a row whose root is a LinearLayout to three typed text-view fields. It can inflate the
 * item_join_device_etc layout and then bind it, or it can bind a view tree that already exists.
 * inflate always inflates without attaching, adds the result to parent itself when asked, and then
 * delegates to bind. bind looks up the three children in order and throws NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuadeRioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvItemQuadeRioBugaInfo;

  @NonNull
  public final TextView tvItemQuadeRioBugaName;

  @NonNull
  public final AppCompatTextView tvItemQuadeRioBugaPrice;

  private QuadeRioItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvItemQuadeRioBugaInfo,
      @NonNull TextView tvItemQuadeRioBugaName,
      @NonNull AppCompatTextView tvItemQuadeRioBugaPrice) {
    this.rootView = rootView;
    this.tvItemQuadeRioBugaInfo = tvItemQuadeRioBugaInfo;
    this.tvItemQuadeRioBugaName = tvItemQuadeRioBugaName;
    this.tvItemQuadeRioBugaPrice = tvItemQuadeRioBugaPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadeRioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag fixed to false makes the inflater return the inflated root
    // rather than parent, which is the view bind needs. parent is still passed so that the root's
    // layout parameters can be generated from it.
    View root = inflater.inflate(R.layout.item_join_device_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadeRioItemBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId holds the id of the most recent lookup, so a break leaves it pointing at the missing
    // view for the message below.
    missingId: {
      viewId = R.id.tvItemQuadeRioBugaInfo;
      AppCompatTextView tvItemQuadeRioBugaInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
      if (tvItemQuadeRioBugaInfo == null) {
        break missingId;
      }

      viewId = R.id.tvItemQuadeRioBugaName;
      TextView tvItemQuadeRioBugaName = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (tvItemQuadeRioBugaName == null) {
        break missingId;
      }

      viewId = R.id.tvItemQuadeRioBugaPrice;
      AppCompatTextView tvItemQuadeRioBugaPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId);
      if (tvItemQuadeRioBugaPrice == null) {
        break missingId;
      }

      return new QuadeRioItemBinding((LinearLayout) rootView, tvItemQuadeRioBugaInfo,
          tvItemQuadeRioBugaName, tvItemQuadeRioBugaPrice);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
