/*
 * Three playback states; only PLAYING keeps AudioPlayerPopup's progress loop running.
 */
package app.player;

public enum PlaybackState {
    PLAYING,
    PAUSE,
    STOP;
}
