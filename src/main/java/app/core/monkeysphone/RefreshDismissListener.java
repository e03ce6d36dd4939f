/*
 * Dismissal handler for CardCheckCallback's installment warning. It sets the loader's
 * noChangeBasic flag before calling DetailLoader's finish step, so that step sees the flag.
 */
package app.core.monkeysphone;

import android.content.DialogInterface;

import app.util.DismissCallback;

/**
 * 경고창이 닫히면 플래그를 설정하고 후속 처리를 진행한다.
 */
class RefreshDismissListener implements DismissCallback {
    final CardCheckCallback callback;

    RefreshDismissListener(CardCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.loader.noChangeBasic = true;
        DetailLoader.callFinish(callback.loader);
    }
}
