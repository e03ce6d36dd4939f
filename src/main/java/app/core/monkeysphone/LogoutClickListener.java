/*
 * OK-button handler for the drawer's logout confirmation; it hands off to
 * LoginHelper.confirmLogout with false as the second argument.
 */
package app.core.monkeysphone;

import android.view.View;

import app.util.LoginHelper;

class LogoutClickListener implements View.OnClickListener {
    final ActMain main;

    public LogoutClickListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.confirmLogout(main.getActivityContext(), false);
    }
}
