/*
 * Routes taps from the main screen's header and menu buttons by view id. Four ids (drawer menu,
 * refresh, notice title and cafe link) act at once; every other tap first goes through a payment
 * check, and VerifiedClickListener calls back into clickMenuId only when the member is verified.
 * Menu actions open activities directly or show chooser dialogs whose helper listeners, such as
 * TelecomSelectListener and ActivityLaunchListener, start the final screen. All of them reach the
 * activity through the main field.
 */
package app.core.monkeysphone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.api2.PayCheckParser;
import app.api2.TelecomAppRequest;

import app.benefit.MobileCarrier;

import sjw.core.monkeysphone.comparesangdam.ActCompareSpec;
import sjw.core.monkeysphone.comparesangdam.ActCompareTotal;
import sjw.core.monkeysphone.comparesangdam.ActCompareYogum;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;

import app.dialog.PrintSubDialog;
import app.dialog.SelectDialog;
import app.dialog.TelecomGuideFragment;

import app.preset.PresetFragment;

import app.push.ContentSelectLogger;

import app.velvafen.DataSelectDialog;

import app.storage.RecordingManager;

import app.util.StringUtils;

import choice.TelecomChoiceFragment;

import guidebook.GuidebookDialog;

class MainClickHandler implements View.OnClickListener {
    final ActMain main;

    public MainClickHandler(ActMain main) {
        this.main = main;
    }

    /**
     * Runs a menu action after the payment check has passed, choosing by view id; an id with no
     * branch does nothing. Most branches log the tap with ContentSelectLogger before acting.
     */
    void clickMenuId(int viewId) {
        Intent i;
        if (viewId == R.id.btn_main_analysis) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 랭킹 클릭");

            i = new Intent(main.getActivityContext(), ActRanking.class);
            main.startActivity(i);
        } else if (viewId == R.id.btn_main_consulting_mobile || viewId == R.id.btn_main_consulting_cable) {
            // Mobile and cable consulting share one carrier chooser; isMobile sets its mode, picks
            // the log label, and is passed to TelecomSelectListener to choose between the mobile
            // and cable detail screens.
            boolean isMobile = (viewId == R.id.btn_main_consulting_mobile);

            TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();

            builder.setMobileMode(isMobile);
            TelecomChoiceFragment fragment = builder.build();

            if (isMobile) {
                ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 무선상담 클릭");
            } else {
                ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 유선상담 클릭");
            }

            fragment.setOnChoiceListener(new TelecomSelectListener(this, isMobile));
            fragment.show(main.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
        } else if (viewId == R.id.btn_main_consulting_preset) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "즐겨찾기 클릭");

