/*
 * Gives typed access to the views of the item_purchase_confirm_etc layout, a ConstraintLayout with
 * three texts and two plain decoration views. inflate creates the layout and passes its root to
 * bind, and bind can also wrap an existing view. bind checks five ids in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemPurchaseConfirmEtcBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  /**
   * Typed as a plain View, as is decoration2, so bind accepts any view class under these ids.
   */
  @NonNull
  public final View decoration;

  @NonNull
  public final View decoration2;

  /**
   * Private so that instances come only from bind, after all five lookups have succeeded.
   */
  private ItemPurchaseConfirmEtcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull TextView itemName, @NonNull TextView itemPrice, @NonNull View decoration,
      @NonNull View decoration2) {
    this.rootView = rootView;
    this.info = info;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.decoration = decoration;
    this.decoration2 = decoration2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseConfirmEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase_confirm_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseConfirmEtcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup is checked against the variable's type, so a view of another class under an id
      // throws ClassCastException rather than yielding null.
      id = R.id.tvPurchaseConfirmChangeEtcItemInfo;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangeEtcItemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangeEtcItemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmEtcItemDecoraton;
      // The resource ids are used as they stand; the field names here differ from them.
      View decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmEtcItemDecoraton2;
      View decoration2 = ViewBindings.findChildViewById(rootView, id);
      if (decoration2 == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the passed root to be a
      // ConstraintLayout.
      return new ItemPurchaseConfirmEtcBinding((ConstraintLayout) rootView, info, itemName,
          itemPrice, decoration, decoration2);
    }
    // Example: if only viewPurchaseConfirmEtcItemDecoraton2 is absent, the first four lookups pass
    // and id still holds that id at the break. The message then names it in
    // package:id/viewPurchaseConfirmEtcItemDecoraton2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
