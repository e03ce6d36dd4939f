/*
 * Counts and sends the server requests needed to fill an option plan, then calls
 * LoadingTask.finishTask once every counted request has answered. Each addon with a product code
 * gets a NET request. A successful answer stores the addon, and if the secondary addon at the same
 * index has a code, it sends a WIFI request counted at that moment. Each named plan item except
 * the maxSelect slot gets a YogumResponseHandler request. The maxSelect slot is checked locally
 * and may be excluded. The four counters are shared with the callbacks, and checkComplete compares
 * them after each step.
 */
package app.core.monkeysphone;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.PlanResponseParser;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan.AddonPlan;
import app.plan.ServicePlan;
import app.plan2.Plan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

class RequestTracker implements Runnable {
    RequestTracker(LoadingTask task){
        this.task = task;
        this.totalRequests = 0;
        this.totalProducts = 0;
        this.finishedRequests = 0;
        this.finishedProducts = 0;
    }
    /**
     * totalRequests and finishedRequests track addon and secondary-addon requests. totalProducts
     * and finishedProducts track plan-item requests. Finishing needs both pairs to be equal.
     */
    int totalRequests, totalProducts, finishedRequests, finishedProducts;
    final LoadingTask task;

    static void notifyCheck(RequestTracker tracker){
        tracker.checkComplete();
    }
    private void checkComplete(){
        if(this.totalRequests == this.finishedRequests && this.totalProducts == this.finishedProducts)
            this.task.finishTask();
    }

