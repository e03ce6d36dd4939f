package splash;

import android.app.Activity;

import app.core.monkeysphone.R;

/**
 * The launcher starts under SplashTheme (its window is the splash colour while the process starts);
 * install, called before super.onCreate, switches the activity to the app's theme for its content.
 */
public final class SplashScreenInstaller {
    private SplashScreenInstaller() {
    }

    public static void install(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
