/*
 * Lists three recording phases: before recording, recording in progress, and paused.
 */
package app.recording;

public enum RecordingState {
    BEFORE_RECORDING, ON_RECORDING, PAUSE_RECORDING
}
