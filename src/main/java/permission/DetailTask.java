package permission;

/**
 * Runtime-permission helper of a screen. AuthActivity hands it the results of its permission
 * launcher, and it passes them on to the screen's listener.
 */
public class DetailTask {

    public interface VoiceInputListener {
        void onRequestPermissions(String[] permissions, int[] grantResults);
    }

    private VoiceInputListener listener;

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (listener != null) listener.onRequestPermissions(permissions, grantResults);
    }
}
