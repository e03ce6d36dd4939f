package sjw.core.monkeysphone.firebase;

import app.core.monkeysphone.AuthActivity;

/**
 * Opened from the expiry notification. AuthActivity's focus check shows the expiry notice (or the
 * logout notice when no member is stored), and its OK returns to the main screen.
 */
public class ActExpire extends AuthActivity {
    @Override
    protected void onBackPressedHandled() {
        finish();
    }
}
