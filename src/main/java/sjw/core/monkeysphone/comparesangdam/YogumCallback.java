/*
 * Final step of the detail lookup. Once the plan for the found device is loaded, it builds a
 * PhonePlan, finishes any open device detail screen, and starts a new one for the chosen carriers
 * with the slot's color index, then closes the carrier dialog. Handling is posted to the main
 * thread, where these activity and dialog calls run, and the wait dialog closes whether or not the
 * plan was found.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.ExtraInfo;
import app.plan2.PlanOption2;
import app.core.monkeysphone.ActMobileDetail;
import app.util.ToastHelper;
import app.util.WaitDialog;

/**
 * Opens the device detail screen once the plan for the found device is loaded.
 */
class YogumCallback extends PlanResponseParser {
    final SpecSearchCallback search;
    final PlanOption2 option;

    YogumCallback(SpecSearchCallback search, Context context, ListType mode, boolean flag, PlanOption2 option) {
        super(context, mode, flag);
        this.search = search;
        this.option = option;
    }

    private void handleYogumResult(ServerResult result, final PlanOption2 option, final ExtraInfo info, final MobileCarrier carrier, MobileCarrier otherCarrier, final int index,
                                   final DialogFragment fragment, final WaitDialog waitDialog) {
        if (result.getStatus().equals("Y")) {
            PhonePlan phonePlan = new PhonePlan();
            phonePlan.setDevice(option);
            phonePlan.setExtraInfo(info);
            phonePlan.setPlanInfo((PlanDetail2) result.getItems().get(0));
            // Only one detail screen is kept; an existing one is finished before the new one
            // starts.
            if (ActMobileDetail.getCurrentActivity() != null) {
                ActMobileDetail.getCurrentActivity().finish();
            }
            ActMobileDetail.IntentBuilder builder = new ActMobileDetail.IntentBuilder(carrier, otherCarrier);
            builder.setPhoneModelIdx(phonePlan.getDeviceCode());
            builder.setYogumIdx(phonePlan.getPlanDisplayCode());
            builder.setCustomizeYogum(phonePlan.hasPremium());
            builder.setFreeSms(phonePlan.getMessageText());
            // The color selected in the slot when the reply arrives is the one the detail screen
            // opens on.
            builder.setPhoneColorIndex(search.owner.selectedColorIndices[index]);
            builder.setActivity(ActCompareSpec.class.getSimpleName());
            search.owner.startActivity(builder.toIntent(ActCompareSpec.getCurrentActivity()));
            fragment.dismiss();
        } else {
            ToastHelper.showCentered(ActCompareSpec.getCurrentActivity(), "선택하신 통신사에는 해당 단말기가 없습니다.");
        }
        waitDialog.dismiss();
    }

    @Override
    public void onResult(int serverKey, ServerResult result) {
        // Posted to the main looper, so the activity and dialog work runs on the main thread
        // whichever thread delivers the reply.
        new Handler(Looper.getMainLooper()).post(() -> handleYogumResult(result, option, search.info, search.carrier, search.otherCarrier, search.index, search.fragment, search.waitDialog));
    }
}
