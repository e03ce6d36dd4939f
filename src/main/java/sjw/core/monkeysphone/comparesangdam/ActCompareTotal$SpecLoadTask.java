/*
 * First step of restoring a slot from the intent: resolves the model for the saved device option
 * under the saved carrier pair. loadFromIntent opens the WaitDialog and passes a callback, a
 * fallback that rebuilds the slot without a lookup, and the sender's name. On a "Y" status the
 * model name, carrier code and plan display code go to YogumLoadTask, which closes the dialog. On
 * failure the fallback runs and the dialog is closed here.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.benefit.MobileCarrier;

import callback.PhoneSelectCallback;

import app.plan2.PhonePlan;
import app.plan2.PlanOption2;

import app.util.WaitDialog;

// 전달받은 단말과 요금제를 선택한 통신사 기준으로 다시 조회
class ActCompareTotal$SpecLoadTask extends PhoneListLoader {

    final ActCompareTotal activity;
    final PhonePlan plan;
    final PhoneSelectCallback callback;
    /**
     * Simple class name of the screen that sent the plan; YogumLoadTask compares it with
     * ActCompareSpec.
     */
    final String previousActivity;
    final boolean customize;
    /**
     * Rebuilds the slot from the intent's plan alone; loadFromIntent passes handleYogumResult
     * here.
     */
    final Runnable fallback;
    final WaitDialog dialog;

    ActCompareTotal$SpecLoadTask(ActCompareTotal activity, final Context context, RequestMode mode,
                 boolean listCache, PhonePlan plan, PhoneSelectCallback callback, String previousActivity, boolean customize, Runnable fallback, WaitDialog dialog) {

        super(context, mode, listCache);
        this.activity = activity;
        this.plan = plan;
        this.callback = callback;
        this.previousActivity = previousActivity;
        this.customize = customize;
        this.fallback = fallback;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {

            PlanOption2 phoneModel = (PlanOption2)result.getItems().get(0);
            ActCompareTotal$SpecLoadTask$YogumLoadTask task = new ActCompareTotal$SpecLoadTask$YogumLoadTask(this, ActCompareTotal.getActivity(), PlanResponseParser.ListType.YOGUM_VIEW, false, phoneModel);
            task.setParameter("tk_idx", MobileCarrier.toCodeForPair(plan.getCarrier(), plan.getHomeCarrier()));
            task.setParameter("md_model", phoneModel.getModelName());
            task.setParameter("p_idx", plan.getPlanDisplayCode());
            task.setBusy(true, true);

        } else {
            fallback.run();
            dialog.dismiss();
        }
    }
}
