/*
 * Touch listener for the inline guide image. On each finger lift it opens ImageDialogFragment for
 * the stored title and URL through the guide's child fragment manager. It returns true for every
 * event, so the view's own touch handling never runs.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    final GuideDialogFragment guide;
    final String title;
    final String url;

    ImageTouchListener(GuideDialogFragment context, String title, String url) {
        this.guide= context;
        this.title= title;
        this.url= url;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts only to ACTION_UP, so one tap opens one zoom dialog.
        if(event.getAction() == MotionEvent.ACTION_UP){
            new ImageDialogFragment.PhotoZoomBuilder(this.title, this.url)
            .build()
            .show(guide.getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
        }
        return true;
    }

}
