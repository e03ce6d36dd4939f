/*
 * Holds one drawable resource id, set in a static initializer.
 */
package drawableres;

public abstract class DrawableRes 
{
	public static final int drawableId;

    static
    {
    		drawableId = 2131231017;
    }
}
