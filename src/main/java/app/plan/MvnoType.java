/*
 * Seven named constants with no fields or methods, NONE declared last.
 */
package app.plan;

public enum MvnoType {
    SEVEN_MOBILE,
    TOSS_MOBILE,
    LIIV_MOBILE,
    EYAGI_MOBILE,
    EYES_MOBILE,
    MOBING_MOBILE,
    NONE;
}
