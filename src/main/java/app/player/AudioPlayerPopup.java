/*
 * Shows a popup that plays one audio recording, read through a content Uri from the AudioItem
 * under scoped storage and from the File path otherwise. The constructor inflates the binding,
 * shows the name, wires the buttons and seek bar, then builds a MediaPlayer and prepares it
 * asynchronously, and onPrepared starts playback at once. playbackState is shared by the click
 * handlers and the progress loop: updateProgress repaints the seek bar and time and reposts
 * progressUpdater every second only while the state is PLAYING. After an error or a failed
 * preparation the player is released and set to null, and the next play click rebuilds it; the
 * dismiss wrapper installed by setOnDismissListener releases it too.
 */
package app.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.ui.binding.RecorderPlayerDialogBinding;

import java.io.File;
import java.util.concurrent.TimeUnit;

import model.AudioItem;

import app.storage.StorageUtils;

import app.imageload.ViewExtensions;

public final class AudioPlayerPopup extends PopupWindow {

    private final Context context;
    private final File audioFile;
    private final AudioItem audioItem;
    /**
     * Null until createPlayer runs, and again after an error, a failed setDataSource or a dismiss;
     * every read of this field is null-checked.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Written by the click handlers, onPrepared and resetPlayer; PLAYING is the only state in
     * which the progress loop keeps rescheduling itself and a seek-bar drag resumes playback.
     */
    private PlaybackState playbackState;
    /**
     * Assigned inside inflateLayout, so the constructor must call inflateLayout before anything
     * reads it.
     */
    private RecorderPlayerDialogBinding binding;
    /**
     * Posted on the content view; each run calls tickProgress, which reposts it through
     * updateProgress while playing.
     */
    private final Runnable progressUpdater;

    public AudioPlayerPopup(final Context context, final File audioFile, final AudioItem audioItem) {
        super(context);
        this.context = context;
        this.audioFile = audioFile;
        this.audioItem = audioItem;

        this.playbackState = PlaybackState.STOP;

        this.progressUpdater = new Runnable() {
            public void run() {
                AudioPlayerPopup.tickProgress(AudioPlayerPopup.this);
            }
        };

        // Must come first: inflateLayout assigns binding, which the title code, setupListeners and
        // the player callbacks all read.
        this.setContentView(this.inflateLayout(context));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleText = this.binding.title;
        String fileName;
        // Picks the same source as initPlayer, so the title names what is played; a null item or
        // file, or a null name, shows an empty title.
        if (StorageUtils.isScopedStorage()) {
            AudioItem item = audioItem;
            String name = item != null ? item.getName() : null;
            if (name != null && name.lastIndexOf(".") >= 0) {
                // the result is not used; the full name is shown
                name.substring(0, name.lastIndexOf("."));
            }

            String v = name;
            if (name == null) {
                v = "";
            }

            fileName = v;
        } else {
            File file = audioFile;
            String name = file != null ? file.getName() : null;
            if (name != null && name.lastIndexOf(".") >= 0) {
                // the result is not used; the full name is shown
                name.substring(0, name.lastIndexOf("."));
            }

            String v = name;
            if (name == null) {
                v = "";
            }

            fileName = v;
        }

        titleText.setText(fileName);
        titleText.setSelected(true);
        this.setupListeners();
        this.initPlayer();
    }

    /**
     * Keeps the binding as a side effect and returns its root for use as the popup's content view.
     */
    private final ConstraintLayout inflateLayout(Context context) {
        RecorderPlayerDialogBinding inflated = RecorderPlayerDialogBinding.inflate(LayoutInflater.from(context));
        this.binding = inflated;

        ConstraintLayout root = inflated.getRoot();
        return root;
    }

