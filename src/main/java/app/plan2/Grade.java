/*
 * Declares five grade constants, from PREMIUM down to NONE, with no behavior.
 */
package app.plan2;

public enum Grade {
	PREMIUM,
	HIGH,
	NORMAL,
	WORTHY,
	NONE
}
