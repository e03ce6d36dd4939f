/*
 * Pins how StringUtils groups amounts by thousands, adds signs, leaves non-numeric text as it is,
 * and parses typed amounts back to ints.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts as the screens and forms show them, and amounts typed back in. */
public class StringUtilsTest {

    @Test
    public void amountsAreGroupedByThousandsAndSigned() {
        assertEquals("12,000", StringUtils.formatNumber(12000));
        assertEquals("-3,500", StringUtils.formatNumber(-3500));
        // With true, formatPrice prefixes + to a positive amount, yet zero stays unsigned.
        assertEquals("+1,000", StringUtils.formatPrice(1000, true));
        assertEquals("0", StringUtils.formatPrice(0, true));
        assertEquals("1,234,567", StringUtils.formatNumber("1234567"));
        // Trailing zeros in the fraction are dropped, so 1234.50 becomes 1,234.5.
        assertEquals("1,234.5", StringUtils.formatNumber("1234.50"));
        // text that isn't an amount stays as it is
        assertEquals("무제한", StringUtils.formatNumber("무제한"));
        // formatDiscount takes text that is already grouped and prefixes a minus, except for zero.
        assertEquals("-12,000", StringUtils.formatDiscount("12,000"));
        assertEquals("0", StringUtils.formatDiscount("0"));
    }

    @Test
    public void typedAmountsAreReadBackWithTheirSign() {
        // The grouping comma and the trailing unit are stripped while the minus sign is kept.
        assertEquals(-12000, StringUtils.parseAmount("-12,000원"));
        assertEquals(33000, StringUtils.parseAmount("33,000"));
        assertEquals(0, StringUtils.parseAmount(""));
        // parseNumber gives -1 for text that is not a number, whereas parseAmount gives 0 for
        // empty text.
        assertEquals(-1, StringUtils.parseNumber("없음"));
    }
}
