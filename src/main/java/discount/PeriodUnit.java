package discount;

/**
 * Unit of a promotion period's count. KEEP means the promotion lasts as long as the service is
 * kept. The server sends the constant's name.
 */
public enum PeriodUnit {
    MONTH, DAY, COUNT, KEEP
}
