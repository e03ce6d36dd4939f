/*
 * Implements ScrollListener and keeps a reference to a PresetOverwriteListDialogFragment; it
 * declares no methods of its own.
 */
package app.preset;

public final class OverwriteStartCallback implements
        PresetOverwriteListDialogFragment.ScrollListener {
    public final PresetOverwriteListDialogFragment cableData;

    public OverwriteStartCallback(PresetOverwriteListDialogFragment cableData) {
        this.cableData = cableData;
    }

}
