/*
 * Maps a month to one of nine bands, with the fourth argument falling from 1.0 to -1.8 and 0
 * passed for the sixth and last arguments. For example, month 14 returns the 13 to 16 band at
 * 0.35.
 */
package app.penalty.table;

import app.penalty.model.PenaltyBand;

public abstract class PenaltyTableNineBand {

    public static final PenaltyBand bandFor(int month, int base) {

        if (1 <= month && month < 7)  return new PenaltyBand(1, 6, 0, 1.0F, base, 0, month, 0, 0);
        if (7 <= month && month < 13)  return new PenaltyBand(7, 12, 0, 0.9F, base, 0, month, 0, 0);
        if (13 <= month && month < 17)  return new PenaltyBand(13, 16, 0, 0.35F, base, 0, month, 0, 0);
        if (17 <= month && month < 21)  return new PenaltyBand(17, 20, 0, 0.25F, base, 0, month, 0, 0);
        if (21 <= month && month < 25)  return new PenaltyBand(21, 24, 0, 0.0F, base, 0, month, 0, 0);
        if (25 <= month && month < 29)  return new PenaltyBand(25, 28, 0, -0.1F, base, 0, month, 0, 0);
        if (29 <= month && month < 33)  return new PenaltyBand(29, 32, 0, -0.25F, base, 0, month, 0, 0);
        if (33 <= month && month < 35)  return new PenaltyBand(33, 34, 0, -0.7F, base, 0, month, 0, 0);

        // Unmatched months, such as 0 or 40, get this final band.
        return new PenaltyBand(35, 36, 0, -1.8F, base, 0, month, 0, 0);
    }
}
