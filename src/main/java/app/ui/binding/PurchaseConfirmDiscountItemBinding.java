/*
 * Binds the four text views of the item_purchase_confirm_discount layout to typed fields. inflate
 * creates the item without attaching through the inflater, adds it to the parent when asked, and
 * calls bind. bind checks the ids in order inside a labeled block. On the first miss it leaves the
 * block and throws NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class PurchaseConfirmDiscountItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView totalPriceText;

  private PurchaseConfirmDiscountItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView totalPriceText) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.totalPriceText = totalPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseConfirmDiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attach is false so the returned view is the item root; with attachToRoot true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_purchase_confirm_discount, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseConfirmDiscountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every break below assigns the missing id first, so this starting value never reaches
      // getResourceName.
      id = View.NO_ID; // 오류가 발생했을 때 사용할 ID 초기값 설정

      // AppCompatTextView 바인딩
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, R.id.tvItemPurchaseConfirmDiscountInfo);
      if (infoText == null) {
        id = R.id.tvItemPurchaseConfirmDiscountInfo;
        break missingId;
      }

      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, R.id.tvItemPurchaseConfirmDiscountName);
      if (nameText == null) {
        id = R.id.tvItemPurchaseConfirmDiscountName;
        break missingId;
      }

      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, R.id.tvItemPurchaseConfirmDiscountPrice);
      if (priceText == null) {
        id = R.id.tvItemPurchaseConfirmDiscountPrice;
        break missingId;
      }

      AppCompatTextView totalPriceText = ViewBindings.findChildViewById(rootView, R.id.tvItemPurchaseConfirmDiscountTotalPrice);
      if (totalPriceText == null) {
        id = R.id.tvItemPurchaseConfirmDiscountTotalPrice;
        break missingId;
      }

      // The root is cast only after all four texts are found.
      return new PurchaseConfirmDiscountItemBinding((ConstraintLayout) rootView, infoText, nameText, priceText, totalPriceText);
    }

    // 누락된 뷰가 발견되었을 때 예외를 발생시킴
    String missingResourceName = rootView.getResources().getResourceName(id);
    // Reached only by a break. For example, if the price text is missing, id holds
    // tvItemPurchaseConfirmDiscountPrice and its full resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
