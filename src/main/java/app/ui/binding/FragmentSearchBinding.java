/*
 * Binds the history search filter screen: period and phone buttons, a phone spec label, reset,
 * search and close, plus three included sections bound by SearchDateBinding, SearchSortBinding and
 * HistoryDialogTelBinding. Each included section is found as a plain View by its include id and
 * handed to its own binding's bind, so the public fields for those sections are nested bindings
 * rather than views. The instance is built only after all ten lookups succeed.
 */
package app.ui.binding;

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
 * The gongsi history search filter: period, carriers, sort order and phone, with reset, search
 * and close.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allPeriodButton;

  @NonNull
  public final TextView allPhoneButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * A nested binding; its root is the view found under date_layout, and its children are reached
   * through it.
   */
  @NonNull
  public final SearchDateBinding dateLayout;

  @NonNull
  public final TextView phoneSpecButton;

  @NonNull
  public final TextView phoneSpecText;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final SearchSortBinding sortLayout;

  @NonNull
  public final HistoryDialogTelBinding telLayout;

  /**
   * Private, so only bind creates instances, passing ten references that have each passed a null
   * check.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allPeriodButton, @NonNull TextView allPhoneButton,
      @NonNull ImageView closeButton, @NonNull SearchDateBinding dateLayout,
      @NonNull TextView phoneSpecButton, @NonNull TextView phoneSpecText,
      @NonNull TextView resetButton, @NonNull TextView searchButton,
      @NonNull SearchSortBinding sortLayout, @NonNull HistoryDialogTelBinding telLayout) {
    this.rootView = rootView;
    this.allPeriodButton = allPeriodButton;
    this.allPhoneButton = allPhoneButton;
    this.closeButton = closeButton;
    this.dateLayout = dateLayout;
    this.phoneSpecButton = phoneSpecButton;
    this.phoneSpecText = phoneSpecText;
    this.resetButton = resetButton;
    this.searchButton = searchButton;
    this.sortLayout = sortLayout;
    this.telLayout = telLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the filter root, not the parent, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical id order, all_period_button through tel_layout, so when several
    // views are absent the first in that order is named.
    missingId: {
      id = R.id.all_period_button;
      TextView allPeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (allPeriodButton == null) {
        break missingId;
      }

      id = R.id.all_phone_button;
      TextView allPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (allPhoneButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date_layout;
      // Found only as a View here; its typed children are resolved by the nested bind on the next
      // step.
      View date_layout = ViewBindings.findChildViewById(rootView, id);
      if (date_layout == null) {
        break missingId;
      }
      // Any check this nested bind makes runs inside it, not through this method's missingId exit.
      SearchDateBinding dateLayout = SearchDateBinding.bind(date_layout);

      id = R.id.phone_spec_button;
      TextView phoneSpecButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneSpecButton == null) {
        break missingId;
      }

      id = R.id.phone_spec_text;
      TextView phoneSpecText = ViewBindings.findChildViewById(rootView, id);
      if (phoneSpecText == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      View sort_layout = ViewBindings.findChildViewById(rootView, id);
      if (sort_layout == null) {
        break missingId;
      }
      // Bound the same way as the date section, after reset and search have been found.
      SearchSortBinding sortLayout = SearchSortBinding.bind(sort_layout);

      id = R.id.tel_layout;
      View tel_layout = ViewBindings.findChildViewById(rootView, id);
      if (tel_layout == null) {
        break missingId;
      }
      // The last lookup; reaching it means the nine earlier ones all succeeded.
      HistoryDialogTelBinding telLayout = HistoryDialogTelBinding.bind(tel_layout);

      return new FragmentSearchBinding((ConstraintLayout) rootView, allPeriodButton, allPhoneButton,
          closeButton, dateLayout, phoneSpecButton, phoneSpecText, resetButton, searchButton,
          sortLayout, telLayout);
    }
    // id is the id from this layout whose lookup failed; for example, a missing sort_layout yields
    // a message ending in id/sort_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
