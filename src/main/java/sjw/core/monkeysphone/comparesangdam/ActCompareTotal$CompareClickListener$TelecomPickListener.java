/*
 * Receives the carrier picked in TelecomChoiceFragment for the current slot and decides how much
 * of the slot survives. An empty slot, or one holding both a device and a plan, is cleared and
 * stamped with the new carriers. It is then sent to the device list. A slot holding a device but
 * no plan is kept: ModelLoadTask looks up the same device under the new carrier, and the carrier
 * dialog is handed down that chain to be closed there.
 */
package sjw.core.monkeysphone.comparesangdam;

import androidx.fragment.app.DialogFragment;

import app.api2.PhoneListLoader;

import app.benefit.MobileCarrier;

import choice.TelecomChoiceFragment;

import app.plan2.PhonePlan;

import app.util.StringUtils;
import app.util.WaitDialog;

class ActCompareTotal$CompareClickListener$TelecomPickListener implements TelecomChoiceFragment.OnChoiceListener {

    final ActCompareTotal$CompareClickListener clickListener;

    ActCompareTotal$CompareClickListener$TelecomPickListener(ActCompareTotal$CompareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onChoice(DialogFragment target, MobileCarrier selectedMobileCarrier, MobileCarrier selectedMVNO) {

        ActCompareTotal activity = clickListener.activity;
        // CompareClickListener.onClick set the current index to this slot before the dialog
        // opened, so the slot is read from getCurrentIndex.
        PhonePlan newInfo = (PhonePlan) activity.getItem(activity.getCurrentIndex());

        // 아무것도 안담겨있는 경우(새로 담는 경우)
        if (newInfo == null || StringUtils.isEmpty(newInfo.getTitle())
                // 단말기와 요금제가 모두 담겨 있는 경우
                || (!StringUtils.isEmpty(newInfo.getTitle()) && !StringUtils.isEmpty(newInfo.getPlanDetail()))) {

            // The slot is cleared and starts again from the device list under the new carrier, and
            // target.dismiss() runs right away.
            saveTelecomAndRefresh(selectedMobileCarrier, selectedMVNO);
            target.dismiss();

        } else {

            // 단말기만 담겨 있는 경우 - 선택한 통신사에서 같은 단말과 요금제를 조회
            String tkIdx = MobileCarrier.toCodeForPair(selectedMobileCarrier, selectedMVNO);
            // The wait dialog is closed by ModelLoadTask on failure or by YogumSelectTask after
            // the plan lookup.
            WaitDialog progress = new WaitDialog(ActCompareTotal.getActivity());
            progress.show();
            ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask loader =
                    new ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask(this, ActCompareTotal.getActivity(),
                            PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false, newInfo, selectedMobileCarrier, selectedMVNO, progress, target, tkIdx);
            loader.setParameter("ps_idx", newInfo.getDeviceOption());
            loader.setParameter("tk_idx", tkIdx);
            loader.setBusy(true, false);

        }
    }

    private void saveTelecomAndRefresh(MobileCarrier selectedMobileCarrier, MobileCarrier selectedMVNO) {
        ActCompareTotal activity = clickListener.activity;
        // The group flag is set before the clear. getItem is read after clearItem because the
        // cleared slot may be null, and in that case a new PhonePlan is made.
        activity.setGroupFlag(true, activity.getCurrentIndex());
        activity.clearItem(activity.getCurrentIndex());
        PhonePlan newInfo = (PhonePlan) activity.getItem(activity.getCurrentIndex());
        if (newInfo == null) {
            newInfo = new PhonePlan();
        }

        newInfo.setCarrier(selectedMobileCarrier);
        newInfo.setHomeCarrier(selectedMVNO);
        // The plan is stored before resetItemView so the new carrier logo shows, and then the
        // device list opens for that carrier pair.
        activity.setItem(newInfo, activity.getCurrentIndex());
        activity.resetItemView(activity.getCurrentIndex());
        activity.showPlanPicker(selectedMobileCarrier, selectedMVNO);
    }
}
