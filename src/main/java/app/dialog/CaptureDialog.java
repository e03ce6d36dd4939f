/*
 * Captures this dialog's own view to an image through ScreenshotSaver and then closes the dialog.
 * A caller first stores a save mode and callback with setCaptureInfo or setRepeatCaptureInfo,
 * which marks a capture as pending. A subclass then calls showCaptureDelayed, which shows a
 * notice, switches capture mode on and schedules startCapture. When the saver reports completion,
 * a dismissal handler closes the notice, switches capture mode off and, if a capture is pending,
 * closes the dialog; in repeat mode that waits for the last of repeatLimit captures.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.BasicDialog;
import app.util.PlanPageHost;
import app.util.ScreenshotSaver;

public  abstract class CaptureDialog extends BaseDialogFragment implements PlanPageHost {

    ScreenshotSaver.SaveMode pendingInfo;

    /**
     * Both setters set this and nothing here clears it; hasPendingCapture returns it, and the
     * dismissal handlers close the dialog only when it is true.
     */
    boolean isReady = false;

    ScreenshotSaver.SaveCallback pendingCallback=null;
    private boolean isRepeating=false;
    private int repeatLimit=0;
    /**
     * Starts at 1 and counts captures in repeat mode; it decides both whether the notice appears
     * and when the dialog closes.
     */
    private int repeatCount = 1;

    protected CaptureDialog() {
        super();
    }

    /**
     * In repeat mode, dismiss() runs only after the capture numbered repeatLimit; earlier captures just
     * advance repeatCount. With a limit of 3, the third dismissal closes the dialog.
     */
    private void onRepeatDismissed(BasicDialog confirmDialog) {
        confirmDialog.dismiss();
        setCaptureMode(false);
        if (hasPendingCapture()) {
            if (repeatCount == repeatLimit) {
                dismiss();
            } else
                repeatCount++;
        }
    }

    private void onCaptureDismissed(BasicDialog confirmDialog) {
        confirmDialog.dismiss();
        setCaptureMode(false);
        if (hasPendingCapture())
            dismiss();
    }

    /**
     * A new saver is built for each capture, and the callback is attached only when one is given.
     */
    private void startCapture(Context ctx, ScreenshotSaver.SaveMode info, ScreenshotSaver.SaveCallback callback, String description, BasicDialog confirmDialog) {
        ScreenshotSaver capture=new ScreenshotSaver(ctx);
        capture.setSaveMode(info);
        if  (callback!=null)
            capture.setCallback(callback);

        if (isRepeating){
            // Repeat captures are saved without the footer.
            capture.setFooterDisabled(true);
            capture.captureTo(description, getView(),true, () -> onRepeatDismissed(confirmDialog));
        } else {
            capture.captureTo(description, getView(), true, () -> onCaptureDismissed(confirmDialog));
        }
    }

    protected void showCaptureDelayed(Context ctx, ScreenshotSaver.SaveMode info,String description, ScreenshotSaver.SaveCallback callback) {
        BasicDialog confirmDialog=new BasicDialog(ctx);
        confirmDialog.setContent("화면을 캡쳐중입니다.");
        // In repeat mode the notice is shown only for the first capture, so later captures in the
        // series run without it.
        if (isRepeating) {
            if (repeatCount == 1)
                confirmDialog.show();
        }
        else
            confirmDialog.show();
        setCaptureMode(true);
        Handler handler = new Handler(Looper.getMainLooper());
        // The capture runs 500 ms later on the main thread, after setCaptureMode(true) has been
        // applied, rather than inside this call.
        handler.postDelayed(() -> startCapture(ctx, info, callback, description, confirmDialog), 500);
    }

    public ScreenshotSaver.SaveMode getPendingInfo() {
        return pendingInfo;
    }

    public ScreenshotSaver.SaveCallback getPendingCallback() {
        return pendingCallback;
    }

    public boolean hasPendingCapture() {
        return isReady;
    }

    public void setCaptureInfo(ScreenshotSaver.SaveMode info, ScreenshotSaver.SaveCallback callback) {
        isReady = true;
        pendingInfo = info;
        pendingCallback=callback;

    }
    /**
     * Unlike setCaptureInfo, this also sets the repeat flag and limit; setCaptureInfo leaves both
     * as they were.
     */
    public void setRepeatCaptureInfo(ScreenshotSaver.SaveMode info, boolean isRepeating, int repeatLimit, ScreenshotSaver.SaveCallback callback) {
        isReady = true;
        pendingInfo = info;
        pendingCallback=callback;
        this.isRepeating=isRepeating;
        this.repeatLimit=repeatLimit;
    }

}
