/*
 * Shows a dialog in one of two modes. It either lists each enrolled plan's rows with a summed
 * total, or shows an information page titled with the first enrollment's plan. Builder stores the
 * Enrollment array in the arguments under "data". onCreate reads the array back and flags whether
 * the plans differ. onViewCreated then builds the rows and the total in the discount mode, chosen
 * when showInfo is false.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plan2.Enrollment;
import app.plan2.RentalPlan;
import app.core.monkeysphone.R;
import app.util.StringUtils;

public class LifeServiceInfoDialog extends BaseDialogFragment {

    /**
     * showInfo selects the info layout over the discount breakdown. differentProvider is set in
     * onCreate and makes each row label also carry its plan title.
     */
    boolean showInfo = false;
    boolean differentProvider = false;

    Enrollment[] discountItems;

    TextView titleText;
    LinearLayout infoContainer;
    LinearLayout discountContainer;

    /**
     * The label numbers rows from 1, so index 0 gives "1구좌". When differentProvider is set the
     * plan title is appended, for example "1구좌 " plus the title.
     */
    private View createDiscountItemView(int index, RentalPlan p) {
        View itemView = View.inflate(getContext(), R.layout.item_dlg_life_discount, null);

        String title = (index + 1) + "구좌";

        if (differentProvider)
            title += " " + p.getTitle();

        ((TextView) itemView.findViewById(R.id.tv_life_discount_item_title)).setText(title);
        ((TextView) itemView.findViewById(R.id.tv_life_discount_item_discount)).setText(StringUtils.formatNumber(p.getMonthlyFee()) + " 원");
        ((TextView) itemView.findViewById(R.id.tv_life_discount_item_month)).setText(p.getInstallmentMonths() + " 개월");
        ((TextView) itemView.findViewById(R.id.tv_life_discount_item_total)).setText(StringUtils.formatNumber(p.getPrice()) + " 원");

        return itemView;
    }


    public static class Builder {
        Enrollment[] discountItems;

        public Builder(Enrollment[] items) {
            discountItems = items;
        }

        public LifeServiceInfoDialog build() {
            LifeServiceInfoDialog d = new LifeServiceInfoDialog();

            Bundle args = new Bundle();
            args.putParcelableArray("data", discountItems);
            d.setArguments(args);

            return d;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_lifeservice_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = getView().findViewById(R.id.tv_dlg_title);
        infoContainer = getView().findViewById(R.id.ll_life_container_info);
        discountContainer = getView().findViewById(R.id.ll_life_container_discount);

        infoContainer.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        // A null discountItems hides the discount container, but the discount branch below still
        // reads the array, so that mode needs items present.
        discountContainer.setVisibility(discountItems == null ? View.GONE : View.VISIBLE);

        if (!showInfo) {
            titleText.setText("총 할인금액 상세보기");

            int total = 0;

            // Enrollments with a zero count add no rows and nothing to the total. Row numbering
            // restarts at 1 for each enrollment, so counts of 2 and 1 give 1구좌, 2구좌, 1구좌.
            for (int i = 0; i < discountItems.length; i++) {
                Enrollment e = discountItems[i];

                if (e.getCount() > 0) {
                    // Each row is inserted before the container's current last child, so whatever
                    // view the layout places last stays below the added rows.
                    for (int o = 0; o < e.getCount(); o++)
                        discountContainer.addView(createDiscountItemView(o, e.getSubscription()), discountContainer.getChildCount() - 1);

                    // The total is price times count, so a price of 10000 with count 3 adds 30000.
                    total += e.getSubscription().getPrice() * e.getCount();
                }
            }

            TextView resultText = getView().findViewById(R.id.ll_life_container_result).findViewById(R.id.tv_life_detail_result);
            resultText.setText(StringUtils.formatNumber(total) + "원");
        } else {
            // The info title uses only the first enrollment's plan, so this mode needs at least
            // one item.
            titleText.setText(discountItems[0].getSubscription().getTitle() + " 가입 시 안내사항");
        }

        getView().findViewById(R.id.btn_dlg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getDialogHeight() {
        // The dialog takes 70% of the screen height.
        return (int) (StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) * 0.7f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "data" must match the one Builder.build writes.
        Parcelable[] parcelables = StringUtils.getParcelableArray(getArguments(), "data", Enrollment.class);

        if (parcelables != null) {
            discountItems = new Enrollment[parcelables.length];

            // last keeps the first non-null plan and is never replaced afterwards, so every later
            // plan is compared against it.
            RentalPlan last = null;

            for (int i = 0; i < parcelables.length; i++) {
                discountItems[i] = (Enrollment) parcelables[i];

                if (last == null)
                    last = discountItems[i].getSubscription();
                else {
                    // This compares object identity, not equality, so two equal but distinct plan
                    // objects still set differentProvider.
                    if (last != discountItems[i].getSubscription())
                        differentProvider = true;
                }
            }
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, which is why all
     * state travels in the arguments.
     */
    public LifeServiceInfoDialog() {}
}
