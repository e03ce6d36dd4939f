package base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Base of the start and main screens. The back button goes to onBackPressedHandled (finish unless
 * overridden). setScreenMode, called before super.onCreate, picks the window (SCREEN_FULL: no
 * status bar). prepare asks for the given permissions, if any, and then calls onPrepared once the
 * content is laid out, or at once.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULL = 1;
    private static final int PERMISSION_REQUEST = 7001;

    private int screenMode = SCREEN_NORMAL;
    private boolean waitForLayout;
    private boolean prepared;
    private boolean prepareOnce;

    protected void setScreenMode(int mode) {
        screenMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (screenMode == SCREEN_FULL) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedHandled();
            }
        });
    }

    /**
     * waitForLayout: onPrepared runs after the content view's first layout; once: a later prepare
     * call doesn't run it again; permissions: asked for first (onPrepared follows the answer).
     */
    protected void prepare(boolean waitForLayout, boolean once, String[] permissions) {
        this.waitForLayout = waitForLayout;
        this.prepareOnce = once;
        if (permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        } else {
            runPrepared();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            runPrepared();
        }
    }

    private void runPrepared() {
        if (prepared && prepareOnce) return;
        prepared = true;
        if (waitForLayout) {
            getWindow().getDecorView().post(this::onPrepared);
        } else {
            onPrepared();
        }
    }

    /** Called when prepare has finished. */
    public void onPrepared() {
    }

    public AppCompatActivity getActivityContext() {
        return this;
    }

    protected void onBackPressedHandled() {
        finish();
    }
}
