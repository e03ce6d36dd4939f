/*
 * Lists the four sides of a rectangle: left, top, right and bottom.
 */
package app.util;

public enum Edge
{
	LEFT,
	TOP,
	RIGHT,
	BOTTOM
}
