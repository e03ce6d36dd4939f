package sjw.core.monkeysphone.screen.recorder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import app.core.monkeysphone.FloatingViewService;
import app.util.StringUtils;

/**
 * Floats the recorder (RecorderView) over other screens, so a consultation can go on while it
 * records. The service ends when the recording stops or is cancelled; the recorder then opens the
 * save screen or the recorder menu itself.
 */
public class RecorderViewService extends FloatingViewService {

    /**
     * Starts only if the overlay permission check passes, which otherwise shows its request.
     * Returns whether the recorder was started.
     */
    public static boolean start(Context context) {
        if (!checkOverlayPermission(context)) return false;
        context.startService(new Intent(context, RecorderViewService.class));
        return true;
    }

    @Override
    protected View createFloatingView() {
        RecorderView recorderView = new RecorderView(this, null, 0);
        recorderView.setStopRunnable(this::stopSelf);
        return recorderView;
    }

    @Override
    protected void initViews(View floatingView) {
    }

    @Override
    protected int computeWidth(WindowManager manager) {
        // Example: a 1080 px wide screen gives 1080/2.5 = 432 px.
        return (int) (StringUtils.screenWidth(manager) / 2.5f);
    }

    @Override
    protected int computeHeight(WindowManager manager) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
