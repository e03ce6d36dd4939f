/*
 * Plays the video named by the intent extra "path", starting at the extra "currentPosition", with
 * a FullScreenController attached. When the extra fullScreenInd is "y", it hides the status bar.
 * On back press it first reports the VideoView's current position to the listener that a
 * controller registered, then lets the activity close.
 */
package sjw.core.monkeysphone.widget;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.monkeysphone.R;

import binding.FullScreenVideoBinding;

public class FullScreenVideoActivity extends AppCompatActivity {
    private VideoView videoView;
    PositionListener positionListener;
    public interface PositionListener {
        void onPositionSaved(int position);
    }
    public void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }

    @Override
    public void onBackPressed() {
        // Reported before super.onBackPressed, so the listener reads the position before the
        // activity begins to finish.
        if (positionListener != null)
            positionListener.onPositionSaved(videoView.getCurrentPosition());
        super.onBackPressed();
    }

    FullScreenVideoBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FullScreenVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoView = findViewById(R.id.videoView);
        String fullScreenInd = getIntent().getStringExtra("fullScreenInd");
        if ("y".equals(fullScreenInd)){
            // From API 30 (R) the insets controller hides the status bars; older versions use the
            // FLAG_FULLSCREEN window flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                WindowInsetsController wic = getWindow().getInsetsController();
                if (wic!=null)
                    wic.hide(WindowInsets.Type.statusBars());
            }else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        String path = getIntent().getStringExtra("path");
        // Defaults to 0, the start of the video, when the extra is missing.
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // Without a path the view stays empty, no controller is created and nothing registers as
        // position listener.
        if(path != null) {
            videoView.setVideoPath(path);
            videoView.seekTo(currentPosition);
            // Built with this activity as context, so its setAnchorView reads this intent's
            // fullScreenInd and registers a position listener here.
            FullScreenController fullScreenController = new FullScreenController(this);
            fullScreenController.setOnMiniScreenListener(new FullScreenController.MiniScreenListener() {
            });
            fullScreenController.setAnchorView(videoView);
            videoView.setMediaController(fullScreenController);
            videoView.start();
        }
    }

}
