/*
 * Binds one row of the item_search05_result_yogum layout, whose root is a LinearLayout, to typed
 * fields. The fields cover five text views and three nested LinearLayout containers. inflate
 * creates the row, attaches it only when asked, and passes it to bind. bind resolves the eight
 * children in a fixed order and throws on the first one missing. The resulting binding never
 * changes.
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
 * One plan row of the form search results: the plan's name block, its factory price and price,
 * and the gongsi (left) and choice (right) panels with the ids bindPanel looks up.
 */
public final class ResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView factoryPriceText;

  /**
   * Only the container is bound; its own children get no fields here and are reached through it.
   */
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final TextView priceText;

  /**
   * Like leftPanel, a bare container whose children are not bound by this class.
   */
  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView factoryPriceText,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout nameContainer,
      @NonNull TextView networkText, @NonNull TextView priceText, @NonNull LinearLayout rightPanel,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.factoryPriceText = factoryPriceText;
    this.leftPanel = leftPanel;
    this.nameContainer = nameContainer;
    this.networkText = networkText;
    this.priceText = priceText;
    this.rightPanel = rightPanel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params suited to the parent
    // while returning the row itself for bind. Attaching is done by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search05_result_yogum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out with id at that view. If right_panel is absent, for example, the
    // five earlier lookups have succeeded and the message names right_panel.
    missingId: {
      id = R.id.factory_price_text;
      TextView factoryPriceText = ViewBindings.findChildViewById(rootView, id);
      if (factoryPriceText == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.network_text;
      TextView networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight children were found.
      return new ResultItemBinding((LinearLayout) rootView, factoryPriceText, leftPanel,
          nameContainer, networkText, priceText, rightPanel, subtitleText, titleText);
    }
    // The name comes from the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