    /**
     * Builds a ForwardingResponseHandler with tk_idx, cd_idx and a Y/N cd_isSOHO flag, then calls
     * setBusy(true, false). The response reaches resultCallback. It casts the option plan to
     * AddonPlan, so it is only called from the AddonPlan path.
     */
    private void fetchDetail(String pcode, ServiceType2 type, String pname, ResultCallback resultCallback){
        BaseServerClient serverHandler = new ForwardingResponseHandler(this, ActMobileDetail.getContext(), DevicePlanLoader.ListMode.VIEW, type, resultCallback);
        serverHandler.setParameter("tk_idx", pcode);
        serverHandler.setParameter("cd_idx", pname);
        serverHandler.setParameter("cd_isSOHO", ((AddonPlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).isSoho() ? "Y" : "N");
        serverHandler.setBusy(true, false);
    }
    /**
     * Counts the secondary response as finished even when it fails. The plan is stored at the same
     * index only on "Y".
     */
    private void onDetailFetched(int index, int tk, ServerResult serverResult){
        ++finishedRequests;
        if(serverResult.getStatus().equals("Y"))
            ((AddonPlan) ActMobileDetail.getModel(task.changeTask.loader.detail).getOptionPlan()).setSecondaryAddon(index, (Plan) serverResult.getItems().get(0));
        checkComplete();
    }
    /**
     * On success the addon is stored. The secondary addon at the same index, if it is in range and
     * has a code, gets a WIFI request that reuses the carrier token. totalRequests is raised
     * before the checkComplete below, so finishing cannot happen while that request is out.
     */
    private void onWifiFetched(int index, Plan[] secondaryAddons, String tkIdx2, int tk, ServerResult serverResult){
        finishedRequests++;
        if(serverResult.getStatus().equals("Y")){
            ((AddonPlan)ActMobileDetail.getModel(task.changeTask.loader.detail).getOptionPlan()).setAddon(index, (Plan) serverResult.getItems().get(0));
            if(secondaryAddons.length > index){
                if(secondaryAddons[index] != null && !StringUtils.isEmpty(secondaryAddons[index].getProductCode())) {
                    // Counted when it is sent, so a secondary that is never sent is not waited for.
                    ++totalRequests;
                    fetchDetail(tkIdx2, ServiceType2.WIFI, secondaryAddons[index].getProductCode(), (token, result) -> this.onDetailFetched(index, token, result));
                }
            }
        }
        checkComplete();
    }

    @Override
    public void run(){
        Calendar calendar;
        if(ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan() != null && ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan() instanceof AddonPlan){
            Plan[] addonPlans = ((AddonPlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).getAddons();
            Plan[] secondaryAddons = ((AddonPlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).getSecondaryAddons();
            // All coded addons are counted before any is sent, so an early response cannot match a
            // total that is still growing.
            for(Plan plan : addonPlans){
                if(plan != null && !StringUtils.isEmpty(plan.getProductCode()))
                    ++this.totalRequests;
            }
            // When there are no addons and no plan details, this checks completion right away so an
            // empty list cannot block finishing; with plan details the check below does it.
            if(this.totalRequests > 0) {
                for(int i = 0; i < addonPlans.length; ++i) {
                    if(addonPlans[i] != null && !StringUtils.isEmpty(addonPlans[i].getProductCode())) {
                        // The carrier code of the option plan's extra carrier, sent as tk_idx.
                        String token = MobileCarrier.toCode(((AddonPlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).getExtraCarrier());
                        int index = i;
                        fetchDetail(token, ServiceType2.NET, addonPlans[i].getProductCode(), (tk, serverResult) -> this.onWifiFetched(index, secondaryAddons, token, tk, serverResult));
                    }
                }
            }
            else if(ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getItems() == null)
                checkComplete();
        }
        PlanDetail2[] yogumPlans = ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getItems();
        if(yogumPlans != null) {
            for(int i = 0; i < yogumPlans.length; ++i) {
                // Counts slots holding a named Plan3 and skips the maxSelect slot. Each non-null
                // item must be a Plan3 for the cast.
                if(yogumPlans[i] != null && !StringUtils.isEmpty(((Plan3) yogumPlans[i]).getName()) && i != ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getMaxSelect())
                    ++this.totalProducts;
            }
            if(this.totalProducts > 0) {
                // MONTH is zero-based, so 11 is the twelfth month.
                calendar = Calendar.getInstance();
                // calendar is the fixed cutoff. calendar2 becomes the saved date plus one day.
                calendar.set(Calendar.YEAR, 2022);
                calendar.set(Calendar.MONTH, 11);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                Calendar calendar2 = Calendar.getInstance();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The saved date (the record's regdate); if it fails to parse, calendar2 keeps the current time.
                try{
                    calendar2.setTime(Objects.requireNonNull(dateFormat.parse(this.task.changeTask.loader.planInfo.getMemo())));
                    calendar2.add(Calendar.DAY_OF_MONTH, 1);
                }
                catch(ParseException ex){
                    // do nothing
                }
                for(int i = 0; i < yogumPlans.length; ++i) {
                    if(yogumPlans[i] != null && !StringUtils.isEmpty(((Plan3)yogumPlans[i]).getName()) && i != ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getMaxSelect()) {
                        // Each request gets its slot index, the saved-date calendar, the cutoff
                        // calendar and the item array, so its handler can tell when it has the
                        // last slot.
                        BaseServerClient handler2 = new YogumResponseHandler(this, ActMobileDetail.getContext(), PlanResponseParser.ListType.YOGUM_VIEW,
                                true, i, calendar2, calendar, yogumPlans);
                        handler2.setParameter("p_idx", ((Plan3)yogumPlans[i]).getName());
                        handler2.setBusy(true, false);
                        continue;
                    }
                    PlanDetail2 planDetail2 = ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getItems()[i];
                    // The maxSelect slot is not requested. It is excluded here when the saved date
                    // is before the cutoff and the ServicePlan counts it as 4G premium.
                    if(planDetail2 != null && i == ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan().getMaxSelect() && calendar2.before(calendar) && (ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan() instanceof ServicePlan) &&
                            ((ServicePlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).isFourGPremium(planDetail2))
                        {
                            ((ServicePlan)ActMobileDetail.getModel(this.task.changeTask.loader.detail).getOptionPlan()).addExcluded(i);
                    }
                    // Also reached for empty or skipped slots. Finishing still waits for the
                    // outstanding plan requests, because totalProducts is already set.
                    checkComplete();
                }
            }
            else
                checkComplete();
        }
    }
}
