/*
 * Lists four age groups, with NONE for when no group applies.
 */
package app.plan2;

public enum AgeGroup {
    ADULT(),
    SENIOR(),
    YOUTH(),
    NONE()
}
