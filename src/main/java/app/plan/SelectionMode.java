/*
 * Discount modes: PlanSelection.recalculate handles CHOICE and SHARE separately and treats ALL and
 * PREMIUM alike.
 */
package app.plan;

public enum SelectionMode {
    ALL,
    CHOICE,
    PREMIUM,
    SHARE
}
