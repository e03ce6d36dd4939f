/*
 * Names how a discount is measured. parse falls back to PRICE for null or unknown names, so
 * parse("percent") gives PRICE.
 */
package app.plan2;

public enum DiscountUnit {
    NONE,
    PERCENT,
    PRICE;

    public static DiscountUnit parse(String input) {
        DiscountUnit unit = DiscountUnit.PRICE;
        try {
            unit = DiscountUnit.valueOf(input);
        } catch (Exception e) {
        }
        return unit;
    }
}
