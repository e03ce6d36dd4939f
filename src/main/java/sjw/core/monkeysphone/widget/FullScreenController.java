/*
 * A MediaController that adds a full-screen toggle button when it is anchored to a view. Inside
 * playback started with the extra fullScreenInd "y", the button calls the host
 * FullScreenVideoActivity's onBackPressed. Elsewhere it opens that activity with the path and
 * position set through the setters, which are read at click time, so they may be set before or
 * after anchoring. When hosted by FullScreenVideoActivity it registers a listener that copies the
 * position reported on back press into the static lastPosition.
 */
package sjw.core.monkeysphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import app.core.monkeysphone.R;

public class FullScreenController extends MediaController {
    private ImageView fullScreenButton;
    /**
     * Copy of the host activity's fullScreenInd extra, read in setAnchorView; "y" means this
     * controller is running inside full-screen playback.
     */
    private String fullScreenFlag;

    /**
     * Position forwarded as the currentPosition extra when full screen is opened; only
     * setCurrentPosition writes it.
     */
    int currentPosition;
    String path;
    MiniScreenListener miniScreenListener;
    /**
     * Being static, it is shared by all controller instances rather than kept per controller.
     */
    public static int lastPosition;  // Stores the last playback position.

    public FullScreenController(Context context) {
        super(context);
    }

    // Sets the anchor view for the MediaController.
        @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        fullScreenButton = new ImageView(super.getContext());
        // -2 is WRAP_CONTENT for both sides, and gravity 21 is Gravity.RIGHT (5) combined with
        // Gravity.CENTER_VERTICAL (16), so the button sits at the right edge, centred vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 21;
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.all20);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.detail_margin_10);
        addView(fullScreenButton, params);
            // Requires the context to be an Activity; any other context makes this cast throw
            // ClassCastException.
            fullScreenFlag = ((Activity) getContext()).getIntent().getStringExtra("fullScreenInd");
            fullScreenButton.setImageResource(R.drawable.btn_full);
            // Only the full-screen activity reports a position on back press, so only there does
            // lastPosition get updated.
            if (getContext() instanceof FullScreenVideoActivity) {
                ((FullScreenVideoActivity) getContext()).setPositionListener(new FullScreenVideoActivity.PositionListener() {
                    @Override
                    public void onPositionSaved(int position) {
                        lastPosition = position;
                    }
                });
            }
        // Leaves full-screen mode when the button is tapped, or enters it when not in it.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("y".equals(fullScreenFlag)) { // If already in full-screen mode
                    ((FullScreenVideoActivity) getContext()).onBackPressed();
                } else {  // Plays the video in full screen, from the path and position set here
                    getContext().startActivity(new Intent(getContext(), FullScreenVideoActivity.class)
                            .putExtra("fullScreenInd", "y")
                            .putExtra("path", path)
                            .putExtra("currentPosition", currentPosition));
                }
            }
        });
    }
    public void setCurrentPosition(int val){
        currentPosition = val;
    }

    public void setOnFullScreenListener(FullScreenListener listener) {
    }


    public void setOnMiniScreenListener(MiniScreenListener listener) {
        miniScreenListener = listener;
    }
    public void setPath(String val) {
        path = val;
    }

    public interface FullScreenListener {
    }

    public interface MiniScreenListener {
    }
}
