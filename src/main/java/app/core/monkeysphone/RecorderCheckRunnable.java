/*
 * Main-thread task that acts on the virtual-device check: when the check reported a virtual device
 * it toasts that recording is unavailable, otherwise it starts the main screen's recording
 * permission flow.
 */
package app.core.monkeysphone;

import app.util.ToastHelper;

class RecorderCheckRunnable implements Runnable {
    final MainClickHandler handler;
    final boolean isVirtual;

    public RecorderCheckRunnable(MainClickHandler handler, boolean isVirtual) {
        this.handler = handler;
        this.isVirtual = isVirtual;
    }

    @Override
    public void run() {
        if(isVirtual) {
            ToastHelper.showCentered(handler.main.getApplicationContext(), "가상기기에서는 녹음 기능을 이용할 수 없습니다.");
        } else {
            handler.main.startRecording();
        }
    }
}
