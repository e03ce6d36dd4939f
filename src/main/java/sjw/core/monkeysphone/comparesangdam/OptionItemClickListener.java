/*
 * Applies a spinner choice to the slot of the picker that opened it, then redraws that slot with
 * resetItemView.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.view.View;
import android.widget.AdapterView;

import app.core.monkeysphone.R;

import app.plan2.SubsidyType;

class OptionItemClickListener implements AdapterView.OnItemClickListener
{
    final MonthPickerClickListener picker;
    final View clickedView;

    OptionItemClickListener(MonthPickerClickListener picker, View clickedView)
    {
        this.picker = picker;
        this.clickedView = clickedView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (clickedView.getId() == R.id.tv_compare_type) {
            this.picker.yogum.setGroupFlag(true, this.picker.index);
            // Position 0 in the mode list is GONGSI; any other position is CHOICE.
            if(position == 0) {
                this.picker.yogum.compareModes[this.picker.index] = SubsidyType.GONGSI;
            }
            else {
                this.picker.yogum.compareModes[this.picker.index] = SubsidyType.CHOICE;
            }
        }
        else {
            this.picker.yogum.setGroupFlag(true, this.picker.index);
            if(position == 0) {
                // The first option is the one the picker prepends, so it maps to 0 months.
                this.picker.yogum.yakjungMonths[this.picker.index] = 0;
            }
            else {
                // Other positions strip "개월" from the label and parse the rest, so "N개월" gives N;
                // a label with no number left would make parseInt throw.
                this.picker.yogum.yakjungMonths[this.picker.index] =
                        Integer.parseInt(((String) this.picker.options.get(position)).replace("개월", ""));
            }
        }
        this.picker.yogum.resetItemView(this.picker.index);
    }
}
