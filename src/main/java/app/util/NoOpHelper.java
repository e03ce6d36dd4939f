/*
 * Offers one static method whose body is empty, so calling it has no effect.
 */
package app.util;

public abstract class NoOpHelper {
    public static void doNothing() {
    }
}
