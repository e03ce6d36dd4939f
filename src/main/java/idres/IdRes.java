/*
 * Holds one view resource id, set in a static initializer.
 */
package idres;

public abstract class IdRes
{
	public static final int resourceId;

    static
	{
        resourceId = 2131297284;
    }
}
