/*
 * An immutable row of cancellation penalties for one month count, holding one int per bundled
 * service, with getTotalPrice adding them up.
 */
package penalty;

/**
 * Cancellation penalties (discount returns) owed after a number of months of use, per service of
 * the wired bundle.
 */
public class PenaltyData {
    private final int months;
    private final int internetPrice;
    private final int iptvPrice;
    private final int smartHomePrice;
    private final int callPrice;

    /**
     * Values are stored as given, with no range check.
     */
    public PenaltyData(int months, int internetPrice, int iptvPrice, int smartHomePrice, int callPrice) {
        this.months = months;
        this.internetPrice = internetPrice;
        this.iptvPrice = iptvPrice;
        this.smartHomePrice = smartHomePrice;
        this.callPrice = callPrice;
    }

    public int getMonths() {
        return months;
    }

    public int getInternetPrice() {
        return internetPrice;
    }

    public int getIptvPrice() {
        return iptvPrice;
    }

    public int getSmartHomePrice() {
        return smartHomePrice;
    }

    public int getCallPrice() {
        return callPrice;
    }

    public int getTotalPrice() {
        // The four services are added as they are: 10000, 5000, 0 and 2000 give 17000.
        return internetPrice + iptvPrice + smartHomePrice + callPrice;
    }
}
