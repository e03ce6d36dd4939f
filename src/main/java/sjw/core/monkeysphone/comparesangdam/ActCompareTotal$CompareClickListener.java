/*
 * Routes taps on one comparison slot's controls. setupItemView attaches one instance per slot, and
 * position is that slot's index. onClick first makes the slot current, then opens the carrier
 * dialog, the device list or the plan list. Once a carrier, device and plan are present, it opens
 * dialogs for subsidy type, installment months, and point or cash discount. Each dialog reports
 * back here or to a helper listener, which changes the slot's PhonePlan and redraws it with
 * resetItemView.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;

import app.api2.PhoneListLoader;

import app.benefit.MobileCarrier;

import choice.TelecomChoiceFragment;

import app.dialog.SpinnerDialog;

import app.plan2.SubsidyType;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.ProductItem;

import app.core.monkeysphone.R;

import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

// 각 Group View에 따로 담겨있는 클릭이벤트.
class ActCompareTotal$CompareClickListener implements View.OnClickListener {

    final ActCompareTotal activity;
    final int position;

    ActCompareTotal$CompareClickListener(ActCompareTotal activity, int index) {
        this.activity = activity;
        this.position = index;
    }



    @Override
    public void onClick(final View v) {

        // The current index is set first because the carrier, device and plan callbacks read
        // getCurrentIndex rather than position.
        activity.setCurrentIndex(position);

        if (v.getId() == R.id.fl_compare_telecom) {
            TelecomChoiceFragment mobileDialog = new TelecomChoiceFragment.Companion.Builder().build();
            mobileDialog.setOnChoiceListener(new ActCompareTotal$CompareClickListener$TelecomPickListener(this));
            mobileDialog.show(activity.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
            // The carrier control is the only one that works on an empty slot, so it returns
            // before the carrier check below.
            return;
        }

        final PhonePlan phonePlanInfo = (PhonePlan) activity.getItem(position);
        if (phonePlanInfo == null || phonePlanInfo.getCarrier() == null) {
            ToastHelper.showCentered(ActCompareTotal.getActivity(), "통신사를 선택해주세요.");
            return;
        }

        // The device list needs only a carrier, and the plan list also needs a device name. Every
        // control after these needs a title and a plan detail, and the first missing one is
        // reported by toast.
        if (v.getId() == R.id.cl_compare_phone) {
            activity.showPlanPicker(phonePlanInfo.getCarrier(), phonePlanInfo.getHomeCarrier());
            return;
        } else if (v.getId() == R.id.tv_compare_yogum) {
            if (StringUtils.isEmpty(phonePlanInfo.getDeviceName())) {
                ToastHelper.showCentered(ActCompareTotal.getActivity(), "단말기를 선택해주세요.");
                return;
            }
            activity.showYogumDialog(phonePlanInfo.getCarrier(),
                    phonePlanInfo.getHomeCarrier(), phonePlanInfo.getDeviceName(),
                    phonePlanInfo.getPlanCodeText());
            return;
        } else if (StringUtils.isEmpty(phonePlanInfo.getTitle())) {

            ToastHelper.showCentered(ActCompareTotal.getActivity(), "단말기를 선택해주세요.");
            return;
        } else if (StringUtils.isEmpty(phonePlanInfo.getPlanDetail())) {
            ToastHelper.showCentered(ActCompareTotal.getActivity(), "요금제를 선택해주세요.");
            return;
        }

        if (v.getId() == R.id.tv_compare_type) {
            final String[] planTypeItems = {"공시지원", "선택약정"};
            // Choice 0 becomes GONGSI and any other choice becomes CHOICE in onTypePicked.
            final SpinnerDialog planTypeDialog = new SpinnerDialog.Builder(ProductItem.fromStrings(planTypeItems)).build();
            planTypeDialog.setOnItemClickListener((AdapterView<?> parent, View view, int which, long id) -> onTypePicked(position, phonePlanInfo, parent, view, which, id));
            planTypeDialog.show(activity.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());

        } else if (v.getId() == R.id.tv_compare_month) {
            final ArrayList<String> monthList;
            // The month array is picked per carrier: SKT, KT (with its own array for models
            // StorageUtils.isExcludedModel flags), LG, and any other carrier gets the MVNO array.
            int monthId = phonePlanInfo.getCarrier() == MobileCarrier.SKT ? R.array.month_halbu_skt
                    : phonePlanInfo.getCarrier() == MobileCarrier.KT ?
                    (StorageUtils.isExcludedModel(phonePlanInfo.getDeviceName()) ? R.array.month_halbu_kt_buds : R.array.month_halbu_kt)
                    : phonePlanInfo.getCarrier() == MobileCarrier.LG ? R.array.month_halbu_lg : R.array.month_halbu_mvno;

            // The resource array is wrapped in an ArrayList so HalbuLongTask can remove its first
            // entry.
            monthList = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(monthId)));

            // 장기할부 가능 여부에 따라 가용 할부개월 체크
            if (MobileCarrier.isMainCarrier(phonePlanInfo.getCarrier())) {
                // 버즈 브랜드 type 의 경우 장기할부 프로세스 예외처리
                if(!StorageUtils.isExcludedModel(phonePlanInfo.getDeviceName())) {
                    // For a main carrier with a model that is not excluded, the picker opens only
                    // after HalbuLongTask answers. In every other case it opens at once with the
                    // full list.
                    ActCompareTotal$CompareClickListener$HalbuLongTask task = new ActCompareTotal$CompareClickListener$HalbuLongTask(this,
                            ActCompareTotal.getCurrentActivity(), PhoneListLoader.RequestMode.CHECK_HALBU_LONG, false, monthList);
                    task.setParameter("md_idx", phonePlanInfo.getDeviceCode());
                    task.setBusy(true, false);
                } else {
                    showMonthPicker(monthList, position);
                }
            } else {
                showMonthPicker(monthList, position);
            }
        } else if ((v.getId() == R.id.btn_compare_pointdis) || v.getId() == R.id.btn_compare_cash) {
            // Both discount buttons share one dialog, and isPoint tells PointCashItemListener
            // which amount to edit.
            boolean isPoint = v.getId() == R.id.btn_compare_pointdis;
            final String[] pointCashItemItems = {"미적용", "전액완납", "직접입력하기"};
            final SpinnerDialog pointCashItemDialog = new SpinnerDialog.Builder(ProductItem.fromStrings(pointCashItemItems)).build();
            pointCashItemDialog.setOnItemClickListener(new ActCompareTotal$CompareClickListener$PointCashItemListener(this, isPoint));
            pointCashItemDialog.show(activity.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
        }
    }

    private void onTypePicked(int selIndex, PhonePlan currentInfo, AdapterView<?> parent, View view, int which, long id) {
        // After the mode changes, showDiscountChange recalculates the plan and reports any
        // discounts that were released, and then the slot is redrawn.
        activity.setGroupFlag(true, selIndex);
        currentInfo.setDiscountMode(which == 0 ? SubsidyType.GONGSI : SubsidyType.CHOICE);
        activity.showDiscountChange(selIndex);
        activity.resetItemView(selIndex);

    }

    /**
     * Each month entry is parsed from the text before "개월", so "24개월" gives 24, and entries must
     * contain that suffix. Picking a month also resets the payment type to NONE.
     */
    private void onMonthPicked(ArrayList<String> monthList, int selIndex, AdapterView<?> parent, View view, int which, long id) {
        ((PhonePlan) activity.getItem(selIndex)).setContractMonths(Integer.parseInt(monthList.get(which).substring(0, monthList.get(which).indexOf("개월"))));
        ((PhonePlan) activity.getItem(selIndex)).setDiscountType(PaymentType.NONE);
        // The redraw uses getCurrentIndex, which equals selIndex unless another slot was tapped
        // since onClick.
        activity.resetItemView(activity.getCurrentIndex());
    }

    /**
     * Called directly or by HalbuLongTask once the list is final. The click callback keeps the
     * same list, so which indexes the entries that were shown.
     */
    void showMonthPicker(ArrayList<String> monthList, int selIndex) {
        final SpinnerDialog monthDialog = new SpinnerDialog.Builder(ProductItem.fromList(monthList)).build();
        monthDialog.setOnItemClickListener((AdapterView<?> parent, View view, int which, long id)
                -> onMonthPicked(monthList, selIndex, parent, view, which, id));
        monthDialog.show(activity.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }
}
