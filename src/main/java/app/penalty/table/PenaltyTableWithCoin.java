/*
 * Uses the same ordered half-open band lookup as the other tables but passes the caller's coin
 * into each PenaltyBand. Its bands are uneven, such as 1 to 9 at 0.85 and 19 to 21 at 0.25, so
 * month 20 returns the 19 to 21 band.
 */
package app.penalty.table;

import app.penalty.model.PenaltyBand;

public abstract class PenaltyTableWithCoin {
    public static final PenaltyBand bandFor(int month, int base, int coin) {
        if (1 <= month && month < 10)   return new PenaltyBand(1, 9, 0, 0.85F, base, coin, month, 0, 0);
        if (10 <= month && month < 13)   return new PenaltyBand(10, 12, 0, 0.8F, base, coin, month, 0, 0);
        if (13 <= month && month < 19)   return new PenaltyBand(13, 18, 0, 0.3F, base, coin, month, 0, 0);
        if (19 <= month && month < 22)   return new PenaltyBand(19, 21, 0, 0.25F, base, coin, month, 0, 0);
        if (22 <= month && month < 25)   return new PenaltyBand(22, 24, 0, 0.0F, base, coin, month, 0, 0);
        if (25 <= month && month < 29)   return new PenaltyBand(25, 28, 0, -0.1F, base, coin, month, 0, 0);
        if (29 <= month && month < 33)   return new PenaltyBand(29, 32, 0, -0.25F, base, coin, month, 0, 0);
        if (33 <= month && month < 35)   return new PenaltyBand(33, 34, 0, -0.85F, base, coin, month, 0, 0);

        // Months outside 1 to 34, including invalid ones, take this final band at -1.7.
        return new PenaltyBand(35, 36, 0, -1.7F, base, coin, month, 0, 0);
    }
}
