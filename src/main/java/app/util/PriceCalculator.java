package app.util;

import app.benefit.MobileCarrier;
import app.plan2.PhonePlan;
import app.plan2.Point3D;
import app.plan2.SubsidyType;
import payment.ContractType;
import payment.Plan;

/**
 * The device side of a phone sale: the instalment principal left after the subsidy, the supports
 * and what the customer pays up front, the instalment fee (5.9% a year on the remaining balance,
 * equal monthly payments) and, with a rental programme, its monthly fee and the part it defers or
 * buys back.
 */
public class PriceCalculator {
    /** Yearly instalment fee rate the carriers charge. */
    public static final double ANNUAL_RATE = 0.059;

    private final MobileCarrier carrier;
    private final Plan rental;
    private final SubsidyType mode;
    private final int months;
    private final int devicePrice;
    private final int subsidy;
    private final int supports;
    private final int prepaid;

    /**
     * supportA to supportC are further discounts on the device (additional subsidy, conversion
     * subsidy, card discount, deferred amount); cash, point, park and the card and storage amounts
     * are paid up front. The trade-in (quota), card and storage amounts count only with their flag.
     */
    public PriceCalculator(MobileCarrier carrier, Plan rental, SubsidyType mode, int months, int devicePrice, int subsidy,
                           int supportA, int supportB, int supportC, int cash, int point, int quota, boolean withQuota,
                           int park, int card, boolean withCard, int storage, boolean withStorage) {
        this.carrier = carrier;
        this.rental = rental;
        this.mode = mode;
        this.months = months;
        this.devicePrice = devicePrice;
        this.subsidy = mode == SubsidyType.GONGSI ? subsidy : 0;
        this.supports = supportA + supportB + supportC;
        this.prepaid = cash + point + park + (withQuota ? quota : 0) + (withCard ? card : 0) + (withStorage ? storage : 0);
    }

    /** A phone line's device sale as it stands, with the card, storage card and trade-in amounts as asked. */
    public PriceCalculator(MobileCarrier carrier, SubsidyType mode, PhonePlan plan, boolean withCard, boolean withStorage, boolean withTradeIn) {
        this(carrier, plan.getRentalInfo(), mode, plan.getMonthlyAmount(), plan.getDevicePrice(), plan.calcActivePrice(),
                plan.calcConversionDiscount(plan.usesPrimaryPrice(), plan.getBenefitFlag()),
                plan.getCardDiscount(plan.getBenefitFlag()), plan.calcExtraAmount(plan.isGongsi()),
                plan.getCashAmount(), plan.calcPointAmount(), plan.getDataQuotaUsed(), withTradeIn,
                plan.getParkAmount(), plan.getPrimaryBonus().getPayment(), withCard, plan.getTertiaryCardAmount(), withStorage);
    }

    public PriceCalculator(MobileCarrier carrier, SubsidyType mode, PhonePlan plan) {
        this(carrier, mode, plan, true, true, true);
    }

    /** An instalment of principal over months of which startMonth are already paid. */
    public PriceCalculator(MobileCarrier carrier, Plan rental, int months, int startMonth, int principal) {
        this(carrier, rental, SubsidyType.GONGSI, months, principal, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, false, 0, false);
        this.paidMonths = Math.max(0, Math.min(startMonth, months));
    }

    private int paidMonths;

    /**
     * The principal still owed after the paid months of equal monthly payments:
     * P·(1 + r)^k − A·((1 + r)^k − 1) / r, floored to won and never below 0.
     */
    public int getRemainingPrincipal() {
        return remainingAfter(paidMonths);
    }

    private int remainingAfter(int paid) {
        int principal = getPayment();
        if (months <= 1 || paid == 0) return principal;
        double r = ANNUAL_RATE / 12;
        double grown = Math.pow(1 + r, paid);
        return (int) Math.max(0, Math.floor(principal * grown - getMonthlyPayment() * (grown - 1) / r));
    }

    /** The instalment principal: the device price less every discount and prepayment, never below 0. */
    public int getPayment() {
        return Math.max(0, devicePrice - subsidy - supports - prepaid);
    }

    /** Everything taken off the device price, with the guarantee of a programme other than a resale. */
    public int getDiscountAmount() {
        return subsidy + supports + prepaid + (rental != null && rental.getContractType() != ContractType.TYPE_RESELL ? guarantee() : 0);
    }

    /** The programme's guaranteed amount (RD_discount): a share of the device price, or won. */
    private int guarantee() {
        return rental.getPriceUnit() == Plan.PriceUnit.PERCENT ? (int) (devicePrice * (rental.getFee() / 100.f)) : rental.getFee();
    }

    /** The most the customer can still pay up front: the price after subsidy and supports. */
    public int getLimit() {
        return Math.max(0, devicePrice - subsidy - supports);
    }

