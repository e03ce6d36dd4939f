/*
 * Enumerates four price kinds, with no data or behaviour of its own.
 */
package app.plan2;

public enum PriceType {
    FACTORYPRICE,
    DISCOUNT,
    HALBUPRICE,
    TOTALPRICE
}
