/*
 * Splits months into six bands of six months each, with fourth arguments of 1.0, 0.9, 0.2, 0.0,
 * -0.4 and -0.5.
 */
package app.penalty.table;

import app.penalty.model.PenaltyBand;

public abstract class PenaltyTableSixBand {

    public static final PenaltyBand bandFor(int month, int base) {
        if (1 <= month && month < 7)  return new PenaltyBand(1, 6, 0, 1.0F, base, 0, month, 0, 0);
        if (7 <= month && month < 13)  return new PenaltyBand(7, 12, 0, 0.9F, base, 0, month, 0, 0);
        if (13 <= month && month < 19)  return new PenaltyBand(13, 18, 0, 0.2F, base, 0, month, 0, 0);
        if (19 <= month && month < 25)  return new PenaltyBand(19, 24, 0, 0.0F, base, 0, month, 0, 0);
        if (25 <= month && month < 31)  return new PenaltyBand(25, 30, 0, -0.4F, base, 0, month, 0, 0);

        // Any month outside 1 to 30, out-of-range values included, falls through to the 31 to 36
        // band.
        return new PenaltyBand(31, 36, 0, -0.5F, base, 0, month, 0, 0);
    }
}
