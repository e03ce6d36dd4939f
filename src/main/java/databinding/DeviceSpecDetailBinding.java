/*
 * Binds the twenty-three TextViews of the device_spec_detail layout, covering names, prices, fees,
 * notes and usage policies, to fields under a LinearLayout root. It can be inflated on its own.
 * FragmentDeviceSpecBinding.bind also passes its spec_detail child here, so a missing view in this
 * layout surfaces from that outer bind as well. bind checks each child in a fixed order, and only
 * after every one is found does it build the instance, so no field is ever null.
 */
package databinding;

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
 * The price and plan details of the device spec sheet.
 */
public final class DeviceSpecDetailBinding implements ViewBinding {
  /**
   * The top view of the layout, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altText;

  @NonNull
  public final TextView altText2;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView basePrice;

  @NonNull
  public final TextView basePrice2;

  @NonNull
  public final TextView benefit;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView callPolicy;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView frontText;

  @NonNull
  public final TextView monthlyFee;

  @NonNull
  public final TextView paymentNote;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceNote;

  @NonNull
  public final TextView priceWithTax;

  @NonNull
  public final TextView roamingPolicy;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView smsPolicy;

  @NonNull
  public final TextView speedLimit;

  @NonNull
  public final TextView tetheringPolicy;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind is the only path that builds an instance, and each
   * argument reaching it has already passed a null check.
   */
  private DeviceSpecDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView altText,
      @NonNull TextView altText2, @NonNull TextView backText, @NonNull TextView basePrice,
      @NonNull TextView basePrice2, @NonNull TextView benefit, @NonNull TextView brandName,
      @NonNull TextView callPolicy, @NonNull TextView description, @NonNull TextView discount,
      @NonNull TextView displayName, @NonNull TextView frontText, @NonNull TextView monthlyFee,
      @NonNull TextView paymentNote, @NonNull TextView price, @NonNull TextView priceNote,
      @NonNull TextView priceWithTax, @NonNull TextView roamingPolicy,
      @NonNull TextView serviceName, @NonNull TextView smsPolicy, @NonNull TextView speedLimit,
      @NonNull TextView tetheringPolicy, @NonNull TextView title) {
    this.rootView = rootView;
    this.altText = altText;
    this.altText2 = altText2;
    this.backText = backText;
    this.basePrice = basePrice;
    this.basePrice2 = basePrice2;
    this.benefit = benefit;
    this.brandName = brandName;
    this.callPolicy = callPolicy;
    this.description = description;
    this.discount = discount;
    this.displayName = displayName;
    this.frontText = frontText;
    this.monthlyFee = monthlyFee;
    this.paymentNote = paymentNote;
    this.price = price;
    this.priceNote = priceNote;
    this.priceWithTax = priceWithTax;
    this.roamingPolicy = roamingPolicy;
    this.serviceName = serviceName;
    this.smsPolicy = smsPolicy;
    this.speedLimit = speedLimit;
    this.tetheringPolicy = tetheringPolicy;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSpecDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not taken from any container and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSpecDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout params at this point. Attaching happens next, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.device_spec_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate and bind share one path, so a layout missing any required child fails in the same
    // way whichever entry point the caller used.
    return bind(root);
  }

  @NonNull
  public static DeviceSpecDetailBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labelled block runs the lookups in the order written. A break keeps the id of the failed
    // lookup for the message after the block. If alt_text2 and title were both absent, alt_text2
    // would be the one named, because it comes first.
    missingId: {
      id = R.id.alt_text;
      // The lookup searches only the views under rootView, so a view carrying the same id
      // elsewhere in an enclosing screen is never picked up.
      TextView altText = ViewBindings.findChildViewById(rootView, id);
      if (altText == null) {
        break missingId;
      }

      id = R.id.alt_text2;
      TextView altText2 = ViewBindings.findChildViewById(rootView, id);
      if (altText2 == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.base_price;
      TextView basePrice = ViewBindings.findChildViewById(rootView, id);
      if (basePrice == null) {
        break missingId;
      }

      id = R.id.base_price2;
      TextView basePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (basePrice2 == null) {
        break missingId;
      }

      id = R.id.benefit;
      TextView benefit = ViewBindings.findChildViewById(rootView, id);
      if (benefit == null) {
        break missingId;
      }

      id = R.id.brand_name;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.call_policy;
      TextView callPolicy = ViewBindings.findChildViewById(rootView, id);
      if (callPolicy == null) {
        break missingId;
      }

      // description, price and title are broad id names, and they are matched only inside this
      // layout's tree, as for every lookup here.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.front_text;
      TextView frontText = ViewBindings.findChildViewById(rootView, id);
      if (frontText == null) {
        break missingId;
      }

      id = R.id.monthly_fee;
      TextView monthlyFee = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFee == null) {
        break missingId;
      }

      id = R.id.payment_note;
      TextView paymentNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentNote == null) {
        break missingId;
      }

      // price, price_note and price_with_tax are three separate required views. Losing any one of
      // them stops the whole binding, not just that field.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_note;
      TextView priceNote = ViewBindings.findChildViewById(rootView, id);
      if (priceNote == null) {
        break missingId;
      }

      id = R.id.price_with_tax;
      TextView priceWithTax = ViewBindings.findChildViewById(rootView, id);
      if (priceWithTax == null) {
        break missingId;
      }

      id = R.id.roaming_policy;
      TextView roamingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (roamingPolicy == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.sms_policy;
      TextView smsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (smsPolicy == null) {
        break missingId;
      }

      id = R.id.speed_limit;
      TextView speedLimit = ViewBindings.findChildViewById(rootView, id);
      if (speedLimit == null) {
        break missingId;
      }

      id = R.id.tethering_policy;
      TextView tetheringPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tetheringPolicy == null) {
        break missingId;
      }

      // title is the last lookup. A missing title is reported only when all twenty-two earlier
      // views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast requires the layout's top
      // view to be a LinearLayout. Otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      return new DeviceSpecDetailBinding((LinearLayout) rootView, altText, altText2, backText,
          basePrice, basePrice2, benefit, brandName, callPolicy, description, discount, displayName,
          frontText, monthlyFee, paymentNote, price, priceNote, priceWithTax, roamingPolicy,
          serviceName, smsPolicy, speedLimit, tetheringPolicy, title);
    }
    // getResourceName gives the full name of the failed id in package:type/entry form, so the
    // message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the signal for a missing required view. The message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
