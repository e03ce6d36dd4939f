/*
 * Fills one row of a cable price breakdown with a name, a price, an optional promotional discount
 * line and a message line, all looked up once from the row's root view. Prices go through
 * showPrice or setPrice, and the discount goes through setPromoPrice; each adds 10% VAT by integer
 * division when asked. showPrice also rounds unless skipRounding is set. A later showPrice with a
 * zero or negative price hides a promo line shown earlier.
 */
package app.plan2;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.StringUtils;
import app.core.monkeysphone.R;

public class CableResultView {

    private final String message = "원이 첫 달 1회 청구됩니다.";
    View root;
    TextView nameView, priceView, promoNameView, promoPriceView, messageView;
    ArrayList messages;
    ServiceType2 kind;
    /**
     * When true, showPrice prints the amount exactly as computed after VAT.
     */
    boolean skipRounding = false;
    /**
     * Picks truncation to a multiple of ten over rounding to the nearest ten.
     */
    private boolean roundToTen;

    public CableResultView(View view, ServiceType2 kind) {
        this(view, kind.getLabel(), kind, false);
    }

    public CableResultView(View view, String name, ServiceType2 kind) {
        this(view, name, kind, false);
    }

    /**
     * When unordered is true, the suffix is appended to the name and all four text views share one
     * highlight color.
     */
    public CableResultView(View root, String name, ServiceType2 kind, boolean unordered) {
        super();
        this.root = root;
        nameView = root.findViewById(R.id.tv_cable_result_item_name);
        priceView = root.findViewById(R.id.tv_cable_result_item_price);
        promoNameView = root.findViewById(R.id.tv_cable_result_item_name_promo);
        promoPriceView = root.findViewById(R.id.tv_cable_result_item_price_promo);
        messageView = root.findViewById(R.id.tv_cable_result_item_message);
        this.kind = kind;
        if (unordered) {
            name += "(일시납)";
            nameView.setTextColor(0xffeb4079);
            priceView.setTextColor(0xffeb4079);
            promoNameView.setTextColor(0xffeb4079);
            promoPriceView.setTextColor(0xffeb4079);
        }
        nameView.setText(name);
        promoNameView.setText("└프로모션 할인");
        messages = new ArrayList();
    }

    private void updateMessages() {
        for (int i = 0; i < messages.size(); i++) {
            String msg = (String) messages.get(i);
            if (i < messages.size() - 1) msg += "\n";
            messageView.setText("* " + msg);
        }
        messageView.setVisibility(messages.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setPromoVisibility(int visibility) {
        promoNameView.setVisibility(visibility);
        promoPriceView.setVisibility(visibility);
    }

    public void clearMessages() {
        messages.clear();
        updateMessages();
    }

    public String getPriceText() {
        return priceView.getText().toString();
    }

    public void setRoundToTen(boolean roundToTen) {
        this.roundToTen = roundToTen;
    }

    public void setName(String name) {
        nameView.setText(name);
        setRootVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a plain charge through showPrice: no minus sign, and 0원 rather than 무료 for zero.
     */
    public void setPrice(int price, boolean vat, boolean unsupported) {
        showPrice(price, vat, false, false);
    }

    public void showPrice(int price, boolean vat, boolean discount, boolean freeIfZero) {
        // Only a discount may stay negative; a plain charge is clamped so it never prints below
        // 0원.
        if (!discount && price < 0) {
            price = 0;
        }
        String priceString;
        if (price == 0) {
            priceString = freeIfZero ? "무료" : "0원";
        } else {
            int amount = price;
            if (vat) {
                // VAT is 10% by integer division: 1234 becomes 1234 + 123 = 1357.
                amount += price / 10;
            }
            if (!skipRounding) {
                if (roundToTen) {
                    // Truncates, so 1357 becomes 1350.
                    amount -= (amount % 10);
                } else {
                    // Multiples of five are kept, so 1355 stays; others round to the nearest ten,
                    // so 1357 becomes 1360 and 1354 becomes 1350.
                    if (amount % 5 != 0) {
                        amount = (int) (Math.round(amount / 10.0) * 10L);
                    }
                }
            }
            priceString = StringUtils.formatNumber("" + amount) + "원";
            if (discount && price > 0) {
                priceString = "-" + priceString;
            }
        }
        priceView.setText(priceString);
        if (price <= 0) {
            setPromoVisibility(View.GONE);
        }
    }

    public void setOnNameClickListener(View.OnClickListener listener) {
        nameView.setOnClickListener(listener);
    }

    /**
     * The promo amount gets the same VAT but no rounding, so 5000 shows as 5500 with a minus sign;
     * zero or less shows 0원 and hides both promo views.
     */
    public void setPromoPrice(int price, boolean vat) {
        if (price <= 0) {
            promoPriceView.setText("0원");
            price = 0;
        } else {
            if (vat) {
                price += price / 10;
            }
            promoPriceView.setText("-" + StringUtils.formatNumber("" + price) + "원");
        }
        setPromoVisibility(price > 0 ? View.VISIBLE : View.GONE);
    }

    public void setSkipRounding(boolean skipRounding) {
        this.skipRounding = skipRounding;
    }

    public void setRootVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    public void setInfoIconEnabled(boolean enabled) {
        // The icon is drawn at the end of the name, and a disabled name view does not fire its
        // click listener.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, enabled ? R.drawable.btn_cable_info : 0, 0);
        nameView.setEnabled(enabled);
    }

    public ServiceType2 getKind() {
        return kind;
    }

    public boolean hasKind() {
        return !(kind == null);
    }
}
