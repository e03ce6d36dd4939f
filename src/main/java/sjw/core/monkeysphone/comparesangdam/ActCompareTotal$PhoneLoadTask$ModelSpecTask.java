/*
 * Resolves the model behind a slot's device option under the slot's carrier pair, as the last
 * branch of PhoneLoadTask. PhoneLoadTask opens the WaitDialog and passes it here. On a "Y" status
 * the first item's model name, the carrier code and the slot's plan display code go to
 * YogumModelTask, which dismisses the dialog later. On failure the dialog is dismissed here, and
 * the slot keeps the device PhoneLoadTask already stored.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.plan2.PhonePlan;
import app.plan2.PlanOption2;

import app.util.WaitDialog;

class ActCompareTotal$PhoneLoadTask$ModelSpecTask extends PhoneListLoader {
    final ActCompareTotal$PhoneLoadTask loadTask;
    final PhonePlan plan;
    final WaitDialog dialog;
    final String tkIdx;

    ActCompareTotal$PhoneLoadTask$ModelSpecTask(ActCompareTotal$PhoneLoadTask loadTask, final Context context, RequestMode mode,
                  boolean listCache, PhonePlan plan, WaitDialog dialog, String tkIdx) {
        super(context, mode, listCache);
        this.loadTask = loadTask;
        this.plan = plan;
        this.dialog = dialog;
        this.tkIdx = tkIdx;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            ActCompareTotal$PhoneLoadTask$ModelSpecTask$YogumModelTask loader =
                    new ActCompareTotal$PhoneLoadTask$ModelSpecTask$YogumModelTask(this, ActCompareTotal.getActivity(), PlanResponseParser.ListType.YOGUM_VIEW, false);
            loader.setParameter("tk_idx", tkIdx);
            loader.setParameter("md_model", ((PlanOption2) result.getItems().get(0)).getModelName());
            loader.setParameter("p_idx", plan.getPlanDisplayCode());
            loader.setBusy(true, false);

        } else {
            dialog.dismiss();
        }
    }
}
