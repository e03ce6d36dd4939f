/*
 * Immutable holder for two carriers plus a 4G and a 5G yogum index and name. Every field is final,
 * set once in the constructor, and the getters only return it.
 */
package app.plan2;

import app.benefit.MobileCarrier;

/**
 * A set of yogum (subscription) details for a mobile carrier: the index and name
 * of the 4G and 5G plans and the associated telecom.
 */
public final class YogumSet {
    private final MobileCarrier telecom;
    /**
     * Stored next to telecom with no rule enforced between the two, so they may even be the same
     * carrier.
     */
    private final MobileCarrier otherTelecom;
    private final String yogumIdx4G;
    private final String yogumName4G;
    private final String yogumIdx5G;
    private final String yogumName5G;

    /**
     * No argument is checked, so any of the six values may be null.
     */
    public YogumSet(MobileCarrier telecom, MobileCarrier otherTelecom, String yogumIdx4G, String yogumName4G,
                    String yogumIdx5G, String yogumName5G) {
        this.telecom = telecom;
        this.otherTelecom = otherTelecom;
        this.yogumIdx4G = yogumIdx4G;
        this.yogumName4G = yogumName4G;
        this.yogumIdx5G = yogumIdx5G;
        this.yogumName5G = yogumName5G;
    }

    public final MobileCarrier getOtherTelecom() {
        return otherTelecom;
    }

    public final MobileCarrier getTelecom() {
        return telecom;
    }

    public final String getYogumIdx4G() {
        return yogumIdx4G;
    }

    public final String getYogumIdx5G() {
        return yogumIdx5G;
    }

    public final String getYogumName4G() {
        return yogumName4G;
    }

    public final String getYogumName5G() {
        return yogumName5G;
    }
}
