/*
 * Binds one extra-service row, a LinearLayout root holding three TextViews for the service name,
 * price and note. bind tries the info, name and price views in that order and creates the instance
 * only after all three are found, so the fields are never null on a built binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One extra-service row of the device-join print page: name, price and a note.
 */
public final class EtcItemBinding implements ViewBinding {
  /**
   * The inflated LinearLayout, handed out by getRoot so callers can add the row to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemBugaServiceInfo;

  @NonNull
  public final TextView tvItemBugaServiceName;

  @NonNull
  public final TextView tvItemBugaServicePrice;

  private EtcItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemBugaServiceInfo,
      @NonNull TextView tvItemBugaServiceName, @NonNull TextView tvItemBugaServicePrice) {
    this.rootView = rootView;
    this.tvItemBugaServiceInfo = tvItemBugaServiceInfo;
    this.tvItemBugaServiceName = tvItemBugaServiceName;
    this.tvItemBugaServicePrice = tvItemBugaServicePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtcItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, comes back; attaching is done below
    // only on request.
    View root = inflater.inflate(R.layout.etc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtcItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // If name and price are both absent, the error names tv_item_buga_service_name, since it is
    // tried before price.
    missingId: {
      id = R.id.tv_item_buga_service_info;
      TextView tvItemBugaServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBugaServiceInfo == null) {
        break missingId;
      }

      id = R.id.tv_item_buga_service_name;
      TextView tvItemBugaServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBugaServiceName == null) {
        break missingId;
      }

      id = R.id.tv_item_buga_service_price;
      TextView tvItemBugaServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBugaServicePrice == null) {
        break missingId;
      }

      return new EtcItemBinding((LinearLayout) rootView, tvItemBugaServiceInfo,
          tvItemBugaServiceName, tvItemBugaServicePrice);
    }
    // id holds the id of the lookup that failed, turned here into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
