/*
 * Handles one plan-item response for RequestTracker. On "Y" it puts the returned item into its
 * slot of the option plan. It excludes that slot when the saved date is before the cutoff and the
 * ServicePlan counts the item as 4G premium. For the last slot it shows a toast when the plan's
 * discount type is PREMIUM but its effective type is not. Every response, failed or not, raises
 * finishedProducts and asks the tracker to check whether it is done.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.PlanDetail2;
import app.util.ToastHelper;

import java.util.Calendar;

class YogumResponseHandler extends PlanResponseParser {
    YogumResponseHandler(RequestTracker outerClass, Context context, PlanResponseParser.ListType listType, boolean bound, int index, Calendar calendar, Calendar calendar2, PlanDetail2[] itemset){
        super(context, listType, bound);
        this.tracker = outerClass;
        this.index = index;
        this.selectedDate = calendar;
        this.cutoffDate = calendar2;
        this.items = itemset;
    }
    final int index;
    final RequestTracker tracker;
    /**
     * selectedDate is RequestTracker's saved date plus one day; cutoffDate is its fixed cutoff.
     */
    final Calendar selectedDate, cutoffDate;
    final PlanDetail2[] items;

    @Override
    public void onResult(int tk, ServerResult serverResult) {
        if(serverResult.getStatus().equals("Y")) {
            PlanDetail2 item = (PlanDetail2) serverResult.getItems().get(0);
            ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan().setItem(index, item);
            if(item != null && selectedDate.before(cutoffDate) && ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan() instanceof ServicePlan){
                if(((ServicePlan) ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan()).isFourGPremium(item))
                    ((ServicePlan) ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan()).addExcluded(index);
            }
            // Only the response for the last array slot checks this, and that response arrives
            // only if that slot was requested.
            if (items.length - 1 == index && ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan().getDiscountType() == SelectionMode.PREMIUM && ((ServicePlan)ActMobileDetail.getModel(tracker.task.changeTask.loader.detail).getOptionPlan()).getEffectivePlanType(true) != SelectionMode.PREMIUM)
                ToastHelper.showForDuration(ActMobileDetail.getContext(),
                        "변경 후 요금제가 프리미엄 가족결합 조건에 충족되지 않아 균등할인으로 적용됩니다.",
                1);
        }
        // Raised even on failure, so a failed plan request cannot keep loading from finishing.
        ++tracker.finishedProducts;
        RequestTracker.notifyCheck(tracker);
    }
}
