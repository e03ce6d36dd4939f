package discount;

/**
 * Reads the promotion fields of a product reply. An unknown text throws
 * IllegalArgumentException, which the product parser treats as "no promotions".
 */
public final class DiscountParser {
    private DiscountParser() {
    }

    public static JoinType parseCriteria(String text) {
        return JoinType.valueOf(text.trim());
    }

    public static PeriodUnit parsePeriod(String text) {
        return PeriodUnit.valueOf(text.trim());
    }
}
