/*
 * Implements SelectionListener and keeps a reference to a PresetOverwriteListDialogFragment; it
 * declares no methods of its own.
 */
package app.preset;

public final class OverwriteDismissCallback implements
        PresetOverwriteListDialogFragment.SelectionListener {
    public final PresetOverwriteListDialogFragment cableData;

    public OverwriteDismissCallback(PresetOverwriteListDialogFragment cableData) {
        this.cableData = cableData;
    }

}
