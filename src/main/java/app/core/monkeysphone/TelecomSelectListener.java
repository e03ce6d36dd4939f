/*
 * Handles the carrier chosen in the consulting chooser. It logs the choice with a mobile or cable
 * label, then opens the mobile or cable detail screen, passing the main and sub carrier as the
 * telecom and subTelecom extras, and closes the chooser.
 */
package app.core.monkeysphone;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.benefit.MobileCarrier;

import app.push.ContentSelectLogger;

import choice.TelecomChoiceFragment;

class TelecomSelectListener implements TelecomChoiceFragment.OnChoiceListener {
    final MainClickHandler handler;
    final boolean isMobile;

    public TelecomSelectListener(MainClickHandler handler, boolean isMobile) {
        this.handler = handler;
        this.isMobile = isMobile;
    }

    @Override
    public void onChoice(DialogFragment agent, MobileCarrier telecom, MobileCarrier subTelecom) {
        Intent i;

        if (isMobile) {
            ContentSelectLogger.logSelectContent(handler.main.getActivityContext(), "무선상담 통신사선택 : " + telecom);
            i = new Intent(handler.main.getActivityContext(), ActMobileDetail.class);
        } else {
            ContentSelectLogger.logSelectContent(handler.main.getActivityContext(), "유선상담 통신사선택 : " + telecom);
            i = new Intent(handler.main.getActivityContext(), ActCableDetail.class);
        }
        // CLEAR_TOP brings an existing detail screen forward instead of stacking another; the
        // chooser is dismissed only after the new screen has been started.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("telecom", telecom);
        i.putExtra("subTelecom", subTelecom);
        handler.main.startActivity(i);

        agent.dismiss();
    }
}
