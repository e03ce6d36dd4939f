package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime-permission helper of a screen (an activity or a fragment). request() reports onGranted
 * at once when the permission is held, else asks through the screen's permission launcher. The
 * screen hands the launcher's answer to onRequestPermissionsResult, which passes it to the
 * listener; the listener gives it back to onPermissionResult, which reports onGranted or onDenied.
 * Until a grant the task is waiting: a later request() (the screen coming back from the settings
 * screen) asks again only when retry or forceRequest is set, else it only reports a grant made
 * there.
 */
public class DetailTask {

    public interface VoiceInputListener {
        void onGranted();

        void onRequestPermissions(String[] permissions, int[] grantResults);

        void onDenied();
    }

    private final Object owner;
    private VoiceInputListener listener;
    private ActivityResultLauncher<String[]> launcher;
    private PermissionType permission;
    private boolean autoFinish;
    private boolean showGuide;
    private boolean forceRequest;
    private boolean retry = true;
    private boolean waiting;

    /** owner: the activity or fragment that asks. */
    public DetailTask(Object owner) {
        this.owner = owner;
    }

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    public void setLauncher(ActivityResultLauncher<String[]> launcher) {
        this.launcher = launcher;
    }

    public void setPermission(PermissionType permission) {
        this.permission = permission;
    }

    /** Whether a denial finishes the owning activity. */
    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    /** Whether the screen's guide (onDenied) comes instead of the system's question when the system asks for an explanation. */
    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    /** Whether a waiting task asks again even when retry is off. */
    public void setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    /** Whether a waiting task asks again. */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void request() {
        if (isGranted()) {
            waiting = false;
            listener.onGranted();
        } else if (waiting && !retry && !forceRequest) {
            waiting = false;
        } else {
            waiting = true;
            Activity activity = getActivity();
            if (showGuide && activity != null && activity.shouldShowRequestPermissionRationale(permission.getPermissions()[0])) {
                listener.onDenied();
            } else {
                launcher.launch(permission.getPermissions());
            }
        }
    }

    /** The launcher's answer, as the screen receives it. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (listener != null) listener.onRequestPermissions(permissions, grantResults);
    }

    public void onPermissionResult(String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Activity activity = getActivity();
                if (autoFinish && activity != null) activity.finish();
                listener.onDenied();
                return;
            }
        }
        waiting = false;
        listener.onGranted();
    }

    private boolean isGranted() {
        Context context = owner instanceof Fragment ? ((Fragment) owner).requireContext() : (Context) owner;
        for (String p : permission.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private Activity getActivity() {
        if (owner instanceof Fragment) return ((Fragment) owner).getActivity();
        return owner instanceof Activity ? (Activity) owner : null;
    }
}
