/*
 * Names six payment kinds, with NONE meaning no kind chosen.
 */
package app.plan2;

public enum PaymentType {
    NONE(),
    POINT(),
    POINT_PARK(),
    CARD(),
    STORAGE_CARD(),
    CASH()
}
