/*
 * Payment-check callback that stands between a tap and its menu action: an unverified result shows
 * the VIP-only toast, and a verified one passes the stored view's id to
 * MainClickHandler.clickMenuId.
 */
package app.core.monkeysphone;

import android.view.View;

import app.util.ToastHelper;

import app.api2.PayCheckParser;

class VerifiedClickListener implements PayCheckParser.PayCheckCallback {
    final MainClickHandler handler;
    final View view;

    public VerifiedClickListener(MainClickHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }
    @Override
    public void onResult(boolean isValid, String expireDate, String status) {
        if (isValid == false) {
            ToastHelper.showCentered(handler.main.getActivityContext(), "VIP 종사자 인증 후 사용가능합니다.");
        } else {
            handler.clickMenuId(view.getId());
        }
    }
}
