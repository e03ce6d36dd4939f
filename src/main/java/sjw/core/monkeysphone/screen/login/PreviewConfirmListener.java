/*
 * Acts as the preview sheet's checker: it opens the sign-up screen through LoginActivity.openJoin
 * and then returns true.
 */
package sjw.core.monkeysphone.screen.login;

import app.preview.PreviewFragment;

public final class PreviewConfirmListener implements PreviewFragment.Checker {
    final LoginActivity activity;

    PreviewConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check() {
        LoginActivity.openJoin(activity);
        return true;
    }
}
