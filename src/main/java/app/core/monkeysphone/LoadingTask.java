/*
 * Runs the plan-change loading step. With no coupon plan, it may install a one-item ChoicePlan for
 * the Hello carrier when a price text exists, then finishes at once. With a coupon plan, it puts
 * the model's plan info into the coupon's maxSelect slot and installs the coupon as the model's
 * plan base. It then starts a RequestTracker thread, which calls finishTask when all its requests
 * have answered. finishTask posts the completion runnable and hides the progress dialog on the UI
 * thread.
 */
package app.core.monkeysphone;

import app.benefit.MobileCarrier;
import app.plan.AddonPlan;
import app.plan.ChoicePlan;
import app.plan.PlanBase;
import app.plan.SharedDataPlan;
import app.plan2.PlanDetail2;
import app.plan2.DiscountUnit;
import app.util.StringUtils;
import app.util.WaitDialog;

class LoadingTask implements Runnable {
    LoadingTask(CardChangeTask outerClass, Runnable runnable){
        this.changeTask = outerClass;
        this.onFinish = runnable;
    }
    /**
     * May be null. finishTask then does nothing, and the progress dialog is left as it is.
     */
    final Runnable onFinish;
    final CardChangeTask changeTask;
    /**
     * Created on the first toggle and reused, so show and dismiss act on the same dialog. It is
     * touched only through runOnUiThread.
     */
    WaitDialog progressDialog;

    private void toggleProgress(boolean enabled){
        if(this.progressDialog == null)
            this.progressDialog = new WaitDialog(ActMobileDetail.getContext());
        if(enabled)
            this.progressDialog.show();
        else
            this.progressDialog.dismiss();
    }
    public void finishTask(){
        if(this.onFinish != null) {
            this.changeTask.loader.detail.runOnUiThread(this.onFinish);
            this.setProgressOnUiThread(false);
        }
    }
    public void setProgressOnUiThread(boolean enabled){
        this.changeTask.loader.detail.runOnUiThread(() -> this.toggleProgress(enabled));
    }

    @Override
    public void run() {
        if(this.changeTask.loader.planInfo.getCoupon() == null) {
            PlanBase optionPlan;
            if(this.changeTask.loader.planInfo.getCarrier() == MobileCarrier.Hello && !StringUtils.isEmpty(this.changeTask.loader.planInfo.getPriceTextOrEmpty())){
                // A ChoicePlan with five empty slots. The plan info goes in slot 0, and maxSelect
                // is 0.
                optionPlan = new ChoicePlan(ActMobileDetail.getModel(this.changeTask.loader.detail).getDiscountMode(), new PlanDetail2[5], null, null);
                optionPlan.setItem(0, new PlanDetail2(ActMobileDetail.getModel(this.changeTask.loader.detail).getPlanInfo()));
                optionPlan.setMaxSelect(0);
                optionPlan.reset();
                optionPlan.setEnabled(true);
                ActMobileDetail.getModel(this.changeTask.loader.detail).setPlanBase(optionPlan);
                ActMobileDetail.getModel(this.changeTask.loader.detail).setPriceMode(DiscountUnit.PRICE);
                // The premium becomes the plan's first count.
                ActMobileDetail.getModel(this.changeTask.loader.detail).setExtraPremium(optionPlan.getCounts()[0]);
            }
            this.finishTask();
            return;
        }
        // The maxSelect slot gets a new PlanDetail2 of the model's plan info. For AddonPlan and
        // SharedDataPlan the same slot is set again after the cast.
        this.changeTask.loader.planInfo.getCoupon().setItem(this.changeTask.loader.planInfo.getCoupon().getMaxSelect(), new PlanDetail2(ActMobileDetail.getModel(this.changeTask.loader.detail).getPlanInfo()));
        ActMobileDetail.getModel(this.changeTask.loader.detail).setPlanBase(this.changeTask.loader.planInfo.getCoupon());
        ActMobileDetail.getModel(this.changeTask.loader.detail).getOptionPlan().setEnabled(true);
        if(this.changeTask.loader.planInfo.getCoupon() instanceof AddonPlan){
            AddonPlan addonPlan = (AddonPlan)this.changeTask.loader.planInfo.getCoupon();
            addonPlan.setItem(addonPlan.getMaxSelect(), new PlanDetail2(ActMobileDetail.getModel(this.changeTask.loader.detail).getPlanInfo()));
        }
        else if(this.changeTask.loader.planInfo.getCoupon() instanceof SharedDataPlan){
            SharedDataPlan sharedDataPlan = (SharedDataPlan)this.changeTask.loader.planInfo.getCoupon();
            sharedDataPlan.setItem(sharedDataPlan.getMaxSelect(), new PlanDetail2(ActMobileDetail.getModel(this.changeTask.loader.detail).getPlanInfo()));
        }
        // The tracker runs on its own thread, and its responses come back through the handlers'
        // callbacks.
        new Thread(new RequestTracker(this)).start();
    }
}
