/*
 * Thin helpers over one Random shared by every instance, used for flake placement, speed, size and
 * rotation.
 */
package app.weather.flakes;

import java.util.Random;

class Randomizer {
    private static final Random RANDOM = new Random();

    public float randomUpTo(float limit) {
        // Result lies in [0, limit).
        return RANDOM.nextFloat() * limit;
    }

    public float randomBetween(float min, float max) {
        // Argument order does not matter; for example, (5, 2) and (2, 5) both give a value in [2,
        // 5).
        return randomUpTo(Math.max(min, max) - Math.min(min, max))
                + Math.min(min, max);
    }

    public int randomInt(int limit) {
        // Returns 0 to limit - 1; limit must be positive.
        return RANDOM.nextInt(limit) ;
    }

}
