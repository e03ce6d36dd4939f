/*
 * Loads the spec of a device just picked in the device list, then restores or rebuilds the slot's
 * plan around it. handleSpecResult starts it with the picked device, whether the slot was cleared,
 * and the previous device's network type. onResult stores the spec (null on failure) and the
 * image, then takes one of three paths. It either reloads the existing plan by display code,
 * fetches a default plan for the new device (directly or through PhoneCodeTask), or looks the plan
 * up by model through ModelSpecTask. Each path ends in loadCompareItems when its requests succeed.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PhoneListLoader;
import app.api2.ServerResult;
import app.api2.TelecomPlanRequest;

import app.benefit.MobileCarrier;

import app.plan2.DeviceType;
import app.plan2.PhonePlan;
import app.plan2.ExtraInfo;
import app.plan2.PlanOption2;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

// 선택한 단말의 스펙을 받아온 뒤 요금제를 다시 맞춤
class ActCompareTotal$PhoneLoadTask extends PhoneListLoader {
    final ActCompareTotal activity;
    final PlanOption2 device;
    /**
     * True when handleSpecResult cleared the slot; it skips the reload of the old plan even if a
     * plan detail is still present.
     */
    final boolean detailOnly;
    /**
     * Network type of the device that was in the slot before this pick, compared with the slot's
     * new device type below.
     */
    final DeviceType compareNetworkType;
    ActCompareTotal$PhoneLoadTask(ActCompareTotal activity, final Context context, RequestMode mode, boolean listCache, boolean detailOnly, PlanOption2 device, DeviceType compareNetworkType) {
        super(context, mode, listCache);
        this.activity = activity;
        this.detailOnly = detailOnly;
        this.device = device;
        this.compareNetworkType = compareNetworkType;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        ExtraInfo extra = null;
        if (result.getStatus().equals("Y")) {
            extra = (ExtraInfo) result.getItems().get(0);
            // An empty addon array passes the marker string, which loadPhoneImage turns into the
            // not-registered image.
            String url = extra.getAddons().length == 0 ? "_spec_img_not_registered" : extra.getAddons()[0].getIconUrl();
            activity.loadPhoneImage(activity.getCurrentIndex(), url);
        } else if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
            // The connection-failure message is shown as it came; any other failure gets a generic
            // toast. Either way the flow continues with a null spec.
            ToastHelper.showCentered(ActCompareTotal.getActivity(), result.getMessage());
        } else {
            ToastHelper.showCentered(ActCompareTotal.getCurrentActivity(), "해당 기기의 스펙이 등록되지 않았습니다.");
        }

        PhonePlan newInfo = (PhonePlan) activity.getItem(activity.getCurrentIndex());
        newInfo.setExtraInfo(extra);
        // A slot that kept its plan reloads it by display code, and its premium state becomes the
        // customize flag.
        if(!StringUtils.isEmpty(newInfo.getPlanDetail()) && !detailOnly) {
            activity.setGroupFlag(true, activity.getCurrentIndex());
            activity.customizeFlags[activity.getCurrentIndex()] = newInfo.hasPremium();
            activity.loadCompareItems(newInfo.getCarrier(), newInfo.getHomeCarrier(), newInfo.getDeviceName(),
                    newInfo.getPlanDisplayCode(),
                    newInfo.hasPremium(), newInfo.getMessageText(), activity.createCallback(false));
        } else {
            // A default plan is fetched when the device has a detail and either the slot has no
            // plan code or the slot's device type differs from the previous one. Otherwise the
            // plan is searched by model.
            if(!StringUtils.isEmpty(device.getDetail()) && (StringUtils.isEmpty(newInfo.getPlanDisplayCode()) || newInfo.getDeviceType() != compareNetworkType)) {
                activity.setGroupFlag(true, activity.getCurrentIndex());
                activity.customizeFlags[activity.getCurrentIndex()] = false;

                // 4G/5G 단말은 통신사별 요금제 코드를 먼저 조회
                if (newInfo.getDevice().getNetworkType() != DeviceType.PHONE4G && newInfo.getDevice().getNetworkType() != DeviceType.PHONE5G) {
                    // For these devices the device's detail serves directly as the plan code.
                    activity.loadCompareItems(newInfo.getCarrier(), newInfo.getHomeCarrier(), newInfo.getDeviceName(), device.getDetail(),
                            false, "0 건", activity.createCallback(false));
                } else {
                    ActCompareTotal$PhoneLoadTask$PhoneCodeTask task = new ActCompareTotal$PhoneLoadTask$PhoneCodeTask(this,
                            ActCompareTotal.getCurrentActivity(), TelecomPlanRequest.PlanMode.LOAD, newInfo);
                    task.setParameter("MCDP_tk_idx",  MobileCarrier.toCodeForPair(newInfo.getCarrier(), newInfo.getHomeCarrier()));
                    task.setParameter("MCDP_m_idx", PrefStore.getMemberIdx(ActCompareTotal.getCurrentActivity()));
                    task.setBusy(true, true);
                }
            } else {
                activity.setGroupFlag(true, activity.getCurrentIndex());
                String tkIdx = MobileCarrier.toCodeForPair(newInfo.getCarrier(), newInfo.getHomeCarrier());
                // This dialog is closed by ModelSpecTask on failure or by YogumModelTask after the
                // plan lookup.
                WaitDialog dlg = new WaitDialog(ActCompareTotal.getActivity());
                dlg.show();
                ActCompareTotal$PhoneLoadTask$ModelSpecTask task = new ActCompareTotal$PhoneLoadTask$ModelSpecTask(this,
                        ActCompareTotal.getActivity(), RequestMode.GET_MODEL_BY_SPEC_IDX, false, newInfo, dlg, tkIdx);
                task.setParameter("ps_idx", newInfo.getDeviceOption());
                task.setParameter("tk_idx", tkIdx);
                task.setBusy(true, false);
            }
        }
    }
}
