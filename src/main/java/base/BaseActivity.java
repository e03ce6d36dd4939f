package base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Map;

import permission.DetailTask;

/**
 * Base of the start and main screens. The back button goes to onBackPressedHandled (finish unless
 * overridden). setScreenMode, called before super.onCreate, picks the window (SCREEN_FULL: no
 * status bar). prepare asks for the given permissions, if any, and then calls onPrepared once the
 * content is laid out, or at once. voiceTask, the screen's permission helper, asks through voiceTarget,
 * whose answer goes back to it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULL = 1;
    private static final int PERMISSION_REQUEST = 7001;

    private int screenMode = SCREEN_NORMAL;
    private boolean waitForLayout;
    private boolean prepared;
    private boolean prepareOnce;

    protected DetailTask voiceTask;
    protected final ActivityResultLauncher<String[]> voiceTarget = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onVoicePermissionResult);

    private void onVoicePermissionResult(Map<String, Boolean> result) {
        String[] permissions = new String[result.size()];
        int[] grantResults = new int[result.size()];
        int i = 0;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            permissions[i] = entry.getKey();
            grantResults[i++] = entry.getValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        voiceTask.onRequestPermissionsResult(permissions, grantResults);
    }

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
