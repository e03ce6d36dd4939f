package app.preset;

/**
 * Holds the CableData it was built with. It declares no methods of its own.
 */
public final class OverwriteDismissCallback implements
        CableData.OnOverwriteDismissListener {
    public final CableData cableData;

    public OverwriteDismissCallback(CableData cableData) {
        this.cableData = cableData;
    }

}
