package app.calculation;

import java.util.List;

import app.benefit.MobileCarrier;
import app.benefit.PriceItem;
import app.penalty.model.PenaltyBand;
import app.penalty.table.PenaltyTableEightStep;
import app.penalty.table.PenaltyTableNineBand;
import app.penalty.table.PenaltyTableSixBand;
import app.penalty.table.PenaltyTableWithCoin;
import app.plan2.CableData;
import penalty.PenaltyData;

/**
 * Cancellation penalties of a wired bundle: each service's monthly discount is returned band by
 * band through the carrier's table (SK eight steps, KT nine bands, LG nine bands with coin, Hello
 * six bands), summed over the months used.
 */
public final class PenaltyRepository {

    private PenaltyRepository() {
    }

    /**
     * One PenaltyData per month from fromMonth to toMonth, appended to `into` (which is returned).
     * The extras are added to the summary's monthly discounts of internet, IPTV, smart home and
     * call.
     */
    public static List<PenaltyData> buildPenaltyList(CableData cart, PriceItem summary, int fromMonth, int toMonth,
            MobileCarrier carrier, int internetExtra, int iptvExtra, int smartHomeExtra, int callExtra, List<PenaltyData> into) {
        int internet = internetExtra, iptv = iptvExtra, smartHome = smartHomeExtra, call = callExtra;
        if (cart != null && summary != null) {
            internet += summary.getBasePrice();
            iptv += summary.getOptionPrice();
            call += summary.getInsurancePrice();
            smartHome += summary.getDiscountAmount() + (summary.getPlan() != null ? summary.getPlan().getTotal() : 0);
        }
        for (int month = fromMonth; month <= toMonth; month++) {
            into.add(new PenaltyData(month, returnFor(carrier, internet, month), returnFor(carrier, iptv, month),
                    returnFor(carrier, smartHome, month), returnFor(carrier, call, month)));
        }
        return into;
    }

    /** The discount `base` a month returns after `months` months of use; never below 0. */
    static int returnFor(MobileCarrier carrier, int base, int months) {
        if (base <= 0 || months <= 0 || table(carrier, 1, base) == null) {
            return 0;
        }
        int total = 0;
        for (int start = 1; start <= months; ) {
            int end = table(carrier, start, base).getEndMonth();
            if (end < start) {
                break;
            }
            // A band wholly used counts all its months; the band holding `months` only those used.
            total += table(carrier, Math.min(months, end), base).getReturnAmount();
            start = end + 1;
        }
        return Math.max(0, total);
    }

    private static PenaltyBand table(MobileCarrier carrier, int month, int base) {
        if (carrier == MobileCarrier.SKT || carrier == MobileCarrier.SKB) return PenaltyTableEightStep.bandFor(month, base);
        if (carrier == MobileCarrier.KT) return PenaltyTableNineBand.bandFor(month, base);
        if (carrier == MobileCarrier.LG) return PenaltyTableWithCoin.bandFor(month, base, 0);
        if (carrier == MobileCarrier.Hello) return PenaltyTableSixBand.bandFor(month, base);
        return null;
    }
}
