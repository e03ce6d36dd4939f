/*
 * Runs the long-installment check for one comparison slot, then opens the month picker.
 * CompareClickListener builds it with the carrier's month list and sends the device code. When the
 * server's first item reports isOptional() false, onResult removes the list's first entry. It then
 * passes the list and the listener's slot position to showMonthPicker.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import java.util.ArrayList;

import app.api2.PhoneListLoader;
import app.api2.ServerResult;

import app.plan2.PlanOption2;

class ActCompareTotal$CompareClickListener$HalbuLongTask extends PhoneListLoader {

    final ActCompareTotal$CompareClickListener clickListener;
    final ArrayList<String> list;
    ActCompareTotal$CompareClickListener$HalbuLongTask(ActCompareTotal$CompareClickListener clickListener, final Context context, RequestMode mode,
                               boolean listCache, ArrayList<String> list) {
        super(context, mode, listCache);
        this.clickListener = clickListener;
        this.list = list;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        // 장기할부가 불가능하면 첫 항목을 제외
        if (result != null && result.getItems() != null && !result.getItems().isEmpty()
                && !((PlanOption2)result.getItems().get(0)).isOptional()) {
            // A null, empty or optional result keeps the full list, so the picker still opens on
            // every path.
            list.remove(0);
        }
        clickListener.showMonthPicker(list, clickListener.position);

    }
}
