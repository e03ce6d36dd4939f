package app.preset;

/**
 * Holds the CableData it was built with. It declares no methods of its own.
 */
public final class OverwriteStartCallback implements
        CableData.OnOverwriteStartListener {
    public final CableData cableData;

    public OverwriteStartCallback(CableData cableData) {
        this.cableData = cableData;
    }

}