    private final void setupListeners() {
        final RecorderPlayerDialogBinding binding = this.binding;

        binding.btnPlayerPlay.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AudioPlayerPopup.onPlayClicked(AudioPlayerPopup.this, binding, view);
            }
        });
        binding.btnPlayerPause.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AudioPlayerPopup.onPauseClicked(AudioPlayerPopup.this, binding, view);
            }
        });
        binding.btnPlayerStop.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AudioPlayerPopup.onStopClicked(AudioPlayerPopup.this, binding, view);
            }
        });
        binding.btnRecorderPlayerClose.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AudioPlayerPopup.onCloseClicked(AudioPlayerPopup.this, view);
            }
        });
        // Previous and next share this listener; onSeekClicked tells them apart by the clicked
        // view.
        View.OnClickListener listener = new View.OnClickListener() {
            public final void onClick(View view) {
                AudioPlayerPopup.onSeekClicked(AudioPlayerPopup.this, binding, view);
            }
        };
        binding.btnPlayerPrev.setOnClickListener(listener);
        binding.btnPlayerNext.setOnClickListener(listener);
        binding.skbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    // Only user drags seek; the updateProgress call below sets progress in code,
                    // which arrives here with fromUser false and so cannot loop. A drag while the
                    // position is exactly 0 does not seek.
                    if (fromUser && mp.getCurrentPosition() != 0) {
                        // The seek bar is read as 0 to 100: progress 25 on a 200000 ms track gives
                        // seekTo(50000).
                        double progressValue = (double) progress * 0.01;
                        mp.seekTo((int) (progressValue * (double) mp.getDuration()));
                        updateProgress();
                    }
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    // pause() leaves playbackState untouched, so onStopTrackingTouch can still
                    // tell whether to resume.
                    mp.pause();
                }

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    // Resumes only if the state was PLAYING before the drag; a drag while paused
                    // or stopped leaves the player paused.
                    if (!mp.isPlaying() && playbackState == PlaybackState.PLAYING) {
                        mp.start();
                    }
                }

            }
        });
    }

    private static final void onPlayClicked(AudioPlayerPopup popup, RecorderPlayerDialogBinding binding, View it) {
        popup.playbackState = PlaybackState.PLAYING;
        // The player is null after an error or a failed prepare, so it is rebuilt here.
        // A rebuilt player starts from onPrepared once preparation ends.
        boolean rebuilt = popup.mediaPlayer == null;
        if (rebuilt) {
            popup.initPlayer();
        }

        MediaPlayer mp = popup.mediaPlayer;
        if (mp != null && !rebuilt) {
            mp.start();
        }

        // With the state already PLAYING, updateProgress schedules the first one-second tick.
        popup.updateProgress();
        ImageView playButton = binding.btnPlayerPlay;
        ViewExtensions.setGoneIf(playButton, true);
        Group stopGroup = binding.groupPlayerStop;
        ViewExtensions.setVisibleOrInvisible(stopGroup, true);
    }

    private static final void onPauseClicked(AudioPlayerPopup popup, RecorderPlayerDialogBinding binding, View it) {
        popup.playbackState = PlaybackState.PAUSE;
        MediaPlayer mp = popup.mediaPlayer;
        if (mp != null) {
            mp.pause();
        }

        popup.updateProgress();
        ImageView pauseButton = binding.btnPlayerPause;
        ViewExtensions.setGoneIf(pauseButton, true);
        ImageView playButton = binding.btnPlayerPlay;
        ViewExtensions.setVisibleOrInvisible(playButton, true);
        // updateProgress already drops the pending tick when a player exists; this call also
        // covers a null player, where updateProgress returns early.
        popup.getContentView().removeCallbacks(popup.progressUpdater);
    }

    private static final void onStopClicked(AudioPlayerPopup popup, RecorderPlayerDialogBinding binding, View it) {
        popup.playbackState = PlaybackState.STOP;
        MediaPlayer mp = popup.mediaPlayer;
        if (mp != null) {
            // Pausing and seeking to 0 instead of MediaPlayer.stop() keeps the player prepared, so
            // a later play click can call start() without preparing again.
            mp.pause();
        }

        MediaPlayer mp2 = popup.mediaPlayer;
        if (mp2 != null) {
            mp2.seekTo(0);
        }

        popup.updateProgress();
        ImageView playButton = binding.btnPlayerPlay;
        ViewExtensions.setVisibleOrInvisible(playButton, true);
        Group stopGroup = binding.groupPlayerStop;
        ViewExtensions.setGoneIf(stopGroup, true);
        popup.getContentView().removeCallbacks(popup.progressUpdater);
    }

    private static final void onCloseClicked(AudioPlayerPopup popup, View it) {
        popup.dismiss();
    }

    private static final void onSeekClicked(AudioPlayerPopup popup, RecorderPlayerDialogBinding binding, View it) {
        MediaPlayer mp = popup.mediaPlayer;
        if (mp != null) {
            // Only a playing player is moved. Example: at 3000 ms, next seeks to 8000 and previous
            // passes -2000.
            if (mp.isPlaying()) {
                // the previous button seeks back 5 s, the next button forward 5 s
                if (it.equals(binding.btnPlayerPrev)) {
                    mp.seekTo(mp.getCurrentPosition() - 5000);
                } else {
                    mp.seekTo(mp.getCurrentPosition() + 5000);
                }
            }
        }

    }

    /**
     * Called from onCompletion and onError as well as from outside; it stops the progress loop and
     * rewinds but keeps the player allocated, and it does not change the stop group.
     */
    public final void resetPlayer() {
        RecorderPlayerDialogBinding binding = this.binding;

        this.playbackState = PlaybackState.STOP;
        this.getContentView().removeCallbacks(this.progressUpdater);
        MediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            mp.seekTo(0);
        }

        binding.skbPlayer.setProgress(0);
        RecorderPlayerDialogBinding currentBinding = this.binding;

        TextView currentTimeText = currentBinding.tvPlayerTimeNow;
        currentTimeText.setText("00:00");
        ImageView playButton = binding.btnPlayerPlay;
        ViewExtensions.setVisibleOrInvisible(playButton, true);
        ImageView pauseButton = binding.btnPlayerPause;
        ViewExtensions.setGoneIf(pauseButton, true);
    }

    public final boolean clickPause() {
        RecorderPlayerDialogBinding binding = this.binding;

        // Runs the pause button's own listener, so the same state, view and tick changes as a user
        // tap apply; performClick returns true because setupListeners attached that listener.
        return binding.btnPlayerPause.performClick();
    }

    public final void setTitle(String newTitle) {
        // Always appends .mp3, whatever the real extension of the file.
        String fileName = newTitle + ".mp3";
        RecorderPlayerDialogBinding binding = this.binding;

        binding.title.setText(fileName);
    }

    /**
     * Creates a fresh player on every call; when the source chosen by isScopedStorage is null the
     * player is never prepared, so onPrepared does not run for it.
     */
    private final void initPlayer() {
        this.createPlayer();
        this.attachPlayerListeners();
        if (StorageUtils.isScopedStorage()) {
            AudioItem item = this.audioItem;
            if (item != null) {
                this.prepareFromItem(item);
            }
        } else {
            File file = this.audioFile;
            if (file != null) {
                this.prepareFromFile(file);
            }
        }

    }

    private final void createPlayer() {
        MediaPlayer player = new MediaPlayer();
        // Content type 2 is AudioAttributes.CONTENT_TYPE_MUSIC and usage 1 is USAGE_MEDIA; wake
        // mode 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running during playback.
        AudioAttributes attributes = (new AudioAttributes.Builder()).setContentType(2).setUsage(1).build();
        player.setAudioAttributes(attributes);
        player.setWakeMode(this.context, 1);
        this.mediaPlayer = player;
    }

    private final void attachPlayerListeners() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public final void onPrepared(MediaPlayer mp) {
                    AudioPlayerPopup.onPrepared(AudioPlayerPopup.this, mp);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public final void onCompletion(MediaPlayer mp) {
                    AudioPlayerPopup.onCompletion(AudioPlayerPopup.this, mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    return AudioPlayerPopup.onError(AudioPlayerPopup.this, mp, what, extra);
                }
            });
        }

    }

    private static final void onPrepared(AudioPlayerPopup popup, MediaPlayer it) {
        // Preparation ends in playback straight away, whether the constructor started it or a play
        // click rebuilt the player.
        popup.playbackState = PlaybackState.PLAYING;
        it.start();
        // A negative duration, which MediaPlayer reports when none is available, becomes 0 and
        // shows 00:00.
        long duration = it.getDuration() >= 0 ? (long) it.getDuration() : 0L;
        RecorderPlayerDialogBinding binding = popup.binding;

        // Minutes are not wrapped at an hour: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        Long minutesDuration = TimeUnit.MINUTES.convert(duration, TimeUnit.MILLISECONDS);
        Long secondsDuration = duration / 1000 % 60;
        TextView totalTimeText = binding.tvPlayerTimeWhole;
        String formatted = String.format("%02d:%02d", minutesDuration, secondsDuration);
        totalTimeText.setText(formatted);
        popup.updateProgress();
    }

    private static final void onCompletion(AudioPlayerPopup popup, MediaPlayer it) {
        popup.resetPlayer();
    }

    private static final boolean onError(AudioPlayerPopup popup, MediaPlayer mp, int what, int extra) {
        Toast.makeText(popup.context, "파일 읽기에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        popup.resetPlayer();
        if (mp.isPlaying()) {
            mp.stop();
        }

        mp.reset();
        mp.release();
        // Clearing the field makes the next play click rebuild the player through initPlayer.
        popup.mediaPlayer = null;
        return false;
    }

    private final void prepareFromFile(File audioFile) {
        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                // setDataSource can throw for a missing or unreadable file; the outcome of
                // prepareAsync arrives later through onPrepared or onError.
                player.setDataSource(audioFile.getAbsolutePath());
                player.prepareAsync();
            }
        } catch (Exception ex) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
            }

            this.mediaPlayer = null;
            ex.printStackTrace();
            Toast.makeText(this.context, "파일 읽기에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    private final void prepareFromItem(AudioItem audioItem) {
        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.setDataSource(this.context, audioItem.getUri());
                player.prepareAsync();
            }
        } catch (Exception ex) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
            }

            this.mediaPlayer = null;
            ex.printStackTrace();
            Toast.makeText(this.context, "파일 읽기에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    private static final void onDismissCleanup(AudioPlayerPopup popup, PopupWindow.OnDismissListener _onDismissListener) {
        // Every step is null-checked and any exception is only printed, so the caller's listener
        // is still called at the end.
        try {
            MediaPlayer player = popup.mediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
            }

            MediaPlayer player2 = popup.mediaPlayer;
            if (player2 != null) {
                player2.reset();
            }

            MediaPlayer player3 = popup.mediaPlayer;
            if (player3 != null) {
                player3.release();
            }

            popup.mediaPlayer = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        _onDismissListener.onDismiss();
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener _onDismissListener) {
        // The caller's listener is wrapped, so each dismiss first stops and releases the player
        // and only then runs it.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public final void onDismiss() {
                AudioPlayerPopup.onDismissCleanup(AudioPlayerPopup.this, _onDismissListener);
            }
        });
    }

    private final void updateProgress() {
        MediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            long currTime = (long) mp.getCurrentPosition();
            // Float division: 30000 ms of 120000 ms gives 0.25, progress 25 and time 00:30. A zero
            // duration at position 0 gives NaN, which casts to progress 0.
            float seekProgress = (float) mp.getCurrentPosition() / mp.getDuration();
            RecorderPlayerDialogBinding binding = this.binding;

            binding.skbPlayer.setProgress((int) (seekProgress * 100));
            RecorderPlayerDialogBinding currentBinding = this.binding;

            Long minutes = TimeUnit.MINUTES.convert(currTime, TimeUnit.MILLISECONDS);
            Long seconds = currTime / 1000 % 60;
            TextView currentTimeText = currentBinding.tvPlayerTimeNow;
            String formatted = String.format("%02d:%02d", minutes, seconds);
            currentTimeText.setText(formatted);
            // Removing before posting keeps at most one tick pending, however often updateProgress
            // is called.
            this.getContentView().removeCallbacks(this.progressUpdater);
            if (this.playbackState == PlaybackState.PLAYING) {
                this.getContentView().postDelayed(this.progressUpdater, 1000);
            }
        }

    }

    private static final void tickProgress(AudioPlayerPopup popup) {
        // Guards a tick that runs after the state has left PLAYING, so it repaints nothing and
        // does not repost itself.
        if (popup.playbackState == PlaybackState.PLAYING) {
            popup.updateProgress();
        }

    }
}
