/*
 * Runs on the main thread with the virtual-device check's answer. On an emulator it shows a short
 * toast that recording is unavailable; otherwise it refreshes the detail screen's summary through
 * ActCableDetail.
 */
package app.core.monkeysphone;

import android.widget.Toast;

/**
 * 녹음기 호출 결과를 UI 스레드에서 표시한다.
 */
class RecordResultToastRunnable implements Runnable {
    final boolean emulator;
    final CableDetailClickHandler handler;

    RecordResultToastRunnable(CableDetailClickHandler handler, boolean emulator) {
        this.handler = handler;
        this.emulator = emulator;
    }

    @Override
    public void run() {
        if (emulator) {
            Toast.makeText(handler.activity, "가상기기에서는 녹음 기능을 이용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            ActCableDetail.refreshSummary2(handler.activity);
        }
    }
}
