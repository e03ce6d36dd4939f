/*
 * Maps a contract month to one of nine fixed bands by checking half-open ranges in order. The
 * returned PenaltyBand has the band's first and last month as its first two arguments, a fourth
 * argument that falls from 1.0 to -1.7, the given base and month, and a trailing 8.
 */
package app.penalty.table;

import app.penalty.model.PenaltyBand;

public abstract class PenaltyTableEightStep {
    public static final PenaltyBand bandFor(int month, int base) {
        if (1 <= month && month < 9)   return new PenaltyBand(1, 8, 0, 1.0F, base, 0, month, 0, 8);
        if (9 <= month && month < 13)   return new PenaltyBand(9, 12, 0, 0.9F, base, 0, month, 0, 8);
        if (13 <= month && month < 17)   return new PenaltyBand(13, 16, 0, 0.35F, base, 0, month, 0, 8);
        if (17 <= month && month < 21)   return new PenaltyBand(17, 20, 0, 0.1F, base, 0, month, 0, 8);
        if (21 <= month && month < 25)   return new PenaltyBand(21, 24, 0, 0.0F, base, 0, month, 0, 8);
        if (25 <= month && month < 29)   return new PenaltyBand(25, 28, 0, -0.15F, base, 0, month, 0, 8);
        if (29 <= month && month < 33)   return new PenaltyBand(29, 32, 0, -0.5F, base, 0, month, 0, 8);
        if (33 <= month && month < 35)   return new PenaltyBand(33, 34, 0, -0.8F, base, 0, month, 0, 8);

        // Every month not matched above lands here, including 35 and 36 but also 0, negatives and
        // anything past 36.
        return new PenaltyBand(35, 36, 0, -1.7F, base, 0, month, 0, 8);
    }
}
