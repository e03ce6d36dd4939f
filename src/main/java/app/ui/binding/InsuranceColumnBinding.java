/*
 * Binds one insurance_column layout: a RecyclerView, a title TextView and an empty-state TextView
 * under a LinearLayout root. InsuranceDialogBinding calls bind on two included copies of this
 * layout, so each instance only sees the views under its own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One column (iOS or Android) of the insurance list: its title, the list and its empty text.
 */
public final class InsuranceColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept; this class sets no adapter on the list.
   */
  @NonNull
  public final RecyclerView lvInsurance;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvInsuranceEmpty;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private InsuranceColumnBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lvInsurance,
      @NonNull TextView titleText, @NonNull TextView tvInsuranceEmpty) {
    this.rootView = rootView;
    this.lvInsurance = lvInsurance;
    this.titleText = titleText;
    this.tvInsuranceEmpty = tvInsuranceEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsuranceColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. addView below does it when asked, and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.insurance_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceColumnBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // When this runs on an included column, a missing view is reported by its id inside the column
    // layout, not by the include's id.
    missingId: {
      id = R.id.lv_insurance;
      RecyclerView lvInsurance = ViewBindings.findChildViewById(rootView, id);
      if (lvInsurance == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_insurance_empty;
      TextView tvInsuranceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceEmpty == null) {
        break missingId;
      }

      // The cast requires the column's root, or the included view passed in, to be a LinearLayout.
      return new InsuranceColumnBinding((LinearLayout) rootView, lvInsurance, titleText,
          tvInsuranceEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
