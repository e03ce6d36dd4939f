/*
 * Handles taps on a slot's mode and month labels. It refuses when the slot has no plan, builds the
 * matching option list, and shows it in a SpinnerDialog whose choice OptionItemClickListener
 * writes back into the activity.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.view.View;

import app.dialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.benefit.MobileCarrier;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

import app.plan2.PlanDetail2;
import app.plan2.ProductItem;

class MonthPickerClickListener implements View.OnClickListener
{
    final ActCompareYogum yogum;
    final int index;
    /**
     * Kept as a field so OptionItemClickListener can read the label at the chosen position.
     */
    ArrayList options;

    MonthPickerClickListener(ActCompareYogum compare, int index)
    {
        this.yogum = compare;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        PlanDetail2 item = (PlanDetail2) yogum.getItem(index);
        if(item == null || StringUtils.isEmpty(item.getSummary())) {
            ToastHelper.showCentered(ActCompareYogum.getActivity(), "요금제를 선택해주세요");
            return;
        }
        // The order of the mode list matters: position 0 becomes GONGSI and position 1 becomes
        // CHOICE.
        if(v.getId() == R.id.tv_compare_type) {
            this.options = new ArrayList(Arrays.asList("공시지원", "선택약정"));
        }
        else {
            // MMobile and Hello use their own month array.
            if(yogum.telecoms[index] == MobileCarrier.MMobile || yogum.telecoms[index] == MobileCarrier.Hello) {
                options = new ArrayList(Arrays.asList(yogum.getResources().getStringArray(R.array.month_yakjung_mmocjs1)));
            }
            else {
                options = new ArrayList(Arrays.asList(yogum.getResources().getStringArray(R.array.month_yakjung)));
            }
            // The first month option is 무약정, which the item listener maps to 0 months.
            options.add(0, "무약정");
        }

        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromList(options)).build();
        dialog.setOnItemClickListener(new OptionItemClickListener(this, v));
        dialog.show(yogum.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }
}
