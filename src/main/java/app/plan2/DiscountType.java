/*
 * Discount kinds, each holding a fixed display label given by its constant.
 */
package app.plan2;

public enum DiscountType {
    WINGS_DISCOUNT("Wings 요금 면제"),
    INSTALL_DISCOUNT("인터넷 출동비 면제"),
    NO_DISCOUNT("기가익선 초이스 적용불가");

    private final String label;
    DiscountType(String label) {
        this.label = label;
    }
}