    public int getDeviceDiscount() {
        return subsidy;
    }

    public int getInstallmentDiscount() {
        return supports;
    }

    public int getInstallmentTotal() {
        return getPayment();
    }

    /**
     * The monthly instalment with its fee, floored to won: P·r / (1 − (1 + r)^−n) with r the
     * monthly rate. One month or less is paid at once, without a fee.
     */
    public int getMonthlyPayment() {
        int principal = getPayment();
        if (months <= 1) return principal;
        double r = ANNUAL_RATE / 12;
        return (int) Math.floor(principal * r / (1 - Math.pow(1 + r, -months)));
    }

    /** The instalment fee over the whole term. */
    public int getFee() {
        return months <= 1 ? 0 : getMonthlyPayment() * months - getPayment();
    }

    /** The month's device payment, fee included, as its callers show it (월 할부금, 월납부 with the plan). */
    public int calcTotal() {
        return getMonthlyPayment();
    }

    /** x: months, y: instalment principal, z: instalment fee. */
    public Point3D calculate() {
        Point3D point = new Point3D();
        point.setX(months);
        point.setY(getPayment());
        point.setZ(getFee());
        return point;
    }

    /**
     * The principal of a rental programme's first segment (the months it must be kept, its
     * minCount), or with false that of the second: what is still owed after them, which the
     * programme's guarantee has to cover. Without a programme the first segment is the whole.
     */
    public int getTotalAmount(boolean primary) {
        int keep = keepMonths();
        int second = keep >= months ? 0 : remainingAfter(keep);
        return primary ? getPayment() - second : second;
    }

    public int getTotalAmount() {
        return getTotalAmount(true);
    }

    /** The rental programme's monthly fee, 0 without one. */
    private int rentalMonthly() {
        return rental == null ? 0 : rental.getMonthlyFee(true);
    }

    /** The monthly instalment, with the rental programme's fee unless it is left out. */
    public int getMonthlyTotal(boolean withoutRental) {
        return getMonthlyPayment() + (withoutRental ? 0 : rentalMonthly());
    }

    /** The device instalments, their fee and the rental fees over the term. */
    public int getNetTotal() {
        return getPayment() + getFee() + rentalMonthly() * Math.max(months, 1);
    }

    /**
     * The amount a resale programme (ContractType.TYPE_RESELL) takes back: its guaranteed price,
     * at most the principal; 0 for any other programme.
     */
    public Result getResellDiscount() {
        int amount = rental != null && rental.getContractType() == ContractType.TYPE_RESELL
                ? Math.min(guarantee(), getPayment()) : 0;
        return new Result(amount, 0, 0, 0);
    }

    /** All discounts, with the resale programme's amount when asked. */
    public int getDiscount(boolean withResell) {
        return getDiscountAmount() + (withResell ? (int) getResellDiscount().getAmount() : 0);
    }

    /** total: device price plus fee; device, fee and rental amounts over the term. */
    public Result getResult() {
        return new Result(devicePrice + getFee(), getPayment(), getFee(), rentalMonthly() * Math.max(months, 1));
    }

    /** The first segment, the keep months (the whole term without a programme): x what is paid in it, y the principal it repays, z its fee. */
    public Point3D getPrimaryPoint() {
        return segment(keepMonths(), getTotalAmount(true));
    }

    /** The second segment, the months after the keep months, with the same amounts; null without a programme. */
    public Point3D getSecondaryPoint() {
        return rental == null ? null : segment(Math.max(0, months - keepMonths()), getTotalAmount(false));
    }

    private int keepMonths() {
        return rental == null || rental.getMinCount() <= 0 ? months : Math.min(rental.getMinCount(), months);
    }

    private Point3D segment(int count, int principal) {
        int paid = months <= 1 ? principal : getMonthlyPayment() * count;
        Point3D point = new Point3D();
        point.setX(paid);
        point.setY(principal);
        point.setZ(paid - principal);
        return point;
    }

    /** What the programme's second segment costs in all. */
    public int getDiscountBase() {
        Point3D secondary = getSecondaryPoint();
        return secondary == null ? 0 : (int) secondary.getX();
    }

    /** Amounts of a calculation. */
    public static final class Result {
        private final double total;
        private final double deviceAmount;
        private final double feeAmount;
        private final double rentalAmount;

        Result(double total, double deviceAmount, double feeAmount, double rentalAmount) {
            this.total = total;
            this.deviceAmount = deviceAmount;
            this.feeAmount = feeAmount;
            this.rentalAmount = rentalAmount;
        }

        public double getTotal() {
            return total;
        }

        public double getAmount() {
            return total;
        }

        public double getDeviceAmount() {
            return deviceAmount;
        }

        public double getFeeAmount() {
            return feeAmount;
        }

        public double getRentalAmount() {
            return rentalAmount;
        }
    }
}