            new PresetFragment(null).show(main.getSupportFragmentManager(), PresetFragment.class.getSimpleName());

        } else if (viewId == R.id.btn_main_consulting_search) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 맞춤검색 클릭");

            i = new Intent (main.getActivityContext (), ActSearch.class);
            main.startActivity (i);
        } else if (viewId == R.id.btn_main_consulting_compare) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 비교상담 클릭");

            // The three arrays are parallel: position z pairs an image, a label and an activity,
            // and the listener at z opens cons[z], so the second option opens ActCompareSpec.
            int[] images = { R.drawable.img_select_compare_total, R.drawable.img_select_compare_spec, R.drawable.img_select_compare_yogum };
            String[] names = { "요금비교", "스펙비교", "요금제비교" };
            Class[] cons = { ActCompareTotal.class, ActCompareSpec.class, ActCompareYogum.class };
            View.OnClickListener[] actions = new View.OnClickListener[3];
            for(int z = 0; z < 3; z++) {
                final int index = z;
                actions[index] = new ActivityLaunchListener(this, cons, index);
            }
            new SelectDialog.Builder(images, names, actions)
                    .create().show(main.getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        } else if (viewId == R.id.btn_main_exmenu_guidebook) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 가이드북 클릭");

            new GuidebookDialog().showGuidebookDialog(false, main.getActivityContext(), main.getSupportFragmentManager(), null, null, null);
        } else if (viewId == R.id.btn_main_exmenu_load) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 불러오기 클릭");

            new DataSelectDialog().show(main.getSupportFragmentManager(), DataSelectDialog.class.getSimpleName ());
        } else if (viewId == R.id.btn_main_exmenu_print) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 서식지 클릭");

            PrintSubDialog printSubDialog = (PrintSubDialog)new PrintSubDialog.Builder (true).build ();
            printSubDialog.show(main.getSupportFragmentManager(), ActMain.class.getSimpleName ());
        } else if (viewId == R.id.btn_main_consulting_gongsi) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 공시지원변동사항 클릭");

            i = new Intent (main, ActGongsiHistory.class);
            main.startActivity (i);
        } else if (viewId == R.id.btn_main_exmenu_eletrdcmnt) {
            // For the electronic-contract option, the tap is logged only from the carrier dialog's
            // callback, not when the button is pressed.
            TelecomAppRequest.showCarrierDialog(main.getActivityContext(), main.getSupportFragmentManager(), () -> {
                logContractClick();
            });
        } else if (viewId == R.id.btn_main_exmenu_guide) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 자료실 클릭");

            // Index 0 is mobile material and index 1 cable material; openGuide turns the index
            // into the chooser's mode.
            int[] images = { R.drawable.img_main_mobile, R.drawable.img_main_cable };
            String[] names = { "무선자료", "유선자료" };
            View.OnClickListener[] actions = new View.OnClickListener[2];
            for(int j = 0; j < 2; j++) {
                final int index = j;
                actions[j] = v -> openGuide(index, v);
            }

            new SelectDialog.Builder(images, names, actions)
                    .create().show(main.getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        } else if (viewId == R.id.btn_main_exmenu_calculator) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 계산기 클릭");

            CalculatorSerivce.start(main.getActivityContext());
        } else if (viewId == R.id.btn_main_exmenu_recorder) {
            // The virtual-device check reports through a callback; the tap is logged right after
            // the check starts, without waiting for its result.
            RecordingManager.getInstance(main.getActivityContext()).checkVirtualDevice(virtual -> {
                onRecorderStatus(virtual);
            });
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 녹음기 클릭");
        }

    }

    private void logContractClick() {
        ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 전자청약 연결 클릭");
    }

    /**
     * Closes the carrier chooser, then opens the data-room guide for the chosen carrier pair in
     * the same mobile or cable mode.
     */
    private void showDataRoom(boolean isMobile, DialogFragment agent, MobileCarrier telecom, MobileCarrier subTelecom) {
        agent.dismiss();
        new TelecomGuideFragment.Args("자료실", telecom, subTelecom, isMobile)
                .create().show(main.getSupportFragmentManager(), TelecomGuideFragment.class.getSimpleName());
    }

    private void openGuide(int index, View v) {
        boolean isMobile = index == 0;

        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
        builder.setMobileMode(isMobile);

        TelecomChoiceFragment fragment = builder.build();

        fragment.setOnChoiceListener((agent, telecom, subTelecom) -> {
            showDataRoom(isMobile, agent, telecom, subTelecom);
        });

        fragment.show(main.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
    }

    /**
     * Posts the result to the main looper so the toast or permission flow runs on the UI thread,
     * whichever thread delivered the callback.
     */
    private void onRecorderStatus(boolean virtual) {
        new Handler(Looper.getMainLooper()).post(new RecorderCheckRunnable(this, virtual));
    }

    /**
     * Opening the drawer also reloads the pay status so the drawer's expiry line is fresh, and
     * refresh reruns the whole loadContent; the other three direct actions just log and open a
     * screen or link.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() != R.id.btn_header_menu && v.getId() != R.id.btn_header_refresh &&
                v.getId() != R.id.outline_main_notice_title && v.getId() != R.id.btn_main_exmenu_cafe) {
            // 나머지 메뉴는 VIP 인증 확인 후 실행
            PayCheckParser.requestPayCheck(main.getActivityContext(), new VerifiedClickListener(this, v));
        } else if(v.getId() == R.id.btn_header_menu) {
            main.binding.drawer.openDrawer(Gravity.LEFT);
            main.loadPayStatus();
        } else if(v.getId() == R.id.btn_header_refresh) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 초기화 클릭");

            main.loadContent();
        } else if (v.getId() == R.id.outline_main_notice_title) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 공지사항 클릭");

            main.startActivity(new Intent(main.getActivityContext(), ActNotice.class));
        } else if (v.getId() == R.id.btn_main_exmenu_cafe) {
            ContentSelectLogger.logSelectContent(main.getActivityContext(), "메인화면 카페바로가기 클릭");

            main.startActivity(StringUtils.createViewIntent("http://cafe.naver.com/examplecafe?viewType=pc"));
        }
    }
}
