/*
 * Binds the two TextViews of one iot_list_info_row to fields under its LinearLayout root.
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
 * One summary line of the IoT picker: its label and the chosen items.
 */
public final class IotListInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIotlistInfoName;

  @NonNull
  public final TextView tvIotlistInfoNameTitle;

  /**
   * Private, so the only way to get a row binding is through inflate or bind.
   */
  private IotListInfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIotlistInfoName,
      @NonNull TextView tvIotlistInfoNameTitle) {
    this.rootView = rootView;
    this.tvIotlistInfoName = tvIotlistInfoName;
    this.tvIotlistInfoNameTitle = tvIotlistInfoNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IotListInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Fits code that adds the row to a container itself; no parent is used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IotListInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent lets the root's layout_ attributes resolve. attachToParent then decides
    // whether addView adds the root, which fails on a null parent.
    View root = inflater.inflate(R.layout.iot_list_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IotListInfoRowBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // tv_iotlist_info_name is checked before its title view, so a row missing both reports
    // tv_iotlist_info_name.
    missingId: {
      id = R.id.tv_iotlist_info_name;
      TextView tvIotlistInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistInfoName == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_info_name_title;
      TextView tvIotlistInfoNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistInfoNameTitle == null) {
        break missingId;
      }

      // Both views were found; the cast needs the row's root element to be a LinearLayout.
      return new IotListInfoRowBinding((LinearLayout) rootView, tvIotlistInfoName,
          tvIotlistInfoNameTitle);
    }
    // Any lookup failure lands here with id left at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
