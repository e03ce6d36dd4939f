/*
 * Binds the history2 layout: two date TextViews, an empty-state TextView and a RecyclerView under
 * a ConstraintLayout root. The static factories inflate a tree or accept one, and return a binding
 * only when all four views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The daily gongsi history page: the date with its picker button, the list and the empty text.
 */
public final class HistoryBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emptyText;

  /**
   * No adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView historyList;

  private HistoryBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView dateButton,
      @NonNull TextView dateText, @NonNull TextView emptyText, @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. addView attaches the root only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.history2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding2 bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order and date_button is checked first, so a layout missing every view
    // reports date_button.
    missingId: {
      id = R.id.date_button;
      TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException if history2's root element is not a
      // ConstraintLayout.
      return new HistoryBinding2((ConstraintLayout) rootView, dateButton, dateText, emptyText,
          historyList);
    }
    // Converts the numeric id of the failed lookup to its resource name so the error names the
    // view, e.g. the history_list entry when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
