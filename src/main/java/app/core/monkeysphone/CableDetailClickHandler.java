/*
 * Handles taps on the cable detail screen's floating buttons. The menu button flips the scaling
 * flag in the activity's view model and slides the bottom menu and the button itself. Each other
 * button logs a content-selection event and opens one tool: the calculator, the consultation sync
 * presenter, the carrier app, the disclosure history screen, the contact dialog or the urgent
 * notice request. The recorder button asks RecordingManager for a virtual-device check and passes
 * the answer to RecordResultToastRunnable on the main thread.
 */
package app.core.monkeysphone;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.api2.TelecomAppRequest;
import app.benefit.MobileCarrier;
import app.storage.RecordingManager;
import app.push.ContentSelectLogger;
import sjw.core.monkeysphone.screen.contact.ContactDialog;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;
import app.util.DebouncedClickListener;
import app.util.MobileDetailPresenter;

/**
 * 하단 플로팅 메뉴 버튼의 클릭을 처리한다.
 */
class CableDetailClickHandler extends DebouncedClickListener {

    /**
     * Owning screen. It is read for its view model, bottom menu view, carrier and intent, and
     * RecordResultToastRunnable also uses it.
     */
    final ActCableDetail activity;

    CableDetailClickHandler(ActCableDetail activity) {
        this.activity = activity;
    }

    /**
     * Callback for the virtual-device check. Posting to the main looper makes the toast or summary
     * refresh run on the UI thread, whatever thread the check answers on.
     */
    private void postRecordResult(boolean emulator) {
        new Handler(Looper.getMainLooper()).post(new RecordResultToastRunnable(this, emulator));
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.btn_detail_float_menu) {
            float sub;
            float add;
            float end;
            float start;
            // The new state is the inverse of the stored flag, so the button's selected state and
            // the view model stay in step across repeated taps.
            boolean expanded = !activity.viewModel.getScaling();
            v.setSelected(expanded);
            activity.viewModel.setScaling(expanded);
            // Slide distance is all40 plus twice detail_margin_3 plus detail_margin_5. With 120, 9
            // and 15 px that is 153 px, and the button travels 15 px less, 138 px.
            float gap = activity.getResources().getDimensionPixelSize(R.dimen.all40) + activity.getResources().getDimensionPixelSize(R.dimen.detail_margin_3) * 2
                    + activity.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);

            if (expanded) {
                // The bottom view is made visible before it slides in from -gap to 0. Collapsing
                // runs both animations in reverse over the same 300 ms.
                activity.bottomView.setVisibility(View.VISIBLE);

                start = -gap;
                end = 0f;
                sub = gap - activity.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                add = 0f;
            } else {
                start = 0f;
                end = -gap;
                add = gap - activity.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                sub = 0f;
            }

            ObjectAnimator oa = ObjectAnimator.ofFloat(activity.bottomView, View.TRANSLATION_X, start, end);
            oa.setDuration(300);
            oa.start();

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, add, sub);
            oa2.setDuration(300);
            oa2.start();
        } else if (v.getId() == R.id.btn_detail_float_calculator) {
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 계산기 클릭");
            CalculatorSerivce.start(ActCableDetail.getActivity());
        } else if (v.getId() == R.id.btn_detail_float_sync) {
            MobileDetailPresenter presenter = new MobileDetailPresenter(ActCableDetail.getActivity());

            // Phone data comes from the launching intent's "bPhoneData" extra, while the cable
            // data is built from the activity's current state.
            Bundle phoneData = activity.getIntent().getBundleExtra("bPhoneData");

            presenter.setPhoneData(phoneData);
            presenter.setCableData(ActCableDetail.bundleOf(activity));

            presenter.refreshView();
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 상세상담연동 클릭");
        } else if (v.getId() == R.id.btn_detail_float_electrdcmnt) {
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 전자청약 연결 클릭");
            TelecomAppRequest.startTelecomApp(ActCableDetail.getActivity(), MobileCarrier.toCode(activity.carrier));
        } else if (v.getId() == R.id.btn_detail_float_gongsi_history) {
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 공시변동 클릭");
            activity.startActivity(new Intent(ActCableDetail.getActivity(), ActGongsiHistory.class));
        } else if (v.getId() == R.id.btn_detail_float_recorder) {
            // The log call runs as soon as the check is requested, not after its answer arrives.
            RecordingManager.getInstance(activity).checkVirtualDevice(this::postRecordResult);
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 녹음기 클릭");
        } else if (v.getId() == R.id.btn_detail_float_contact) {
            ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 문의하기 클릭");
            new ContactDialog().show(activity.getSupportFragmentManager(), ContactDialog.class.getSimpleName());
        } else if (v.getId() == R.id.btn_cable_float_urgent_notice) {
            activity.requestUrgentNotices(true);
        }
    }
}
