/*
 * Holds two named int constants, inlined at compile time wherever they are used.
 */
package res;

public abstract class ResourceIds {
    public static final int marginLarge = 2131165297;
    public static final int marginSmall = 2131165296;
}
