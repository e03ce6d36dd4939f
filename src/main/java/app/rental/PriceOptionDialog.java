/*
 * Builds a scrolling list of a rental programme's fee options in code, without a layout file. It
 * holds a heading with the base fee and minimum months, one line per discount, and a close line
 * that dismisses the dialog. Each discount line shows its condition, the discount as a percent or
 * a won amount, its term in months, and the monthly fee that remains.
 */
package app.rental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;
import app.plan2.Discount;
import app.plan2.DiscountUnit;
import app.util.StringUtils;

/**
 * A rental programme's fee discounts: for each option its condition, the discount and the
 * monthly fee it leaves from the base fee, with the programme's minimum months.
 */
public class PriceOptionDialog extends BaseDialogFragment {
    private final String category;
    private final int basePrice;
    private final int minCount;
    private final Discount[] discounts;

    public PriceOptionDialog(String category, int basePrice, int minCount, Discount[] discounts) {
        this.category = category;
        this.basePrice = basePrice;
        this.minCount = minCount;
        // A null array becomes empty, so the dialog then shows only the heading and the close
        // line.
        this.discounts = discounts == null ? new Discount[0] : discounts;
    }

    private TextView line(String text, int padding) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is 12 dp in pixels. Each line uses it left and right, and half of it above and
        // below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(line(category + " 이용료 할인 (기본 " + StringUtils.formatNumber(basePrice) + "원, 최소 " + minCount + "개월)", padding));
        for (Discount discount : discounts) {
            // A percent option takes its rate off the base fee, any other unit its amount.
            int fee = discount.getUnit() == DiscountUnit.PERCENT
                    ? (int) (basePrice - basePrice * (discount.getRate() / 100f)) : basePrice - discount.getRate();
            String amount = discount.getUnit() == DiscountUnit.PERCENT ? discount.getRate() + "%" : StringUtils.formatNumber(discount.getRate()) + "원";
            // Example: a base of 30000 with a 50 percent option gives 30000 - 15000 = 15000. An
            // option of 35000 won on the same base gives -5000, which max shows as 0. The int cast
            // drops any fraction toward zero.
            list.addView(line(discount.getDetail() + " : " + amount + " 할인 (" + discount.getTerm() + "개월) → 월 "
                    + StringUtils.formatNumber(Math.max(0, fee)) + "원", padding));
        }
        TextView close = line("닫기", padding);
        close.setOnClickListener(v -> dismiss());
        list.addView(close);
        ScrollView root = new ScrollView(requireContext());
        root.addView(list);
        return root;
    }
}
