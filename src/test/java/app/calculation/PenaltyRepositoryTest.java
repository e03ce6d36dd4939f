package app.calculation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.benefit.MobileCarrier;
import penalty.PenaltyData;

/**
 * A cable bundle's cancellation penalty: each service's monthly discount is paid back band by band
 * through the carrier's table, over the months the bundle was used.
 */
public class PenaltyRepositoryTest {

    private static List<PenaltyData> penalties(MobileCarrier carrier, int internet, int iptv, int call) {
        return PenaltyRepository.buildPenaltyList(null, null, 1, 36, carrier, internet, iptv, 0, call, new ArrayList<>());
    }

    @Test
    public void skPaysBackEachBandOfItsTableForTheMonthsUsed() {
        List<PenaltyData> list = penalties(MobileCarrier.SKT, 10000, 5000, 2000);
        assertEquals(36, list.size());
        PenaltyData sixMonths = list.get(5);
        assertEquals(6, sixMonths.getMonths());
        assertEquals(60000, sixMonths.getInternetPrice());              // band 1-8: all of it
        PenaltyData tenMonths = list.get(9);
        assertEquals(80000 + 2 * 9000, tenMonths.getInternetPrice());   // then 90% for months 9-10
        assertEquals(49000, tenMonths.getIptvPrice());
        assertEquals(19600, tenMonths.getCallPrice());
        assertEquals(98000 + 49000 + 19600, tenMonths.getTotalPrice());
        // late bands give back less, down to 5.8 months' worth after 36 months
        assertEquals(58000, list.get(35).getInternetPrice());
    }

    @Test
    public void eachCarrierHasItsOwnTable() {
        // KT's first band is six months at 100%, then 90% from month 7
        assertEquals(60000 + 4 * 9000, penalties(MobileCarrier.KT, 10000, 0, 0).get(9).getInternetPrice());
        // LG's first band is nine months at 85%
        assertEquals(9 * 8500, penalties(MobileCarrier.LG, 10000, 0, 0).get(8).getInternetPrice());
        // no table, no penalty; no discount, nothing to pay back
        assertEquals(0, penalties(MobileCarrier.ETC, 10000, 0, 0).get(9).getTotalPrice());
        assertEquals(0, penalties(MobileCarrier.SKT, 0, 0, 0).get(9).getTotalPrice());
    }
}
