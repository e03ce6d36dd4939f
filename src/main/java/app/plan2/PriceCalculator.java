/*
 * Computes prices for one plan and device from figures fixed at construction: base price, discount
 * rate, monthly price, total price, deduction and two alternative discounts. The carrier and
 * manufacturer set by setCarrierAndVendor turn on a separate path for the Hello and LG pair, where
 * monthly fees can get 10% added and be rounded down to tens. calculateTotalPrice adds the
 * contract price from app.util.PriceCalculator to calculateRemainder, and setPeriodMonths affects
 * only that contract part.
 */
package app.plan2;

import app.benefit.MobileCarrier;
import app.util.StringUtils;

public class PriceCalculator {
    String region;
    int basePrice;
    int monthlyPrice;
    int discountRate;
    String summary;
    String networkType;
    MobileCarrier carrier;
    MobileCarrier manufacturer;
    String planName;
    String planCode;
    String groupName;
    int discountIfTarget;
    int discountIfBasic;
    int totalPrice;
    int deduction;
    DeviceType rateType;
    int periodMonths = 24;

    public PriceCalculator(String planName, String planCode, String region, String groupName, DeviceType rateType, int basePrice, int discountRate, int monthlyPrice, int deduction,
                           String summary,
                           String networkType, int totalPrice, int discountIfTarget, int discountIfBasic) {
        this.planName = planName;
        this.planCode = planCode;
        this.region = region;
        this.groupName = groupName;
        this.rateType = rateType;
        this.basePrice = basePrice;
        this.discountRate = discountRate;
        this.monthlyPrice = monthlyPrice;
        this.deduction = deduction;
        this.summary = summary;
        this.networkType = networkType;
        this.totalPrice = totalPrice;
        this.discountIfTarget = discountIfTarget;
        this.discountIfBasic = discountIfBasic;
    }

    private boolean isSupportedNetwork() {
        return !networkType.contains("알뜰") &&
                !(networkType.contains("LTE") && networkType.contains("표준")) &&
                !networkType.contains("5G");
    }

    public int calculateMonthlyFee(boolean add3) {
        // Any other pair, or no pair set yet, returns the stored monthlyPrice unchanged.
        if (carrier != null && manufacturer != null && carrier == MobileCarrier.Hello && manufacturer == MobileCarrier.LG) {
            int monthlyPrice = this.monthlyPrice;

            {
                if (add3) {
                    // Adds 10% by integer division, then rounds down to tens: 12345 gives 12345 +
                    // 1234 = 13579, then 13570.
                    monthlyPrice = (int) Math.floor((monthlyPrice + (monthlyPrice / 10)) / 10f) * 10;
                }
            }

            if (isMotorolaDevice() && isSupportedNetwork()) {
                // When the region contains the literal 모토로라 and isSupportedNetwork passes, 10% of
                // totalPrice minus deduction is added; networkType must be non-null once this
                // runs. For example, 500000 - 100000 gives 40000, or 44000 with add3 after its own
                // 10% step and rounding.
                float v = 0.1f * (this.totalPrice - this.deduction);

                monthlyPrice = (int) (monthlyPrice + (add3 ? (int) (Math.floor((v + (v / 10f)) / 10f) * 10.0) : v));
            }

            return monthlyPrice;
        }
        return this.monthlyPrice;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRegion() {
        return region;
    }

    public DeviceType getRateType() {
        return rateType;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public int getDiscountRate(boolean adjustExcessive) {
        return (adjustExcessive && discountRate == 18) ? 0 : discountRate;
    }

    public int calculateDiscount(boolean adjustExcessive, boolean add15) {
        // The rate is subtracted from basePrice as an amount. With adjustExcessive off, no
        // discount applies. With it on, a rate of 18 has already become 0, so rate 20 with add15
        // gives 20 + 3 = 23, and basePrice 1000 becomes 977; the result is never below zero.
        int discount = adjustExcessive ? getDiscountRate(true) : 0;

        if (adjustExcessive && discount != 18) {
            if (add15) {
                discount += (int) (discount * 0.15);
            }
        } else {
            discount = 0;
        }

        return Math.max(0, basePrice - discount);
    }

    public int calculateContractPrice(MobileCarrier carrier, boolean officiallySupported, boolean add15) {
        // Uses subsidy type GONGSI when officially supported and CHOICE otherwise. A rate of 18 is
        // passed as 0, and an extra 15% of the rate is passed only for official support with
        // add15.
        return new app.util.PriceCalculator(carrier, null, officiallySupported ? SubsidyType.GONGSI : SubsidyType.CHOICE, periodMonths, basePrice, discountRate == 18 ? 0 : (discountRate), officiallySupported && add15 ? (int) (discountRate * 0.15) : (0), 0, 0, 0, 0, 0, true, 0, 0, true, 0, true).calcTotal();
    }

    public int calculateAnnualFee() {
        // Uses a fixed 24 months regardless of periodMonths, plus 10%: 10000 a month gives 240000
        // + 24000 = 264000.
        int i = 24 * monthlyPrice;
        return i + (i / 10);
    }

    public int calculateDiscountedRate(boolean add15, boolean adjustExcessive) {
        int rate = getDiscountRate(adjustExcessive);

        // Only a rate of 18 without adjustExcessive comes back untouched; otherwise add15 adds 15%
        // and truncates, so 20 becomes 23.
        if (adjustExcessive || rate != 18) {
            if (add15) {
                return (int) (rate + (rate * 0.15));
            }
            return rate;
        }
        return rate;
    }

    public int calculateTotalPrice(MobileCarrier carrier, boolean officiallySupported, boolean add15, boolean add10) {
        return calculateContractPrice(carrier, officiallySupported, add15) + calculateRemainder(officiallySupported, add10);
    }

    public int calculateRemainder(boolean officiallySupported, boolean add10) {
        int monthlyFee = officiallySupported ? 0 : calculateMonthlyFee(false);

        if (carrier == MobileCarrier.Hello && manufacturer == MobileCarrier.LG) {
                monthlyFee = 0;
        }

        // Outside the Hello-LG pair, the unrounded monthly fee is taken off before the 10% is
        // added; for example, 500000 - 20000 - 100000 - 50000 = 330000, then 363000 with add10.
        int remainder = totalPrice - monthlyFee - deduction - (officiallySupported ? discountIfTarget : discountIfBasic);

        if (add10) {
            remainder += remainder / 10;
        }

        if (carrier == MobileCarrier.Hello && manufacturer == MobileCarrier.LG) {
            if (!officiallySupported) {
                // For Hello-LG without official support, the add3-rounded monthly fee is
                // subtracted after the 10% step instead.
                monthlyFee = calculateMonthlyFee(true);

                remainder -= monthlyFee;
            }
        }

        return remainder;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isMotorolaDevice() {
        return carrier == MobileCarrier.Hello && manufacturer == MobileCarrier.LG && !StringUtils.isEmpty(region) && region.contains("모토로라");
    }

    public void setPeriodMonths(int months) {
        periodMonths = months;
    }

    public void setCarrierAndVendor(MobileCarrier carrier, MobileCarrier vendor) {
        this.carrier = carrier;
        this.manufacturer = vendor;
    }
}
