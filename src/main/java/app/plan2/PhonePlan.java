/*
 * Holds one phone subscription quote (carrier, rate plan, device, rental contract, subsidy mode,
 * and how the device price is split across points, point park, card, cash and data quota) and
 * derives the monthly and upfront figures from that state. Device prices go through
 * PriceCalculator, which is built from this object or from values such as calcActivePrice,
 * calcConversionDiscount and calcExtraAmount. Monthly fees run through calcNetFee, which combines
 * getBaseDiscount, calcFamilyDiscount, calcInstallmentDiscount and calcTotalItemDiscount; these
 * read each other and the plan's promotion items. Price setters call recalculate to refit stored
 * payment amounts. Some values are forwarded to rentalInfo while renting, or to planBase when it
 * is a ServicePlan or ChoicePlan.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

import app.plan.ChoicePlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan.SharedDataPlan;
import app.ui2.CardDiscountData;
import billing.ExtraPriceItem;
import item.PromotionItem;
import app.dialog3.MintitData;
import payment.ContractType;
import payment.Plan;
import app.benefit.KtDiscountCalculator;
import app.benefit.LgYoDiscount;
import app.benefit.MobileCarrier;
import app.benefit.FamilyDiscountParser;
import app.util.PriceCalculator;
import app.util.StringUtils;

public class PhonePlan implements Parcelable{
    /**
     * Rebuilds a PhonePlan through the Parcel constructor, which must read fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Creator<PhonePlan> CREATOR = new Creator<PhonePlan>() {
        @Override
        public PhonePlan createFromParcel(Parcel source) {
            return new PhonePlan(source);
        }

        @Override
        public PhonePlan[] newArray(int size) {
            return new PhonePlan[size];
        }
    };
    /**
     * Extra amount for the non-rental case; while a rental contract is attached the same value
     * lives in rentalInfo (see setAmountValue), and setRentalInfo pushes this value into a newly
     * attached rental plan.
     */
    int extraAmount = 0;

    MobileCarrier carrier; //통신사
    /**
     * Second carrier read together with carrier: Hello combined with LG enables the Motorola bonus
     * in calcExtraFee, and Hello combined with KT enables proration and hides item text.
     */
    MobileCarrier homeCarrier;
    /**
     * Subsidy mode used only while no rental contract is attached; getDiscountMode otherwise reads
     * the mode from rentalInfo, so read it through getDiscountMode rather than this field.
     */
    SubsidyType planType = SubsidyType.GONGSI; //요금제 형태
    boolean isRental;
    PlanDetail2 planInfo; //요금제 정보
    PlanOption2 device;
    ExtraInfo extraInfo;
    Plan rentalInfo;

    /**
     * Conversion-subsidy data: primary and basic-plan discounts, their real values, the additional
     * discount written by setCalculatedFee, the coupon flag and a registration date.
     */
    ConversionDiscountData benefitInfo = new ConversionDiscountData();

    /**
     * Besides naming the premium kind, this decides usesPrimaryPrice for LG: any LG kind other
     * than LG_SIX_PLAN switches price lookups to secondaryPrice.
     */
    PremiumPlan planKind = PremiumPlan.LG_SIX_PLAN; //프리미엄 요금제
    int contractMonths = 24;
    /**
     * Which payment method takes the remainder of the device price; with NONE the point, park and
     * cash getters return their stored amounts unchanged.
     */
    PaymentType discountType = PaymentType.NONE; // 결제할인타입
    MintitData dataQuota = new MintitData();
    int pointAmount = 0;
    int pointParkAmount = 0;
    /**
     * Raw list written and read as a string list in the parcel; setPointParkAmount replaces a null
     * list with an empty one.
     */
    ArrayList freeItems = null;
    int devicePrice;

    int cashAmount = 0; //현금
    /**
     * Base fee passed to planInfo.installmentPrice; getBaseFee reports 24 while no plan is set,
     * whatever this holds.
     */
    protected int baseFee = 24;
    /**
     * Discount period; getContractPeriod reports 0 in GONGSI mode, and getContractLimit may
     * overwrite it with 24.
     */
    protected int contractPeriod = 24; //할인기간

    private boolean flagged = false;
    String title = ""; //제목
    String description = ""; //요금제명
    String subtitle = "";
    DiscountUnit priceMode = DiscountUnit.PRICE;
    int extraPremium = 0;

    PlanBase planBase;
    String categoryName = ""; //분류
    DiscountUnit discountUnit = DiscountUnit.PRICE;
    int order = 0;

    /**
     * Cached card price of the current plan, set from planInfo in setPlanInfo and overridable
     * through setPrimaryPrice or setPlanPrice; chosen over secondaryPrice when usesPrimaryPrice is
     * true.
     */
    int primaryPrice;
    int secondaryPrice;

    /**
     * Card slots: primaryBonus carries the card payment and its minimum price, secondaryBonus a
     * monthly card discount subtracted in calcNetFee, tertiaryBonus a further card payment that
     * calcCardAmount passes to calcPrice.
     */
    private CardDiscountData primaryBonus = new CardDiscountData();
    private CardDiscountData secondaryBonus = new CardDiscountData();
    private CardDiscountData tertiaryBonus = new CardDiscountData();

    private ArrayList<CardDiscountData> addons = new ArrayList<>();
    String refCode = "";
    String label = "";
    int cardAmount = 0;
    int extraCount = 0;

    /**
     * Rental add-on enrollments built per carrier by initInstallments; null for carriers other
     * than KT and LG, and the fee methods treat null as no add-ons.
     */
    Enrollment[] installments = null;

    private String tag = "";
    private String secondaryTag = "";

    private String footnote = "";
    private String summary = "";
    private String notice = "";

    ExtraPriceItem pricePlan = new ExtraPriceItem();

    /**
     * Holds Subscription2 objects; the raw type lets setSelectedItems accept any list, and each
     * reader casts the elements.
     */
    ArrayList selectedItems = new ArrayList<>();

    private int extraDiscount = 0;
    private int bonusAmount = 0;

    private String tvCode = "";
    private String tvLabel = "";

    int phoneCount;
    /**
     * Last floored net fee computed by the Calendar overload of calcMonthlyTotal; exposed through
     * getCachedTotal and carried through the parcel.
     */
    private int cachedTotal = 0;
    private String deviceColor = "";

    public PhonePlan(){
    }

    public String getPricePlanCode() {
        return pricePlan.getCode();
    }

    /**
     * Builds a calculator over the whole plan; getCalculatedFee reads its monthly payment from a
     * fresh instance on each call.
     */
    public PriceCalculator newCalculator() {
        return new PriceCalculator(carrier, getDiscountMode(), this, true, true, true);
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Resets display text, price mode, premium rate, TV fields and the TV extra and bonus values,
     * and detaches planBase, so later getters fall back to these fields instead of the option
     * plan.
     */
    public void clearOptions() {
        title = "";
        description = "";
        subtitle = "";
        priceMode = DiscountUnit.PRICE;
        extraPremium = 0;
        planBase = null;

        tvCode = "";
        extraDiscount = 0;
        tvLabel = "";
        bonusAmount = 0;
    }

    public void setCarrier(MobileCarrier carrier) {
        this.carrier = carrier;
    }

    public String getPricePlanLabel() {
        return pricePlan.getLabel();
    }

    /**
     * Instalment months: the rental plan's max count while renting, 0 once a payment type is
     * chosen, otherwise contractMonths.
     */
    public int getMonthlyAmount() {
        if (isRental && rentalInfo != null) return rentalInfo.getMaxCount();
        if (hasDiscountBase())
            return 0;
        return contractMonths;
    }

    public int getBaseDiscount(boolean includeVAT) {
        // SKT and KT plans in PERCENT price mode skip the base discount, except descriptions
        // containing both 프리미엄 and 싱글결합. getPriceMode reports PRICE whenever planBase is set, so
        // with an option plan this skip does not happen.
        boolean fixed = (carrier == MobileCarrier.SKT || carrier == MobileCarrier.KT) && getPriceMode() == DiscountUnit.PERCENT;
        if (fixed && this.description.contains("프리미엄") && this.description.contains("싱글결합"))
            fixed = false;

        // Otherwise the discount comes from planInfo.installmentPrice with baseFee; without a plan
        // it is 0.
        if (planInfo != null && fixed == false)
            return planInfo.installmentPrice(includeVAT, baseFee);

        return 0;
    }

    public void initInstallments() {
        // KT reads rental group 1 and LG group 0. Each RentalPlan of the group gets a fresh
        // Enrollment, replacing any counts already set.
        if (carrier == MobileCarrier.KT || carrier == MobileCarrier.LG) {
            RentalPlan[] rentalPlanList = RentalPlan.plansForGroup(carrier == MobileCarrier.KT ? 1 : 0);
            installments = new Enrollment[rentalPlanList.length];
            for (int i = 0; i < installments.length; i++) {
                installments[i] = new Enrollment(rentalPlanList[i]);
            }
        } else
            installments = null;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getPricePlanFee(boolean includeVAT) {
        return pricePlan.getFee(includeVAT);
    }

    public int getCalculatedFee() {
        // A new PriceCalculator is built each time, so the value follows the current state but
        // repeats the full calculation.
        return newCalculator().getMonthlyPayment();
    }

    public int getBaseFee() {
        return planInfo == null ?
                24 : baseFee;
    }

    public void clearRental() {
        rentalInfo = null;
        isRental = false;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public DiscountUnit getDiscountUnit() {
        return discountUnit;
    }

    public String getTag() {
        return tag;
    }

    public PremiumPlan getPlanKind() {
        return planKind;
    }

    public void resetTertiaryBonus() {
        this.tertiaryBonus = new CardDiscountData();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Payment-split discount for the category in categoryName. The field order is the rate or
     * fixed amount, and discountUnit decides which. Without a plan or category the result is 0.
     */
    public int calcInstallmentDiscount(boolean includeVAT) {
        if (planInfo == null || StringUtils.isEmpty(categoryName)) {
            return 0;
        } else {
            // order doubles as the category value: a percent when discountUnit is PERCENT,
            // otherwise a fixed amount in won.
            int categoryValue = order;
            int maxBaseFee = planInfo.getBasePrice();
            DiscountUnit discountUnit = this.discountUnit;
            // The choice add-on fee (calcAddonFee) enters the base for SKT, KT and other carriers;
            // for LG it enters only for pension (연금) categories.
            int optionalInstall = carrier == MobileCarrier.LG ? 0 : calcAddonFee(false);

            if (carrier == MobileCarrier.LG && categoryName.contains("연금"))
                optionalInstall = calcAddonFee(false);

            int baseDiscount = planInfo.installmentPrice(false, baseFee);

            // SKT 온가족할인 descriptions and KT descriptions with 구, 가족 and 결합 drop the base discount
            // from the base.
            if (this.carrier == MobileCarrier.SKT && description.contains("온가족할인") ||
                    this.carrier == MobileCarrier.KT && description.contains("구") && description.contains("가족") && description.contains("결합"))
                baseDiscount = 0;

            int optionalDiscount;
            // The base is what remains of the plan's base price after other discounts, chosen per
            // carrier. 차상위 and 기초생활 take the full base price. SKT pension also subtracts add-on
            // and item discounts. KT 장애/유공자 subtracts items not named Y군인. Other carriers' pension
            // subtracts items not named 시그니처 plus the add-on fee.
            if (this.carrier == MobileCarrier.SKT)
                if (!categoryName.contains("차상위") && !categoryName.contains("기초생활")) {
                    if (categoryName.contains("연금"))
                        optionalDiscount = maxBaseFee -
                                baseDiscount -
                                calcFamilyDiscount(false) -
                                optionalInstall -
                                calcTotalItemDiscount(false);
                    else
                        optionalDiscount = maxBaseFee - baseDiscount - calcFamilyDiscount(false);
                } else {
                    optionalDiscount = maxBaseFee;
                }
            else if (carrier == MobileCarrier.KT) {
                if (!categoryName.contains("차상위") && !categoryName.contains("기초생활")) {
                    if (categoryName.contains("장애") || categoryName.contains("유공자"))
                        optionalDiscount = maxBaseFee - calcFamilyDiscount(false) - baseDiscount - sumItemDiscounts(false, false, "Y군인");
                    else
                        optionalDiscount = maxBaseFee - optionalInstall - calcFamilyDiscount(false) - baseDiscount - calcTotalItemDiscount(false);
                } else {
                    optionalDiscount = maxBaseFee;
                }
            } else if (categoryName.contains("차상위") || categoryName.contains("기초생활")) {
                optionalDiscount = maxBaseFee;
            } else {
                if (categoryName.contains("연금"))
                    optionalDiscount = maxBaseFee - planInfo.installmentPrice(false, baseFee) - calcFamilyDiscount(false) - sumItemDiscounts(false, false, "시그니처") - optionalInstall;
                else
                    optionalDiscount = maxBaseFee - planInfo.installmentPrice(false, baseFee) - calcFamilyDiscount(false);
            }

            // A negative base is clamped so a percent rate cannot yield a negative discount.
            optionalDiscount = Math.max(0, optionalDiscount);

            //납부분할할인
            int discount;
            // Example: a base of 37,500 with order 25 in PERCENT gives 9,375. In PRICE mode with
            // order 11,000 and a 차상위 or 주거/교육 category, 35% of the remaining 26,500 adds 9,275
            // (limit 10,500), giving 20,275.
            if (discountUnit == DiscountUnit.PERCENT) {
                discount = optionalDiscount * categoryValue / 100;
            } else {
                discount = categoryValue + (categoryName.contains("차상위") || categoryName.contains("주거/교육")
                        ? (int) Math.min(10500.0, (optionalDiscount - categoryValue) * 0.35) : 0);
            }
            // 연금은 11,000원까지만 적용
            int capped = Math.min(maxBaseFee, categoryName.contains("연금") && discount > 11000 ? 11000 : discount);

            // 부가세를 먼저 붙이고 10원 단위로 반올림
            return (int) (Math.round((includeVAT ? capped + capped / 10 : capped) / 10.0) * 10.0);
        }
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    public PlanDetail2 getPlanInfo() {
        return planInfo;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setBaseFee(int baseFee) {
        this.baseFee = baseFee;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Enrollment[] getInstallments() {
        return installments;
    }

    public int getPlainTotal() {
        return calcTotalUsage(false);
    }

    /**
     * Routes the value to the rental plan while renting, otherwise to extraAmount; the price
     * setters pass 0 here before calling recalculate.
     */
    public void setAmountValue(int amountValue) {
        if (isRental && rentalInfo != null)
            rentalInfo.setExtraAmount(amountValue);
        else
            extraAmount = amountValue;
    }

    public void setPlanKind(PremiumPlan planKind) {
        this.planKind = planKind;
    }

    public String getItemNames() {
        StringBuilder itemName = new StringBuilder();

        // Joins selected item keywords with ", "; an empty selection gives an empty string.
        for (int i = 0; i < selectedItems.size(); i++) {
            Subscription2 item = (Subscription2) selectedItems.get(i);
            if (i != 0)
                itemName.append(", ");

            itemName.append(item.getKeyword());
        }
        return itemName.toString();
    }

    public MintitData getDataQuota() {
        return dataQuota;
    }

    /**
     * Card or direct price per usesPrimaryPrice. The result is 0 only when includeRental is set,
     * the plan is a rental and its type is TYPE_RENTAL_NONE.
     */
    public int calcTotalUsage(boolean includeRental) {
        if (planInfo == null) return 0;
        else {
            int calculatedFee = usesPrimaryPrice() ? planInfo.getCardPrice() : planInfo.getDirectPrice();
            return !includeRental ||
                    !isRental ||
                    getRentalType() != ContractType.TYPE_RENTAL_NONE ?
                    calculatedFee : 0;
        }
    }

    public void setExtraDiscount(int extVal) {
        // A ServicePlan option keeps the TV extra amount itself, so the field is written only
        // without one; getExtraDiscount reads from the same place.
        if (planBase != null && planBase instanceof ServicePlan) {
            ((ServicePlan) planBase).setExtraAmount(extVal);
        } else {
            extraDiscount = extVal;
        }
    }

    /**
     * Overwrites the cached primary and secondary prices with the new plan's card and direct
     * prices, replacing earlier overrides. An attached planBase is re-seeded with the plan at its
     * max selection and reset.
     */
    public void setPlanInfo(PlanDetail2 planInfo) {
        this.planInfo = planInfo;
        primaryPrice = planInfo == null ? 0 : planInfo.getCardPrice();
        secondaryPrice = planInfo != null ? planInfo.getDirectPrice() : 0;

        if (planBase != null) {
            planBase.setItem(planBase.getMaxSelect(), planInfo);
            planBase.reset();
        }
    }

    public ArrayList<Subscription2> getSelectedItems() {
        return selectedItems;
    }

    public int getDataQuotaUsed() {
        return dataQuota.getDiscount();
    }

    public String getPlanName() {
        return this.planInfo == null ?
                null : this.planInfo.getSummary();
    }

    public void setTvCode(String tvCode) {
        // While a ServicePlan is attached, getTvCode returns a fixed label, so writes are ignored.
        if (planBase != null && planBase instanceof ServicePlan) {
            return;
        } else {
            this.tvCode = tvCode;
        }
    }

    public void setRemoteName(String name) {
        if (planInfo != null) planInfo.setSummary(name);
    }

    public int sumItemValues() {
        int value = 0;
        // Adds up getCount of each selected Subscription2; an empty selection gives 0.
        for (int i = 0; i < selectedItems.size(); i++) {
            Subscription2 item = (Subscription2) selectedItems.get(i);
            value += item.getCount();
        }

        return value;
    }

    public PlanBase getOptionPlan() {
        return planBase;
    }

    public String getPlanCodeText() {
        return this.planInfo == null ?
                null : this.planInfo.getName();
    }

    /**
     * With a ServicePlan the value is stored there, and a value of exactly 1000 also marks that
     * plan limited.
     */
    public void setBonusAmount(int bonusValue) {
        if (planBase == null || !(planBase instanceof ServicePlan)) {
            bonusAmount = bonusValue;
        } else {
            ((ServicePlan) planBase).setBonusAmount(bonusValue);
            ((ServicePlan) planBase).setLimited(bonusValue == 1000);
        }
    }

    public int calcAddonFee(boolean includeVAT) {
        return calcExtraFee(includeVAT, true);
    }

    public PriceCalculator newBaseCalculator() {
        // Calculator seeded with device.getQuantity() where calcPrice passes getDevicePrice(),
        // with zero cash, point and card amounts; device must be non-null here.
        return new PriceCalculator(carrier, rentalInfo, getDiscountMode(), getMonthlyAmount(), device.getQuantity(), calcActivePrice(),
                calcConversionDiscount(usesPrimaryPrice(), getBenefitFlag().booleanValue()),
                getCardDiscount(getBenefitFlag().booleanValue()), calcExtraAmount(isGongsi()),
                0, 0, 0, true, 0, 0, false, 0, false);
    }

    public String getPlanDisplayCode() {
        return this.planInfo == null ?
                null : this.planInfo.getName();
    }

    /**
     * As with setTvCode, an attached ServicePlan fixes the label, so the write is dropped.
     */
    public void setTvLabel(String tvLabel) {
        if (planBase != null && planBase instanceof ServicePlan) {
            return;
        } else {
            this.tvLabel = tvLabel;
        }
    }

    /**
     * The extra fee applies only in CHOICE mode with a positive period; getContractPeriod is 0 in
     * GONGSI, so GONGSI always gives 0.
     */
    public int calcExtraFee(boolean includeVAT, boolean applyMotorolaBonus) {
        int bonusAmount = 0;
        if (planInfo != null && isChoicePlan() && getContractPeriod() > 0) {
            bonusAmount = planInfo.calcExtraDiscount(includeVAT, isChoicePlan(), contractPeriod, carrier == MobileCarrier.Hello && homeCarrier == MobileCarrier.LG);
            // Hello on LG with applyMotorolaBonus, a Motorola device and an eligible plan adds 10%
            // of the price above the instalment price. A price of 50,000 and an instalment of
            // 10,000 give 4,000, or 4,400 with VAT floored to tens.
            if (carrier == MobileCarrier.Hello && homeCarrier == MobileCarrier.LG && applyMotorolaBonus && isMotorolaDevice() && isEligiblePlan()) {
                float bonus = (planInfo.getPrice() - planInfo.installmentPrice(false, baseFee)) * 0.1F;
                bonusAmount = (int) (bonusAmount + (includeVAT ? (int) (Math.floor((bonus + bonus / 10.0F) / 10.0F) * 10.0) : bonus));
            }
        }

        return bonusAmount;
    }

    public int calcPointAmount() {
        // Shared guard of the point, park, cash and card getters. By operator precedence,
        // TYPE_RENTAL_SUBSCRIPT returns 0 even when isRental is false, while rental types and
        // exemption return 0 only when isRental is set.
        if (isRental && (ContractType.isRental(getRentalType()) || getRentalType() == ContractType.TYPE_RENTAL_EXEMPTION) || getRentalType() == ContractType.TYPE_RENTAL_SUBSCRIPT)
            return 0;

        // When points are the chosen type, points take the remainder: calcPrice runs with park,
        // card and cash filled in and points 0. Otherwise the stored pointAmount is returned.
        if (hasDiscountBase() && discountType == PaymentType.POINT) {
            return calcPrice(0, getParkAmount(), calcCardAmount(), getCashAmount(), 0);
        } else
            return pointAmount;
    }

    public String getPlanSummary() {
        return this.planInfo == null ?
                "" : this.planInfo.getSummary();
    }

    public void setSecondaryBonus(CardDiscountData bonusInfo) {
        this.secondaryBonus = bonusInfo;
    }

    public int getContractPeriod() {
        if (getDiscountMode() == SubsidyType.GONGSI) return 0;
        else if (planInfo == null) return 24;
        else return contractPeriod;
    }

    public ArrayList getFreeItems() {
        return freeItems;
    }

    public DeviceType getDeviceType() {
        return device == null ?
                null : device.getNetworkType();
    }

    public void setPrimaryBonus(CardDiscountData bonusInfo) {
        this.primaryBonus = bonusInfo;
    }

    public int getContractLimit() {
        // Unlike getContractPeriod this changes state: in GONGSI a zero period is rewritten to 24
        // before returning.
        if (planInfo == null)
            return 24;
        else if (isGongsi() && contractPeriod == 0) {
            contractPeriod = 24;
            return 24;
        } else
            return contractPeriod;
    }

    public int getParkAmount() {
        // Same rental guard as calcPointAmount.
        if (isRental && (ContractType.isRental(getRentalType()) || getRentalType() == ContractType.TYPE_RENTAL_EXEMPTION) || getRentalType() == ContractType.TYPE_RENTAL_SUBSCRIPT)
            return 0;


        // Point park takes the remainder when it is the chosen type. calcPointAmount then returns
        // its stored value, because the type is not POINT.
        if (hasDiscountBase() && discountType == PaymentType.POINT_PARK) {
            return calcPrice(calcPointAmount(), 0, calcCardAmount(), getCashAmount(), 0);
        } else
            return pointParkAmount;
    }

    public String getPlanDetail() {
        return this.planInfo == null ?
                "" : this.planInfo.getSummary();
    }

    /** The plan's text-message allowance (its count), handed to a detail screen opened for it as its free SMS. */
    public String getCountText() {
        return this.planInfo == null ? "" : this.planInfo.count;
    }

    public void setPricePlan(ExtraPriceItem pricePlan) {
        this.pricePlan = pricePlan == null ?
                new ExtraPriceItem() : pricePlan;
    }

    public int getNonDiscountFee() {
        return getCardDiscount(false);
    }

    public int getCashAmount() {
        // Same rental guard as calcPointAmount.
        if (isRental && (ContractType.isRental(getRentalType()) || getRentalType() == ContractType.TYPE_RENTAL_EXEMPTION) || getRentalType() == ContractType.TYPE_RENTAL_SUBSCRIPT)
            return 0;

        // Cash takes the remainder when chosen. For a postponed-subscription rental, the full
        // payment minus the rental monthly fee is used, clamped at 0; a payment of 300,000 against
        // a fee of 350,000 gives 0.
        if (hasDiscountBase() && discountType == PaymentType.CASH)
            if (isRental && getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) // 후납할부는 현금결제 금액이 음수가 되지 않도록 0으로
                return Math.max(0,
                        calcPrice(0, 0, 0, 0, 0) -
                                getRentalMonthlyFee());
            else
                return calcPrice(calcPointAmount(), getParkAmount(), calcCardAmount(), 0, 0);
        else
            return cashAmount;
    }

    public String getPriceText(boolean includeVAT) {
        return this.planInfo == null ? "" : this.planInfo.formatLabel(includeVAT);
    }

    public void setPlanTitle(String title) {
        pricePlan.setTitle(title);
    }

    public int getCardDiscount(boolean includeVAT) {
        // The additional discount counts only without VAT and in GONGSI. Callers pass
        // getBenefitFlag() as includeVAT, so a coupon-flagged benefit contributes 0.
        if (includeVAT)
            return 0;
        else
            return isGongsi() ?
                    benefitInfo.getAdditionalDiscount() : 0;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PromotionItem> getPlanItems() {
        // Returns the plan's raw options list cast to PromotionItem; the cast is not checked, so
        // non-PromotionItem entries fail only where they are read.
        return this.planInfo != null ?
                (ArrayList<PromotionItem>) this.planInfo.options : null;
    }

    public int getPlanPrice(boolean includeVAT) {
        return this.planInfo == null ?
                0 : this.planInfo.roundedPrice(includeVAT);
    }

    public void setDiscountUnit(DiscountUnit discountUnit) {
        this.discountUnit = discountUnit;
    }

    public int calcMaxDiscount() {
        // Months that the conversion amount plus non-discount fee covers: a fee of 45,678 floors
        // to 45,670, and 250,000 / 45,670 gives 5, bounded by getMonthlyAmount. A fee below 10
        // floors to 0 and yields 0 months.
        int installmentFee = (int) (Math.floor(getCalculatedFee() / 10.0) * 10.0);
        return installmentFee == 0 ? 0 : Math.min(getMonthlyAmount(), (getSelectedTotal() + getNonDiscountFee()) / installmentFee);
    }

    /**
     * 프로모션 항목별로 할인되어야 하는 금액을 계산한다.
     *
     * @param position 프로모션 리스트의 위치
     * @return 할인 금액, 할인율이 있는데 기준 금액이 0이면 -1
     */
    public int calcItemDiscount(int position, boolean includeVAT) {
        if (getPlanItems() != null) {
            PromotionItem promoItem = (PromotionItem) getPlanItems().get(position);
            // Percent items apply to the price left after earlier discounts; other units return
            // the item's own value for includeVAT.
            if (promoItem.getUnit().equals(DiscountUnit.PERCENT.toString())) {
                int priceValue = getPlanPrice(includeVAT);
                int basePrice = this.planInfo.installmentPrice(includeVAT, baseFee);
                int installmentDiscount;
                // Pension categories keep the instalment discount out of the base.
                if (categoryName.contains("연금")) {
                    installmentDiscount = 0;
                } else {
                    installmentDiscount = calcInstallmentDiscount(includeVAT);
                }

                // Sums the discounts of earlier active items by calling back into this method for
                // each, so the work grows with position.
                int beforeFee = sumPriorItemDiscounts(includeVAT, position);

                // SKT example: a price of 55,000 minus family 11,000 and base 13,750 leaves
                // 30,250, and a 25% item gives 7,562 after truncation. Carriers not listed keep
                // getPlanPrice as the base.
                if (carrier == MobileCarrier.SKT) {
                    priceValue = planInfo.roundedPrice(includeVAT) -
                            (installmentDiscount + calcFamilyDiscount(includeVAT) + basePrice + beforeFee);
                } else if (carrier == MobileCarrier.KT) {
                    if (promoItem.getName().contains("Y군인")) {
                        priceValue = planInfo.roundedPrice(includeVAT) -
                                (installmentDiscount + beforeFee + calcFamilyDiscount(includeVAT) + basePrice);
                    } else {
                        // KT items other than Y군인 use a different base. Only 수급자 or 차상위 categories
                        // subtract the instalment discount, and the add-on fee takes the place of
                        // the family and base discounts.
                        int welfareDiscount = !categoryName.contains("수급자") && !categoryName.contains("차상위") ? 0 : calcInstallmentDiscount(includeVAT);
                        priceValue = planInfo.roundedPrice(includeVAT) -
                                (welfareDiscount + calcAddonFee(includeVAT) + beforeFee);
                    }
                } else if (carrier == MobileCarrier.LG) {
                    priceValue = planInfo.roundedPrice(includeVAT) -
                            (installmentDiscount + calcFamilyDiscount(includeVAT) + basePrice + beforeFee);
                }

                // -1 marks a percent item whose base is exactly 0; sumPriorItemDiscounts counts it
                // as 0.
                if (promoItem.getValue(false) > 0 && priceValue == 0)
                    return -1;
                return (int) (promoItem.getValue(false) * (priceValue / 100.0F));
            }
            return promoItem.getValue(includeVAT);
        }

        return 0;
    }

    /**
     * 프로모션 항목별로 납부해야 할 금액을 계산한다.
     *
     * @param position 프로모션 리스트의 위치
     * @return 납부 금액
     */
    public int calcRemainingAmount(int position, boolean includeVAT) {
        // Requires planInfo to be set; without promotion items the full rounded price is returned.
        int resultAmount = planInfo.roundedPrice(includeVAT);

        if (getPlanItems() != null) {
            PromotionItem promoItem = (PromotionItem) getPlanItems().get(position);
            int basePrice = this.planInfo.installmentPrice(includeVAT, baseFee);
            // Uses the same deductions as calcItemDiscount, so the result is what remains to pay
            // before this item's own discount.
            int pointAmount = categoryName.contains("연금") ? 0 : calcInstallmentDiscount(includeVAT);
            int installmentDiscount;

            installmentDiscount = sumPriorItemDiscounts(includeVAT, position);
            if (carrier == MobileCarrier.SKT) {
                resultAmount = planInfo.roundedPrice(includeVAT) -
                        (pointAmount + calcFamilyDiscount(includeVAT) + basePrice + installmentDiscount);
            } else if (carrier == MobileCarrier.KT) {
                // KT items other than Y군인 return here, deducting the welfare instalment discount,
                // the add-on fee and earlier items.
                if (!promoItem.getName().contains("Y군인")) {
                    int beforeFee = categoryName.contains("수급자") || categoryName.contains("차상위") ? calcInstallmentDiscount(includeVAT) : 0;

                    return planInfo.roundedPrice(includeVAT) -
                            (beforeFee + calcAddonFee(includeVAT) + installmentDiscount);
                }
                resultAmount = planInfo.roundedPrice(includeVAT) -
                        (pointAmount + installmentDiscount + calcFamilyDiscount(includeVAT) + basePrice);
            } else if (carrier == MobileCarrier.LG) {
                resultAmount = planInfo.roundedPrice(includeVAT) -
                        (pointAmount + calcFamilyDiscount(includeVAT) + basePrice + installmentDiscount);
            }
        }

        return resultAmount;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int calcRemainAmount() {
        // Fee left after the covered months. With the numbers from calcMaxDiscount, 45,670 -
        // (250,000 - 5 × 45,670) = 24,020. Clamped at 0.
        int installmentFee = (int) (Math.floor(getCalculatedFee() / 10.0) * 10.0);

        return Math.max(0, installmentFee - (getSelectedTotal() + getNonDiscountFee() - calcMaxDiscount() * installmentFee));
    }

    public String getItemText(int position) {
        // Hello on KT with a 유무선 description hides item names for all devices except 3G. The
        // lookup expects plan items to be loaded.
        if(carrier == MobileCarrier.Hello && homeCarrier == MobileCarrier.KT && getDeviceCategory() != DeviceType.PHONE3G && description != null && description.contains("유무선"))
            return "";
        return this.planInfo == null ? "" : ((PromotionItem) getPlanItems().get(position)).getName();
    }

    public DeviceType getDeviceCategory() {
        return this.planInfo == null ?
                null : this.planInfo.getNetworkType();
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSelectedTotal() {
        return calcConversionDiscount(usesPrimaryPrice());
    }

    /**
     * Adds the discounts of items with a positive period that apply to the current mode or are
     * common, taking each result as returned.
     */
    public int calcTotalItemDiscount(boolean includeVAT){
        int discountAmount = 0;

        if (getPlanItems() != null) {
            for (int i = 0; i < getPlanItems().size(); i++) {
                if(((PromotionItem) getPlanItems().get(i)).getPeriod() > 0 &&
                        (((PromotionItem) getPlanItems().get(i)).appliesTo(getDiscountMode().toString()) ||
                        ((PromotionItem) getPlanItems().get(i)).isCommon())) {
                    discountAmount += calcItemDiscount(i, includeVAT);
                }
            }
        }

        return discountAmount;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setSelectedItems(ArrayList items) {
        // null clears the current list in place rather than replacing it, which also empties any
        // holder sharing that list.
        if (items == null)
            this.selectedItems.clear();
        else
            this.selectedItems = items;
    }

    public int calcConversionDiscount(boolean primary) {
        return calcConversionDiscount(primary, false);
    }

    /**
     * 항목별 할인금액 중 position 보다 앞에 있는 것들만 합산한다.
     *
     * @param position 지정된 항목 위치
     * @return 합산된 값
     */
    public int sumPriorItemDiscounts(boolean includeVAT, int position) {
        int amount = 0;
        PromotionItem promoItem;

        if(getPlanItems() != null) {
            // Only items before position are summed, with the same filter as
            // calcTotalItemDiscount, and negative results count as 0.
            for (int i = 0; i < position; i++) {
                promoItem = (PromotionItem) getPlanItems().get(i);
                if(promoItem.getPeriod() > 0 &&
                        (promoItem.appliesTo(getDiscountMode().toString()) || promoItem.isCommon())) {
                    amount += Math.max(calcItemDiscount(i, includeVAT), 0);
                }
            }
        }

        return amount;
    }

    //모든항목이 포함되어 contains 되었을 때 true
    public boolean hasItemContaining(String... itemInfo) {
        // A selected item matches only when its keyword contains every argument, and the inner
        // loop stops at the first miss. With no arguments result stays false, so the method
        // returns false.
        for (int i = 0; i < selectedItems.size(); i++) {
            String item = ((Subscription2) selectedItems.get(i)).getKeyword();
            boolean result = false;
            for (String s : itemInfo)
                if (!(result = item.contains(s)))
                    break;

            if (result)
                return true;
        }

        return false;
    }

    public void setContractPeriod(int contractPeriod) {
        this.contractPeriod = contractPeriod;
    }

    public int calcConversionDiscount(boolean primary, boolean skip) {
        if (skip)
            return 0;

        // Reads the primary or basic-plan discount per the caller's flag. Only GONGSI counts it,
        // and a stored 18 gives 0.
        int bonusAmount = primary ? this.benefitInfo.getDiscount() : this.benefitInfo.getDiscountBasicPlan();

        return isGongsi() && bonusAmount != 18 ? bonusAmount : 0;
    }

    /**
     * 이름에 itemInfo 가 들어간 항목(matchedItem) 또는 들어가지 않은 항목의 할인금액을 합산한다.
     */
    public int sumItemDiscounts(boolean includeVAT, boolean matchedItem, String... itemInfo) {
        int amount = 0;
        PromotionItem promoItem;

        if(getPlanItems() != null) {
            // With matchedItem, each string adds only the first active item containing it, so an
            // item matching two strings is added twice. Otherwise each string adds every active
            // item lacking it, so with several strings an item is added once per string it lacks.
            for (String s : itemInfo) {
                for (int i = 0; i < getPlanItems().size(); i++) {
                    promoItem = (PromotionItem) getPlanItems().get(i);

                    if (matchedItem) {
                        if (promoItem.getPeriod() > 0 && promoItem.getName().contains(s) &&
                                (promoItem.appliesTo(getDiscountMode().toString()) || promoItem.isCommon())) {
                            amount += calcItemDiscount(i, includeVAT);
                            break;
                        }
                    } else if (promoItem.getName().contains(s) == false) {
                        if (promoItem.getPeriod() > 0 &&
                                (promoItem.appliesTo(getDiscountMode().toString()) || promoItem.isCommon())) {
                            amount += calcItemDiscount(i, includeVAT);
                        }
                    }
                }
            }
        }

        return amount;
    }

    public boolean isChoicePlan() {
        return getDiscountMode() == SubsidyType.CHOICE;
    }

    public void setCalculatedFee(int fee) {
        // Stores the amount as the benefit's additional discount, which getCardDiscount returns in
        // GONGSI; recalculate writes it back after its checks.
        benefitInfo.setAdditionalDiscount(fee);
    }

    public ConversionDiscountData getBenefitInfo() {
        return benefitInfo;
    }

    public int getCachedTotal() {
        return cachedTotal;
    }

    public Boolean getBenefitFlag() {
        return benefitInfo.isCoupon();
    }

    public void setBenefitAmount(int amount) {
        // Writes the slot that usesPrimaryPrice selects, the same slot calcConversionDiscount
        // reads.
        if (usesPrimaryPrice())
            benefitInfo.setDiscount(amount);
        else
            benefitInfo.setDiscountBasicPlan(amount);
    }

    public String getFormattedDate() {
        // Date text is shown only when the real benefit equals the selected one.
        if (this.hasDateChange()) {
            return "";
        } else
            try {
                // Takes characters 2 to 9 of the registration date and turns dashes into slashes.
                // A null or short value lands in the catch and yields an empty string, and the
                // literal 00/00/00 is returned without the suffix.
                String dateText = this.benefitInfo.getRegDate().substring(2, 10).replace("-", "/");
                return !dateText.equals("00/00/00") ? "(" + dateText + " 기준)" : dateText;
            } catch (Exception e) {
                return "";
            }
    }

    public int calcBenefitValue() {
        // Reads the real discount for the same primary or basic slot. Outside GONGSI the result is
        // 0, and a value of 18 is also treated as 0.
        int amount = usesPrimaryPrice() ? this.benefitInfo.getRealDiscount() : this.benefitInfo.getRealDiscountBasicPlan();
        if (isGongsi())
            return amount == 18 ? 0 : amount;
        return 0;
    }

    public boolean hasDateChange() {
        // True when the real conversion benefit differs from the selected one; getFormattedDate
        // then hides the date.
        return this.calcBenefitValue() != this.getSelectedTotal();
    }

    public void setBenefitInfo(ConversionDiscountData benefitInfo) {
        this.benefitInfo = benefitInfo;
    }

    public PlanOption2 getDevice() {
        return device;
    }

    public int getTotalBenefit() {
        return getPlanAmount(isGongsi());
    }

    public boolean hasTotalChange() {
        return this.getDevicePrice() != this.getDeviceAmount();
    }

    public void setBenefitDate(String baseDate) {
        this.benefitInfo.setRegDate(baseDate);
    }

    public int getDeviceAmount() {
        return device == null ?
                0 : device.getQuantity();
    }

    public int getPlanAmount(boolean gongsi) {
        // Gives the cached plan price only in GONGSI, primary or secondary per usesPrimaryPrice.
        // Unlike calcActivePrice, it applies no device, rental or 18 check.
        return gongsi ? usesPrimaryPrice() ?
                primaryPrice : secondaryPrice :
                0;
    }

    public boolean hasFeeChange() {
        // Compares the plan price without rental exclusion against the active price, so a missing
        // device, non-GONGSI mode or a price of 18 also count as a change.
        return this.getPlainTotal() != this.calcActivePrice();
    }

    public void setDevice(PlanOption2 deviceInfo) {
        this.device = deviceInfo;
        // The device price starts at the device quantity; setDevicePrice overrides it later.
        devicePrice = deviceInfo == null ?
                0 : deviceInfo.getQuantity();
    }

    public String getDeviceModel() {
        return this.device == null ?
                null : this.device.getModelName();
    }

    public int getContractMonths() {
        return contractMonths;
    }

    public boolean hasItemWithBonus() {
        if(getPlanItems() != null) {
            for(PromotionItem promoItem : (ArrayList<PromotionItem>)getPlanItems()) {
                if(promoItem.isCommon() && promoItem.getPeriod() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setDiscountType(PaymentType type) {
        // Switching types zeroes the stored amount of the old type (for card, the primary card
        // payment), so it does not linger once another type takes the remainder. Setting the same
        // type keeps it.
        PaymentType oldType = discountType;
        if (type != oldType) {
            if (oldType == PaymentType.POINT) {
                pointAmount = 0;
            } else if (oldType == PaymentType.POINT_PARK) {
                pointParkAmount = 0;
            } else if (oldType == PaymentType.CARD) {
                primaryBonus.setPayment(0);
            } else if (oldType == PaymentType.CASH) {
                cashAmount = 0;
            } else if (oldType == PaymentType.STORAGE_CARD)
                cardAmount = 0;
        }

        discountType = type;
    }

    public String getDeviceSerial() {
        return device == null ?
                null : device.getCategoryName();
    }

    public Plan getRentalInfo() {
        return rentalInfo;
    }

    public boolean hasPremium() {
        return planInfo != null && planInfo.isFlagged();
    }

    public void setDiscountMode(SubsidyType type) {
        // A null mode is reported with a printed stack trace and replaced by GONGSI instead of
        // being thrown.
        if (type == null) {
            try {
                throw new NullPointerException("DiscountModeType should not be null");
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }

            type = SubsidyType.GONGSI;
        }

        // While renting, the mode goes to rentalInfo and planType keeps its old value. A
        // ChoicePlan option is told the new mode and reset.
        if (isRental && rentalInfo != null)
            rentalInfo.setPlanKind(type);
        else
            planType = type;

        if (planBase != null && planBase instanceof ChoicePlan) {
            ((ChoicePlan) planBase).setContractType(type);
            planBase.reset();
        }
    }


    /**
     * 가격 변경에 맞춰 결제 금액들을 다시 적용한다.
     */
    public void recalculate() {
        // Snapshots the stored payment amounts and zeroes them, so the calculator below prices the
        // plan with no payments applied and fee is the full amount owed.
        boolean isDeviceResell = isRental && getRentalType() == ContractType.TYPE_RESELL;
        boolean isPostponeRental = isRental && getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT;

        int optionalPoint = pointAmount;
        int optionalBonus = benefitInfo.getAdditionalDiscount();
        MintitData qtyDiscount = dataQuota;
        int optionalPark = pointParkAmount;
        int previousCash = cashAmount;
        int optionalCard = primaryBonus.getPayment();

        pointAmount = 0;
        pointParkAmount = 0;
        cashAmount = 0;
        dataQuota = new MintitData();

        // PriceCalculator receives this plan with point, park, cash and quota amounts already
        // cleared.
        int fee = new PriceCalculator(carrier, getDiscountMode(), this).getPayment();

        // baseAmount is what had been allotted before. A device resell also counts the card
        // payment.
        int baseAmount =
                optionalPoint +
                        optionalPark +
                        previousCash +
                        qtyDiscount.getDiscount();

        if (isDeviceResell) {
            baseAmount += optionalCard;
        }

        // Postponed-subscription rentals drop quota, card, point and park; cash and the already
        // computed baseAmount remain.
        if (isPostponeRental) {
            qtyDiscount = new MintitData();
            optionalCard = 0;
            optionalPoint = 0;
            optionalPark = 0;
        }

        // The additional conversion discount survives only if the device price minus active price,
        // extra amount and conversion discount is at least the card discount; otherwise it becomes
        // 0.
        int conversionAmount = getDevicePrice() - (calcActivePrice() + calcExtraAmount() + calcConversionDiscount(usesPrimaryPrice(), getBenefitFlag().booleanValue()))
                < getCardDiscount(getBenefitFlag().booleanValue()) ? 0 : optionalBonus;

        // A card payment below the card's minimum price is dropped. calcCardAmount is evaluated
        // here against the cleared amounts.
        if (calcCardAmount() < primaryBonus.getMinPrice())
            optionalCard = 0;

        int appliedPoint = 0;
        //전체할부
        if (fee < baseAmount && !hasDiscountBase()) {
            if (isDeviceResell) {
                // For resell, the card is dropped when park plus card exceeds fee and differs from
                // the card remainder calcPrice gives.
                int combined = optionalPark + optionalCard;
                if (combined > fee &&
                        combined != calcPrice(calcPointAmount(), getParkAmount(), 0, getCashAmount(), getTertiaryCardAmount()))
                    optionalCard = 0;
            }

            if (fee < optionalPark) {
                optionalPark = 0;
            }

            if (fee < qtyDiscount.getDiscount()) {
                qtyDiscount = new MintitData();
            }

            previousCash = 0;
        } else {
            appliedPoint = optionalPoint;
        }

        // Writes the refitted values back; a zero park amount also resets its item list to empty.
        setCalculatedFee(conversionAmount);
        setPointAmount(appliedPoint);
        setPointParkAmount(optionalPark, optionalPark == 0 ? null : freeItems);
        setCashAmount(previousCash);
        setDataQuota(qtyDiscount);

        // Card data is replaced wholesale when no card amount remains and card is not the chosen
        // type; otherwise only its payment is updated.
        if (optionalCard == 0 && discountType != PaymentType.CARD) {
            resetPrimaryBonus();
        } else {
            primaryBonus.setPayment(optionalCard);
        }
    }

    public String getDeviceName() {
        return device == null ?
                null : device.getModelName();
    }

    public int getRentalMonthlyFee() {
        return rentalInfo == null ?
                0 : rentalInfo.getMonthlyFee(true);
    }

    public boolean isDeviceCodeEmpty() {
        return StringUtils.isEmpty(getDeviceCode());
    }

    public void setPhoneCount(int count) {
        phoneCount = count;
    }

    public int calcExtraAmount() {
        return calcExtraAmount(isGongsi());
    }

    public String getDeviceCode() {
        return device == null ?
                null : device.getCode();
    }

    public String getRentalName() {
        return rentalInfo == null ?
                "" : rentalInfo.getTitle();
    }

    public boolean hasDiscountBase() {
        return discountType != PaymentType.NONE;
    }

    public void setDevicePrice(int price) {
        // Any device price change refits the payment amounts.
        this.devicePrice = price;
        recalculate();
    }

    public int calcExtraAmount(boolean isGongsi) {
        // Rental contracts own the extra amount: none for TYPE_RENTAL_NONE, and for a postponed
        // subscription at most what the device price leaves after the active price and monthly
        // fee. 1,000,000 - 300,000 - 50,000 = 650,000 caps an extra of 700,000.
        if (isRental && rentalInfo != null) {
            if (getRentalType() == ContractType.TYPE_RENTAL_NONE)
                return 0;
            else if (getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT)
                return Math.min(rentalInfo.getExtraAmount(isGongsi),
                        Math.max(0,
                                getDevicePrice() - calcActivePrice(isGongsi, true) -
                                        getRentalMonthlyFee()));
            else
                return rentalInfo.getExtraAmount(isGongsi);
        } else if (isGongsi || isGongsi()) {
            // Outside rentals the extra amount applies in GONGSI, whether passed in or current,
            // unless the plan price is 18; negative values become 0.
            return hasPriceMarker() ? 0 : Math.max(0, extraAmount);
        } else
            return 0;
    }

    public String getDeviceManufacturer() {
        return device == null ?
                null : device.getProductName();
    }

    public String getRentalCode() {
        return rentalInfo == null ?
                "" :
                rentalInfo.getPlanCode();
    }

    public boolean isDeviceActive() {
        return device != null && device.isEnabled();
    }

    public void setPrimaryPrice(int calFee) {
        // Overrides the cached card price, clears the extra amount and refits payments; a later
        // setPlanInfo overwrites the override.
        primaryPrice = calFee;
        setAmountValue(0);
        recalculate();
    }

    public int getExtraDiscount() {
        // A ServicePlan returns its TV extra amount only when its third selection index equals the
        // current selection index.
        if (planBase != null && planBase instanceof ServicePlan)
            return ((ServicePlan) planBase).getSelectedIndex3() == planBase.getSelectedIndex() ?
                    ((ServicePlan) planBase).getExtraAmount() : 0;
        else
            return extraDiscount;
    }

    public int getOrder() {
        return order;
    }

    public ContractType getRentalType() {
        return rentalInfo == null ?
                null :
                rentalInfo.getContractType();
    }

    public boolean isSimCarrierGongsi() {
        boolean isSimCarrier = false;
        // The carrier counts as a SIM carrier if any SimPlan entry names it.
        for (SimPlan plan : SimPlan.values()) {
            if (this.carrier == plan.carrier) {
                isSimCarrier = true;
                break;
            }
        }

        return isGongsi() && isSimCarrier;
    }

    public void setPlanPrice(int calFee, boolean primary) {
        // Writes the primary or secondary cache per the flag, then clears the extra amount and
        // refits payments, like the single-slot setters.
        if (primary)
            primaryPrice = calFee;
        else
            secondaryPrice = calFee;

        setAmountValue(0);
        recalculate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTvCode() {
        if (planBase != null && planBase instanceof ServicePlan)
            return carrier == MobileCarrier.SKT ? "TV플러스" : "TV결합";
        else
            return tvCode;
    }

    public int getDiscountRate() {
        // With no plan the rate is 0.
        if (planInfo == null) {
            return 0;
        } else if (carrier == MobileCarrier.KT && description.contains("구") && description.contains("가족")) {
            int amount = 0;
            // For KT descriptions with 구 and 가족, the rate follows the member count in the text,
            // e.g. 3인 gives 30 on non-5G and 20 on 5G. With no count found amount stays 0, giving
            // 0 or 5. Other cases return extraPremium.
            if (description.contains("1인") || description.contains("1대"))
                amount = 1;
            else if (description.contains("2인") || description.contains("2대"))
                amount = 2;
            else if (description.contains("3인") || description.contains("3대"))
                amount = 3;
            else if (description.contains("4인") || description.contains("4대"))
                amount = 4;
            else if (description.contains("5인") || description.contains("5대"))
                amount = 5;

            // 5G 단말은 회선당 5%, 그 외는 10%씩 증가
            return (amount - 1) * (planInfo.getNetworkType() != DeviceType.PHONE5G ? 10 : 5) + 10;
        } else
            return extraPremium;
    }

    public ArrayList<CardDiscountData> getAddons() {
        return addons;
    }

    public boolean isGongsi() {
        return getDiscountMode() == SubsidyType.GONGSI;
    }

    public void setSecondaryPrice(int calFee) {
        secondaryPrice = calFee;
        setAmountValue(0);
        recalculate();
    }

    public int getBonusAmount() {
        if (planBase != null && planBase instanceof ServicePlan) {
            return ((ServicePlan) planBase).getBonusAmount();
        } else {
            return bonusAmount;
        }
    }

    public String getSubsidyNotice(int previousFee, int previousSubsidy, int previousConversion) {
        // Builds the subsidy-difference notice. If the net plan price with VAT exceeds
        // previousFee, the plan kind and carrier choose between no text, the 미지급 line and the 추가
        // 지급 line. Otherwise each carrier's GONGSI rules pick lines by plan kind, device category,
        // price thresholds and the previous values.
        StringBuilder s = new StringBuilder();
        if (getPlanPrice(true) - getBaseDiscount(true) > previousFee) {
            int amount = getPlanPrice(true) - getBaseDiscount(true);
            // Example: SKT with SK_PREMIUM_PASS passes this check and fails the inner one, giving
            // the 미지급 line; SK_PREMIUM_PASS_NONE fails this check and gets the 추가 지급 line. Telink,
            // Hello and MMobile always get 추가 지급, and UMobi below 44,000 does too.
            if (planKind != PremiumPlan.SK_PREMIUM_PASS_NONE && planKind != PremiumPlan.KT_BASIC_COURSE && planKind != PremiumPlan.LG_BASIC_PLAN &&
                    carrier != MobileCarrier.Telink && carrier != MobileCarrier.Hello && carrier != MobileCarrier.MMobile &&
                    (carrier != MobileCarrier.UMobi || amount >= 44000)) {
                if (planKind != PremiumPlan.SK_PREMIUM_PASS && planKind != PremiumPlan.KT_SIMPLE_COURSE && planKind != PremiumPlan.LG_SIX_PLAN &&
                        (carrier != MobileCarrier.UMobi || amount < 44000)) {
                    return s.toString();
                }
                s.append("※ 요금제 상향 시 지원금 차액 추가 미지급");
                return s.toString();
            }
            s.append("※ 요금제 상향 시 지원금 차액 추가 지급(요금에서 청구할인)");
            // LG appends a conversion-subsidy note only when a conversion discount is selected.
            if (carrier == MobileCarrier.LG && getSelectedTotal() > 0) {
                s.append("\n");
                s.append("단, 전환지원금은 차액 정산금 추가 미지급");
            }
        } else if (carrier == MobileCarrier.SKT) {
            if (this.isGongsi()) {
                if (this.getPlanKind() == PremiumPlan.SK_PREMIUM_PASS) {
                    // The listed device categories get the plain plan-change line. Others get the
                    // 181-day line, plus threshold lines for 5G and LTE/3G phones, which also
                    // appear when cardPrice is 18.
                    if (this.getDeviceCategory() != DeviceType.TABLET_5G &&
                            this.getDeviceCategory() != DeviceType.TABLET &&
                            this.getDeviceCategory() != DeviceType.GEAR &&
                            this.getDeviceCategory() != DeviceType.KIDSJOON &&
                            this.getDeviceCategory() != DeviceType.TPOCKETPIE) {
                        s.append("※ 프리미엄패스 충족(181일 유지) 시 지원금차액 미부과");
                        if (this.getDeviceType() == DeviceType.PHONE5G && (this.getPlanPrice(true) < 42000 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- 5G 단말 42,000원 미만 요금제로 변경 시 지원금차액 부과");
                        }

                        if ((this.getDeviceType() == DeviceType.PHONE4G || this.getDeviceType() == DeviceType.PHONE3G) && (this.getPlanPrice(true) < 20000 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- LTE/3G 단말 20,000원 미만 요금제로 변경 시 지원금차액 부과");
                        }
                    } else {
                        s.append("※ 요금제 변경 시 지원금차액 부과");
                    }
                } else if (this.getPlanKind() == PremiumPlan.SK_PREMIUM_PASS_NONE) {
                    s.append("※ 프리미엄패스 미가입 시 지원금차액 부과");
                }
            }
        } else if (carrier == MobileCarrier.KT) {
            if (this.isGongsi()) {
                if (this.getPlanKind() == PremiumPlan.KT_SIMPLE_COURSE) {
                    // KT follows the SKT pattern with its own category list and a 47,000 threshold
                    // for 5G. The listed senior plans add an exception line naming the current
                    // plan.
                    if (this.getDeviceCategory() != DeviceType.TABLET_5G &&
                            this.getDeviceCategory() != DeviceType.TABLET &&
                            this.getDeviceCategory() != DeviceType.GEAR &&
                            this.getDeviceCategory() != DeviceType.ROUTER &&
                            this.getDeviceCategory() != DeviceType.OLLEHDDOKDDOK &&
                            this.getDeviceCategory() != DeviceType.EGG) {
                        s.append("※ 심플코스 충족(181일 유지) 시 지원금차액 미부과");
                        if (this.getDeviceType() == DeviceType.PHONE5G && (this.getPlanPrice(true) < 47000 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- 5G 단말 47,000원 미만 요금제로 변경 시 지원금차액 부과");
                            if (this.getPlanDetail().contains("5G 시니어 A형") ||
                                    this.getPlanDetail().contains("5G 시니어 B형") ||
                                    this.getPlanDetail().contains("5G 시니어 C형")) {
                                s.append("\n");
                                s.append("(단, ");
                                s.append(this.getPlanDetail());
                                s.append("요금제로 변경 시 지원금차액 미부과)");
                            }
                        } else if ((this.getDeviceType() == DeviceType.PHONE4G || this.getDeviceType() == DeviceType.PHONE3G) && (this.getPlanPrice(true) < 20000 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- LTE/3G 단말 20,000원 미만 요금제로 변경 시 지원금차액 부과");
                        }
                    } else {
                        s.append("※ 요금제 변경 시 지원금차액 부과");
                    }
                } else if (this.getPlanKind() == PremiumPlan.KT_BASIC_COURSE) {
                    s.append("※ 베이직코스 가입 시 지원금차액 부과");
                }
            }
        } else if (carrier == MobileCarrier.LG) {
            if (this.isGongsi()) {
                if (this.getPlanKind() == PremiumPlan.LG_SIX_PLAN) {
                    // LG follows the same pattern with a 45,000 threshold for 5G and 26,400 for
                    // LTE only. The listed senior and kids plans add an exception line.
                    if (this.getDeviceCategory() != DeviceType.TABLET_5G &&
                            this.getDeviceCategory() != DeviceType.TABLET &&
                            this.getDeviceCategory() != DeviceType.GEAR &&
                            this.getDeviceCategory() != DeviceType.ROUTER &&
                            this.getDeviceCategory() != DeviceType.KIDSPHONE) {
                        s.append("※ 식스플랜 충족(181일 유지) 시 지원금차액 미부과");
                        if (this.getDeviceType() == DeviceType.PHONE5G && (this.getPlanPrice(true) < 45000 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- 5G 단말 45,000원 미만 요금제로 변경 시 지원금차액 부과");
                            if (this.getPlanDetail().contains("5G 시니어 B형") ||
                                    this.getPlanDetail().contains("5G 시니어 C형") ||
                                    this.getPlanDetail().contains("LTE 데이터 시니어 33") ||
                                    this.getPlanDetail().contains("5G 키즈 29") ||
                                    this.getPlanDetail().contains("5G 키즈 39") ||
                                    this.getPlanDetail().contains("LTE 키즈 22") ||
                                    this.getPlanDetail().contains("LTE 키즈 29") ||
                                    this.getPlanDetail().contains("LTE 키즈 39")) {
                                s.append("\n");
                                s.append("(단, ");
                                s.append(this.getPlanDetail());
                                s.append("요금제로 변경 시 지원금차액 미부과)");
                            }
                        } else if (this.getDeviceType() == DeviceType.PHONE4G && (this.getPlanPrice(true) < 26400 || this.planInfo.cardPrice == 18)) {
                            s.append("\n");
                            s.append("- LTE 단말 26,400원 미만 요금제로 변경 시 지원금차액 부과");
                            if (this.getPlanDetail().contains("LTE 키즈 22")) {
                                s.append("\n");
                                s.append("(단, ");
                                s.append(this.getPlanDetail());
                                s.append("요금제로 변경 시 지원금차액 미부과)");
                            }
                        }

                        // LG also warns when the previous conversion subsidy was 18, or was
                        // positive while the current one is 0.
                        if (previousConversion == 18 || (previousConversion > 0 && this.calcBenefitValue() == 0)) {
                            s.append("\n");
                            s.append("- 전환지원금이 없는 요금제로 변경 시 지원금차액 부과");
                        }
                    } else {
                        s.append("※ 요금제 변경 시 지원금차액 부과");
                    }
                } else if (this.getPlanKind() == PremiumPlan.LG_BASIC_PLAN) {
                    s.append("※ 베이직플랜 가입 시 지원금차액 부과");
                }
            }
        } else if (carrier == MobileCarrier.UMobi) {
            if (this.isGongsi()) {
                // UMobi decides by previousFee rather than the current price. The extra line
                // appears when the previous subsidy was positive and this plan's card price is 0,
                // or when the previous subsidy was 18.
                if (previousFee >= 44000) {
                    s.append("※ 식스플랜(순액 44,000원 이상 가입가능) 충족(181일 유지) 시 지원금차액 미부과");
                    if (previousSubsidy > 0 && this.planInfo.cardPrice == 0 || previousSubsidy == 18) {
                        s.append("\n");
                        s.append("- 지원금 제공 대상이 아닌 요금제로 변경 시 지원금차액 부과");
                    }
                } else {
                    s.append("※ 베이직플랜 가입 시 지원금차액 부과");
                }
            }
        } else if (this.isGongsi()) {
            // Other carriers in GONGSI get one generic line; any other case returns the empty
            // builder.
            s.append("※ 요금제 변경 시 공시지원차액 부과");
        }

        return s.toString();
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public boolean hasPriceMarker() {
        // True when the active price, checked without the 18 skip, equals 18. calcActivePrice with
        // skipping turns that value into 0.
        return calcActivePrice(isGongsi(), false) == 18;
    }

    public void setPriceMode(DiscountUnit priceMode) {
        this.priceMode = priceMode;
    }

    public String getTvLabel() {
        if (planBase != null && planBase instanceof ServicePlan) {
            return carrier == MobileCarrier.SKT ? "TV플러스" : "TV결합";
        }

        return tvLabel;
    }

    public int calcPrice(int optionalPoint, int optionalPark, int optionalCard, int optionalCash, int optionalStorage) {
        // Prices the plan with the given payment amounts in place of the stored ones while keeping
        // the data quota. Each payment getter passes its own type as 0 to learn the remainder for
        // that type.
        PriceCalculator pc = new PriceCalculator(
                carrier,
                rentalInfo,
                getDiscountMode(),
                getMonthlyAmount(),
                device == null ? 0 : getDevicePrice(),
                calcActivePrice(),
                calcConversionDiscount(usesPrimaryPrice(), getBenefitFlag().booleanValue()),
                getCardDiscount(getBenefitFlag().booleanValue()),
                calcExtraAmount(isGongsi()),
                optionalCash,
                optionalPoint,
                getDataQuotaUsed(),
                true, optionalPark, optionalCard, true, optionalStorage, true);

        // Resell contracts use the calculator's total less its discount; other contracts use its
        // payment.
        if (isRental && getRentalType() == ContractType.TYPE_RESELL)
            return (int) (pc.getResult().getTotal() - pc.getDiscount(true));
        else
            return pc.getPayment();
    }

    public String getDeviceOption() {
        return this.device == null ?
                null :
                this.device.getProductCode();
    }

    public boolean hasFamilyDiscount() {
        return hasFamilyDiscount(description);
    }

    public void setExtraPremium(int calFee) {
        extraPremium = calFee;
    }

    public String getSecondaryCardName() {
        return secondaryBonus.getName();
    }

    public PaymentType getPaymentType() {
        return discountType;
    }

    public int getItemValue(boolean includeVAT, String... itemInfo) {
        int amount = 0;

        // The last matching item wins, across all strings. Plan items are read without a null
        // check, so they must be loaded.
        for (String s : itemInfo) {
            for (int i = 0; i < getPlanItems().size(); i++) {
                PromotionItem promoItem = (PromotionItem) getPlanItems().get(i);
                if (promoItem.getName().contains(s)) {
                    amount = promoItem.getValue(includeVAT);
                }
            }
        }

        return amount;
    }

    public boolean hasFamilyDiscount(String plan) {
        return this.planInfo != null && this.planInfo.isPromoEligible(this.carrier, plan);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSecondaryCardDiscount() {
        return secondaryBonus.getMonthPrice();
    }

    public SubsidyType getDiscountMode() {
        // Rental contracts carry their own subsidy mode.
        return isRental() && rentalInfo != null ?
                rentalInfo.getPlanKind() : planType;
    }

    public int getTertiaryCardAmount() {
        return tertiaryBonus.getPayment();
    }

    public boolean isMotorolaDevice() {
        // Requires Hello on LG, a non-empty device code and a manufacturer name containing 모토로라;
        // the code check comes first, before the manufacturer is read.
        return this.carrier == MobileCarrier.Hello && this.homeCarrier == MobileCarrier.LG && !this.isDeviceCodeEmpty() && this.getDeviceManufacturer().contains("모토로라");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CardDiscountData getSecondaryBonus() {
        return secondaryBonus;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public CardDiscountData getTertiaryBonus() {
        return tertiaryBonus;
    }

    public boolean isEligiblePlan() {
        // Excludes summaries containing 알뜰, summaries containing both LTE and 표준, and 5G plans;
        // without a plan the result is false.
        return this.planInfo != null && !this.planInfo.getSummary().contains("알뜰")
                && (!this.planInfo.getSummary().contains("LTE") || !this.planInfo.getSummary().contains("표준"))
                && this.planInfo.getNetworkType() != DeviceType.PHONE5G;
    }

    public void setContractMonths(int i) {
        // Like setAmountValue, the value goes to the rental plan while renting, otherwise to
        // contractMonths.
        if (isRental && rentalInfo != null)
            rentalInfo.setMaxCount(i);
        else
            contractMonths = i;
    }

    public String getSecondaryCardCompany() {
        return secondaryBonus.getName();
    }

    public int getDevicePrice() {
        return devicePrice;
    }

    public int getTertiaryCardMonths() {
        return tertiaryBonus.getHalbuMonth();
    }

    public boolean usesPrimaryPrice() {
        // Carriers other than LG use the primary price; LG does so only on LG_SIX_PLAN.
        return this.carrier != MobileCarrier.LG || this.planKind == PremiumPlan.LG_SIX_PLAN;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getSecondaryCardCode() {
        return secondaryBonus.getIdx();
    }

    public String getDeviceDetail() {
        return device == null ?
                "" : device.getDetail();
    }

    public String getTertiaryCardCompany() {
        return tertiaryBonus.getName();
    }

    public boolean isLgYoPlan() {
        // Case-insensitive YO, plus any of the digits 3, 4 or 7 anywhere in the description.
        return !StringUtils.isEmpty(description) && description.toUpperCase().contains("YO") && (description.contains("3") || description.contains("4") || description.contains("7"));
    }

    public void setSecondaryTag(String secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    public AgeGroup getAgeGroup() {
        return this.planInfo == null ?
                AgeGroup.NONE : this.planInfo.getCategory();
    }

    public String getDataText() {
        return this.planInfo == null ?
                "0 MB" :
                this.planInfo.getFormattedData();
    }

    public String getTertiaryCardCode() {
        return tertiaryBonus.getIdx();
    }

    public boolean hasInstallments() {
        if(installments != null) {
            // True when any enrollment has a positive count; null installments give false.
            for (Enrollment plan : this.installments) {
                if (plan.getCount() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setInstallments(Enrollment[] installments) {
        // Wraps each enrollment in a new Enrollment built from it; the argument must not be null.
        this.installments = new Enrollment[installments.length];

        for (int idx = 0; idx < this.installments.length; ++idx) {
            this.installments[idx] = new Enrollment(installments[idx]);
        }

    }

    public String getPrimaryCardName() {
        return primaryBonus.getName();
    }

    public String getDataText(Calendar baseDate) {
        return this.planInfo == null ?
                "0 MB" : this.planInfo.getFormattedData(baseDate);
    }

    public MobileCarrier getHomeCarrier() {
        return homeCarrier;
    }

    public boolean isNotPurchased() {
        // True when the device's category name contains 미구매.
        return !StringUtils.isEmpty(this.getDeviceSerial()) && this.getDeviceSerial().contains("미구매");
    }

    public void setDataQuota(MintitData usedQuota) {
        dataQuota = usedQuota;
    }

    public int calcCardAmount() {
        if (isRental && (ContractType.isRental(getRentalType()) || getRentalType() == ContractType.TYPE_RENTAL_EXEMPTION) || getRentalType() == ContractType.TYPE_RENTAL_SUBSCRIPT)
            return 0;

        // Card takes the remainder when chosen, and the result is also written into primaryBonus's
        // payment, so this getter changes state.
        if (hasDiscountBase() && discountType == PaymentType.CARD) {
            primaryBonus.setPayment(calcPrice(calcPointAmount(), getParkAmount(), 0, getCashAmount(), getTertiaryCardAmount()));
            return calcPrice(calcPointAmount(), getParkAmount(), 0, getCashAmount(), getTertiaryCardAmount());
        } else {
            // Otherwise the stored card payment is bounded by the payment computed from the stored
            // cash, point, park and storage-card amounts, except for resell contracts. Without a
            // device, the stored payment is returned as is.
            if (device != null) {
                PriceCalculator pc = new PriceCalculator(carrier, rentalInfo, getDiscountMode(), getMonthlyAmount(), getDevicePrice(), calcActivePrice(),
                        calcConversionDiscount(usesPrimaryPrice(), getBenefitFlag().booleanValue()),
                        getCardDiscount(getBenefitFlag().booleanValue()),
                        calcExtraAmount(isGongsi()),
                        cashAmount,
                        pointAmount,
                        getDataQuotaUsed(),
                        true, pointParkAmount, 0, true, cardAmount, true);

                if (primaryBonus.getPayment() > pc.getPayment() && getRentalType() != ContractType.TYPE_RESELL) {
                    return pc.getPayment();
                }
            }
            return primaryBonus.getPayment();
        }
    }

    public String getMessageText() {
        return this.planInfo == null ?
                "0 건" : this.planInfo.getFormattedCount();
    }

    public MobileCarrier getCarrier() {
        return carrier;
    }

    public boolean hasCurrentItem(String term) {
        if(getPlanItems() != null) {
            // Matches items by the stored planType, not getDiscountMode, so a rental's own mode is
            // not consulted, and common items are not counted.
            for (PromotionItem promoItem : (ArrayList<PromotionItem>) getPlanItems()) {
                if (promoItem.getName().contains(term) &&
                        promoItem.getPeriod() > 0 &&
                        promoItem.appliesTo(planType.toString())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setPlanBase(PlanBase planBase) {
        this.planBase = planBase;
    }

    public String getMessageText(Calendar baseDate) {
        return this.planInfo == null ?
                "0 건" : this.planInfo.getFormattedCount(baseDate);
    }

    public int getInstallmentCount() {
        int benefit = 0;
        if (installments == null) {
            return 0;
        }

        // Sums enrollment counts; null installments give 0.
        for (Enrollment plan : installments) {
            benefit += plan.getCount();
        }

        return benefit;
    }

    public boolean isPricePlanChecked() {
        return pricePlan != null && pricePlan.isChecked();
    }

    public void setPointAmount(int i) {
        pointAmount = i;
    }

    public CardDiscountData getPrimaryBonus() {
        return primaryBonus;
    }

    public String getVoiceText() {
        return this.planInfo == null ?
                "0 분" : this.planInfo.getFormattedMinutes();
    }

    public int calcInstallmentFee(boolean includeVAT) {
        if (installments == null) {
            return 0;
        }

        int total = 0;
        // Adds price times count for enrollments with a subscription and a positive count, using
        // the VAT price when asked.
        for (Enrollment plan : installments) {
            if (plan.getSubscription() != null && plan.getCount() > 0) {
                RentalPlan target = plan.getSubscription();
                total += (includeVAT ?
                                target.getPriceWithVat() : target.getPrice()) *
                        plan.getCount();
            }
        }

        return total;
    }

    public boolean isRental() {
        return isRental;
    }

    public void setPointParkAmount(int amount, ArrayList list) {
        pointParkAmount = amount;
        // A null list becomes a new empty list, so freeItems is non-null after this call.
        this.freeItems = list == null ? new ArrayList() : list;
    }

    public String getVoiceText(Calendar baseDate) {
        return this.planInfo == null ? "0 분" : this.planInfo.getFormattedMinutes(baseDate);
    }

    public String getRentalCompanyText() {
        // KT joins the names of enrollments with a count into a slash-separated label; LG returns
        // one fixed rental title; other carriers return empty.
        if (carrier == MobileCarrier.KT) {
            StringBuilder rentName = new StringBuilder();

            if (installments != null) {
                for (int idx = 0; idx < installments.length; idx++) {
                    if (!(installments[idx].getCount() == 0)) {

                        RentalPlan rentalPlan = installments[idx].getSubscription();

                        String value = null;
                        String value2 = null;

                        if (rentalPlan != null)
                            value = installments[idx].getSubscription().getTitle();
                        if (installments[idx].getSubscription() != null)
                            value2 = installments[idx].getSubscription().getDisplayTitle(true);

                        // Titles start with the display title and one separator, and that prefix
                        // is cut off. The BORAM120 and BORAM85N titles are kept whole.
                        if (value != null && value2 != null &&
                                !value.contains(RentalPlan.BORAM120.getDisplayTitle(true)) &&
                                !value.contains(RentalPlan.BORAM85N.getDisplayTitle(true))) {
                            // 이름 앞의 코드 부분 제거
                            value = value.substring(value2.length() + 1);
                        }

                        // Appends only when the text so far is not exactly this name, so a repeat
                        // of a lone first name is skipped.
                        if (!rentName.toString().equals(value)) {
                            if (rentName.length() > 0) {
                                rentName.append("/");
                            }

                            rentName.append(value);
                        }
                    }
                }
            }

            // A lone BORAM name is returned by itself. Other names get the KYOWON85V3 display
            // title in front. With nothing enrolled, a fixed pair of display titles is returned.
            if (rentName.toString().equals(RentalPlan.BORAM120.getTitle()) ||
                    rentName.toString().equals(RentalPlan.BORAM85N.getTitle())
            ) {
                return rentName.toString();
            } else if (rentName.length() > 0) {
                return RentalPlan.KYOWON85V3.getDisplayTitle(true) + " " + rentName;
            }

            return RentalPlan.KYOWON85V3.getDisplayTitle(true) + "/" +
                    RentalPlan.BORAM120.getDisplayTitle(true);
        } else if (carrier == MobileCarrier.LG) {
            return RentalPlan.DAEMYEONG.getTitle();
        }
        return "";
    }

    /**
     * 통신사별 프리미엄 요금제 종류로 고정한다.
     *
     * @return 항상 false
     */
    public boolean applyPremiumPlan() {
        // Sets the carrier's premium kind when it is not already set, and leaves other carriers
        // untouched. The return value is false on each path, so callers cannot learn whether
        // anything changed.
        if (carrier == MobileCarrier.SKT) {
            if (planKind == PremiumPlan.SK_PREMIUM_PASS)
                return false;
            else
                planKind = PremiumPlan.SK_PREMIUM_PASS;
        } else if (carrier == MobileCarrier.KT) {
            if (planKind == PremiumPlan.KT_SIMPLE_COURSE)
                return false;
            else
                planKind = PremiumPlan.KT_SIMPLE_COURSE;
        } else if (carrier == MobileCarrier.LG) {
            if (planKind == PremiumPlan.LG_SIX_PLAN)
                return false;
            else
                planKind = PremiumPlan.LG_SIX_PLAN;
        }

        return false;
    }

    public void setCashAmount(int i) {
        cashAmount = i;
    }

    public int getPrimaryCardDiscount() {
        return primaryBonus.getMonthPrice();
    }

    public int calcActivePrice() {
        return calcActivePrice(isGongsi(), true);
    }

    public int calcMonthlyTotal(boolean includeRental, boolean includeVAT, boolean applyFamilyAddon) {
        // Device instalment plus net fee, plus the rental fee when requested and renting.
        int amt = getCalculatedFee() + calcNetFee(includeVAT, applyFamilyAddon);
        if (includeRental && isRental() && rentalInfo != null)
            amt += rentalInfo.getFee();
        amt = amt < 0 ? 0 : amt;

        // amt / 10 is integer division, so the floor to tens happens there: 34,758 gives 34,750.
        return amt == 0 ? 0 : (int) (Math.floor(amt / 10) * 10.0);
    }

    public boolean isNewPlan() {
        return this.planInfo == null || this.planInfo.isSelected();
    }

    public void setPlanItems(ArrayList itemList) {
        if (planInfo != null)
            planInfo.options = itemList;
    }

    public int getPrimaryCardMonths() {
        return primaryBonus.getHalbuMonth();
    }

    public int calcActivePrice(boolean isGongsi, boolean skipMarker) {
        // Chooses the primary or secondary cache per usesPrimaryPrice.
        int amount = usesPrimaryPrice() ?
                primaryPrice :
                secondaryPrice;

        // The result is 0 without a plan or device, outside GONGSI, for 18 when skipMarker is set,
        // or for a TYPE_RENTAL_NONE rental.
        return planInfo == null || device == null || !isGongsi ||
                skipMarker && amount == 18 ?
                0 : isRental && getRentalType() == ContractType.TYPE_RENTAL_NONE ?
                0 : amount;
    }

    public int calcMonthlyTotal(boolean includeRental, boolean includeVAT, Calendar baseDate) {
        int monthly = getCalculatedFee();
        // SKT and Hello-on-KT prorate the device instalment by baseDate; other carriers keep the
        // full month.
        monthly = (carrier == MobileCarrier.SKT || (carrier == MobileCarrier.Hello && homeCarrier == MobileCarrier.KT)) ? (int) StringUtils.prorate(monthly, false, baseDate) : monthly;

        boolean hasEarlyJoinPeriod = false;

        // Early-joined enrollments are handled apart from the rest: detected here, their VAT price
        // times count is taken out of the prorated net fee below.
        if(installments != null) {
            for (Enrollment plan : installments) {
                if (plan.getCount() > 0 && plan.getJoinPeriod() == JoinPeriod.EARLY) {
                    hasEarlyJoinPeriod = true;
                    break;
                }
            }
        }

        // Net fee without rental add-ons (the includeRental argument is false), prorated by
        // baseDate.
        int b = (int) StringUtils.prorate(calcNetFee(includeVAT, true, true, true, true, true, false, true, true), false, baseDate);

        if(hasEarlyJoinPeriod) {
            for(Enrollment plan : installments) {
                if(plan.getSubscription() != null && plan.getCount() > 0 && plan.getJoinPeriod() == JoinPeriod.EARLY) {
                    b -= plan.getSubscription().getPriceWithVat() * plan.getCount();
                }
            }
        }
        // The floored net fee is cached for getCachedTotal before the rental fee and device part
        // are added.
        cachedTotal = (int) (Math.floor(b / 10.0) * 10.0);

        int c; //렌탈 수수료
        if(includeRental && isRental() && rentalInfo != null)
            c = (int) StringUtils.prorate(rentalInfo.getFee(), false, baseDate);
        else
            c = 0;

        // With a coupon-flagged conversion benefit, the device part becomes the fee left after the
        // covered months, or 0 when at least one month is covered.
        if(getBenefitFlag() && getSelectedTotal() > 0) {
            int months = calcMaxDiscount();
            monthly = calcRemainAmount();

            if(months > 0)
                monthly = 0;
        }

        // The sum is clamped at 0 and floored to tens.
        int total = monthly + b + c;
        total = total < 0 ? 0 : total;

        return total == 0 ?
                0 :
                (int) (Math.floor(total / 10.0) * 10.0);
    }

    public boolean isFreePlan(String plan) {
        // SKB and SKT plans containing 한가족 count as free, as does any plan containing 무료.
        return ((this.carrier == MobileCarrier.SKB || this.carrier == MobileCarrier.SKT) && plan.contains("한가족"))
                || plan.contains("무료");
    }

    public void setPricePlanChecked(boolean checked) {
        this.pricePlan.setChecked(checked);
    }

    public String getPrimaryCardCompany() {
        return primaryBonus.getName();
    }

    public String getPlanGroup() {
        return planInfo == null ?
                "" : planInfo.getNote();
    }

    public int calcRentalTotal() {
        return getRentalMonthlyFee() * getMonthlyAmount();
    }

    public boolean isYouthDiscount() {
        if (planBase != null && planBase instanceof PlanSelection) {
            // The youth discount is active when the PlanSelection's selected set contains the
            // current index.
            return ((PlanSelection) planBase).getSelected().contains(planBase.getSelectedIndex());
        }

        return false;
    }

    public void setRentalInfo(Plan plan) {
        // Carries the current extraAmount into the new rental plan, so the value is kept across
        // the switch.
        if (plan != null) {
            plan.setExtraAmount(extraAmount);
        }
        rentalInfo = plan;
    }

    public String getPrimaryCardCode() {
        return primaryBonus.getIdx();
    }

    public DiscountUnit getPriceMode() {
        // Any option plan forces PRICE, which also disables the base-discount skip in
        // getBaseDiscount.
        if (this.planBase != null)
            return DiscountUnit.PRICE;
        else
            return priceMode;
    }

    public int calcNetFee(boolean includeVAT) {
        // Includes every component: add-on, secondary card, family, instalment, items, rental
        // add-ons, the family add-on and phoneCount.
        return calcNetFee(includeVAT, true, true, true, true, true, true, true, true);
    }

    public void clearTvCode() {
        extraDiscount = 0;
        tvCode = "";

        if (planBase != null && planBase instanceof ServicePlan) {
            ((ServicePlan) planBase).setExtraAmount(0);
        }
    }

    public void setRental(boolean isRental) {
        this.isRental = isRental;
    }

    public String getPricePlanName() {
        return pricePlan == null ?
                "" : pricePlan.getDisplayName();
    }

    public int calcFamilyDiscount(boolean includeVAT) {
        // With no plan or description the family discount is 0.
        if (this.planInfo == null || this.description == null) {
            return 0;
        } else {
            int amount = 0;
            long rounded;
            if (planBase != null) {
                // An option plan supplies the amount directly: its count at the selected index,
                // with VAT added and rounded to tens.
                int basePrice = planBase.getCount(planBase.getSelectedIndex());
                rounded = Math.round((includeVAT ? basePrice + basePrice / 10 : basePrice) / 10.0);
            } else {
                int maxBaseFee = this.planInfo.getBasePrice();
                int discount;
                // In percent mode the base price is first reduced by carrier-specific discounts,
                // then the rate is applied. A base of 60,000 at 30% gives 18,000, or 19,800 with
                // VAT.
                if (this.priceMode == DiscountUnit.PERCENT) {
                    int addonFee = calcAddonFee(false);
                    if (this.carrier == MobileCarrier.SKT) {
                        if (this.categoryName.contains("차상위") || this.categoryName.contains("기초생활")) {
                            maxBaseFee -= calcInstallmentDiscount(false);
                        }
                    } else if (this.carrier == MobileCarrier.KT) {
                        // KT 프리미엄 싱글결합 returns early with 25% of the plan price above the 24-month
                        // instalment. A price ending in 900 is raised by 100, so 69,900 becomes
                        // 70,000; minus 25,000 and at 25% this gives 11,250, or 12,380 with VAT.
                        // It is 0 if the plan is not eligible or the rate is 0.
                        if (this.description.contains("프리미엄") && this.description.contains("싱글결합")) {
                            if(this.planInfo.isPromoEligible(this.carrier, this.description) && getDiscountRate() > 0) {
                                int planPrice = this.planInfo.isFlagged() ?
                                        this.planInfo.getBasePrice() : this.planInfo.getPrice();
                                if(planPrice % 1000 == 900) planPrice += 100;

                                int saleBase = this.planInfo.getInstallment24();
                                int temp = (int) ((saleBase > 0 ? planPrice - saleBase : planPrice) * 0.25F);
                                amount = (int) (Math.round((includeVAT ? temp + temp / 10 : temp) / 10.0F) * 10.0F);
                            }

                            return amount;
                        }

                        int deduction;
                        // Non-welfare categories deduct items not named Y군인. Welfare categories
                        // deduct those items and also the instalment discount.
                        if (!this.categoryName.contains("차상위") && !this.categoryName.contains("기초생활")) {
                            deduction = this.sumItemDiscounts(false, false, "Y군인");
                        } else {
                            maxBaseFee -= this.sumItemDiscounts(false, false, "Y군인");
                            deduction = calcInstallmentDiscount(false);
                        }
                        maxBaseFee -= deduction;
                        maxBaseFee -= addonFee;
                    } else if (this.carrier == MobileCarrier.LG &&
                            (this.categoryName.contains("차상위") || this.categoryName.contains("기초생활"))) {
                        maxBaseFee -= calcInstallmentDiscount(false);
                    }

                    int rate = getDiscountRate();
                    // SKT converts the rate through FamilyDiscountParser using the description,
                    // network type and plan flag.
                    int appliedRate = this.carrier == MobileCarrier.SKT ?
                            FamilyDiscountParser.parseYears(this.description, this.planInfo.getNetworkType(), this.planInfo.isSelected(), rate) : rate;

                    // A negative base yields 0 rather than a negative discount.
                    discount = Math.max(0, maxBaseFee) * appliedRate / 100;
                } else {
                    int optionalDiscount;
                    // In price mode, an SKT plan that is not promo-eligible gets 0; other carriers
                    // start from getDiscountRate.
                    if (this.carrier == MobileCarrier.SKT && !this.planInfo.isPromoEligible(this.carrier, this.description))
                        optionalDiscount = 0;
                    else
                        optionalDiscount = this.getDiscountRate();

                    if (this.carrier == MobileCarrier.KT) {
                        // KT combined and wireless family descriptions take fixed amounts from
                        // KtDiscountCalculator based on the base price, network type and plan
                        // flag. Other descriptions use the rate value as an amount.
                        if (this.description.contains("뭉치면") && this.description.contains("올레") && this.description.contains("2")) {
                            if (this.planInfo.isPromoEligible(this.carrier, this.description)) {
                                amount = KtDiscountCalculator.discountAmount(KtDiscountCalculator.OLLEH_PLAN_ID, maxBaseFee, this.planInfo.getNetworkType(), this.planInfo.isSelected());
                            }
                        } else if ((this.description.contains("가족") || this.description.contains("친구") || this.description.contains("Y끼리")) && this.description.contains("무선")) {
                            amount = KtDiscountCalculator.discountAmount(KtDiscountCalculator.MOOSUN_PLAN_ID, maxBaseFee, this.planInfo.getNetworkType(), this.planInfo.isSelected());
                        } else {
                            amount = optionalDiscount;
                        }
                    } else if (this.carrier == MobileCarrier.LG) {
                        if (this.planInfo.isPromoEligible(this.carrier, this.description) && !StringUtils.isEmpty(this.description)) {
                            // LG 한방 YO plans with internet, TV or both take an amount from
                            // LgYoDiscount, treating a selected or flagged plan as new.
                            if (this.description.contains("한방") && this.description.toUpperCase().contains("YO") &&
                                    (this.description.contains("인터넷") || this.description.contains("TV"))) {
                                if (this.description.contains("인터넷") && this.description.contains("TV")) {
                                    boolean isNew = this.planInfo.isSelected() ||
                                            this.planInfo.isFlagged();
                                    amount = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_ALL_ID, isNew, maxBaseFee);
                                } else if (this.description.contains("인터넷")) {
                                    boolean isNew = this.planInfo.isSelected() ||
                                            this.planInfo.isFlagged();
                                    amount = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_INTERNET_ID, isNew, maxBaseFee);
                                } else {
                                    boolean isNew = this.planInfo.isSelected() ||
                                            this.planInfo.isFlagged();
                                    amount = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_TV_ID, isNew, maxBaseFee);
                                }
                            } else {
                                amount = optionalDiscount;
                            }

                            if (this.planInfo.isPromoEligible(this.carrier, this.description)) {
                                // Bonus amounts named in the description add a fixed 3,000, 4,000
                                // or 7,000.
                                if (this.description.contains("3천원")) {
                                    amount += 3000;
                                } else if (this.description.contains("4천원")) {
                                    amount += 4000;
                                } else if (this.description.contains("7천원")) {
                                    amount += 7000;
                                }
                            }
                        }
                    } else {
                        amount = optionalDiscount;
                    }

                    // A fixed amount cannot exceed the base price.
                    discount = Math.min(amount, maxBaseFee);
                }

                // SKT adds the TV extra discount. planBase is null in this branch, so the field
                // holds the live value.
                if (this.carrier == MobileCarrier.SKT) {
                    int extra = this.extraDiscount;
                    if (extra > 0)
                        discount += extra;
                }

                // VAT uses integer division before rounding to tens.
                rounded = Math.round((includeVAT ? discount + discount / 10 : discount) / 10.0);
            }
            return (int) (rounded * 10.0);
        }
    }

    public int calcNetFee(boolean includeVAT, boolean applyFamilyAddon) {
        return calcNetFee(includeVAT, true, true, true, true, true, true, applyFamilyAddon, true);
    }

    public void clearTvLabel() {
        bonusAmount = 0;
        tvLabel = "";

        if (planBase != null && planBase instanceof ServicePlan) {
            ((ServicePlan) planBase).setBonusAmount(0);
            ((ServicePlan) planBase).setActive(false);
        }
    }

    public void setAddons(ArrayList cat) {
        addons = cat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel format; PhonePlan(Parcel) must read in the same
        // sequence, so add new fields at the same position in both.
        dest.writeSerializable(carrier);
        dest.writeSerializable(homeCarrier);
        dest.writeSerializable(planType);
        // Booleans are written inverted (1 for false) and read back with == 0, so both sides must
        // keep this encoding.
        dest.writeInt(!isRental ? 1 : 0);
        dest.writeParcelable(planInfo, flags);
        dest.writeParcelable(device, flags);
        dest.writeParcelable(extraInfo, flags);
        dest.writeParcelable(rentalInfo, flags);

        dest.writeInt(extraAmount);
        dest.writeInt(devicePrice);
        dest.writeInt(primaryPrice);
        dest.writeInt(secondaryPrice);

        dest.writeParcelable(benefitInfo, flags);
        dest.writeSerializable(planKind);
        dest.writeInt(contractMonths);
        dest.writeSerializable(discountType);
        dest.writeParcelable(dataQuota, flags);
        dest.writeInt(pointAmount);
        dest.writeInt(pointParkAmount);
        // Written as a string list, so freeItems is expected to hold strings.
        dest.writeStringList(freeItems);
        dest.writeInt(cashAmount);
        dest.writeInt(baseFee);
        dest.writeInt(contractPeriod);

        // Same inverted boolean encoding as isRental.
        dest.writeInt(!flagged ? 1 : 0);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeSerializable(priceMode);
        dest.writeInt(extraPremium);
        dest.writeParcelable(planBase, flags);
        dest.writeString(categoryName);
        dest.writeSerializable(discountUnit);
        dest.writeInt(order);

        dest.writeParcelable(primaryBonus, flags);
        dest.writeParcelable(secondaryBonus, flags);
        dest.writeParcelable(tertiaryBonus, flags);
        // Typed lists are read back with CardDiscountData.CREATOR and Subscription2.CREATOR, so
        // these lists must hold only those types.
        dest.writeTypedList(addons);
        dest.writeString(refCode);
        dest.writeString(label);
        dest.writeInt(cardAmount);
        dest.writeInt(extraCount);

        // A null array is allowed; the reader turns it back into null installments.
        dest.writeParcelableArray(installments, flags);

        dest.writeString(tag);
        dest.writeString(secondaryTag);

        dest.writeString(footnote);
        dest.writeString(summary);
        dest.writeString(notice);
        dest.writeParcelable(pricePlan, flags);
        dest.writeTypedList(selectedItems);
        dest.writeInt(extraDiscount);
        dest.writeInt(bonusAmount);
        dest.writeString(tvCode);
        dest.writeString(tvLabel);
        dest.writeInt(phoneCount);
        dest.writeInt(cachedTotal);
        dest.writeString(deviceColor);
    }

    public ExtraPriceItem getPricePlan() {
        return pricePlan;
    }

    public String getTitle() {
        return title;
    }

    public int calcNetFee(boolean includeVAT, boolean includeAddon, boolean includeSecondaryCard, boolean includeFamily, boolean includeInstallment, boolean includeItems, boolean includeRental, boolean applyFamilyAddon, boolean includePhoneCount) {
        // Base discount plus, when includeAddon, the choice extra fee; applyFamilyAddon is passed
        // on as the Motorola bonus switch.
        int optionalBaseFee = getBaseDiscount(includeVAT);
        if (includeAddon)
            optionalBaseFee += calcExtraFee(includeVAT, applyFamilyAddon);
        // Plan price with or without VAT, less that combined discount.
        int optionalBasePrice = (this.planInfo == null ? 0 : this.planInfo.roundedPrice(includeVAT)) - optionalBaseFee; // 요금제금액
        int cardDiscount = includeSecondaryCard ? getSecondaryCardDiscount() : 0;
        int familyDiscount = includeFamily ? calcFamilyDiscount(includeVAT) : 0;

        int optionalDiscount_3 = includeInstallment ? calcInstallmentDiscount(includeVAT) : 0; // 납부분담

        // phoneCount is added to the fee when includePhoneCount is set.
        int optionalInstall = includePhoneCount ? getPhoneCount() : 0;

        int optionalPeriod = includeItems ? calcTotalItemDiscount(includeVAT) : 0;
        int additionalBonus = 0;
        // Rental add-on prices with VAT times count are collected when includeRental is set, and
        // subtracted after the floor.
        if (includeRental && this.installments != null) {
            for (Enrollment rentalPlan : this.installments) {
                if (rentalPlan.getSubscription() != null && rentalPlan.getCount() > 0) {
                    additionalBonus += rentalPlan.getSubscription().getPriceWithVat() * rentalPlan.getCount();
                }
            }
        }

        int optionalMaxPlanPrice = optionalBasePrice - familyDiscount - optionalDiscount_3 - optionalPeriod;
        // When price and base price differ, the fee cannot drop below that difference plus 10% VAT
        // by integer division; a 5,000 gap sets the floor at 5,500.
        if (this.planInfo != null && this.planInfo.getPrice() != this.planInfo.getBasePrice()) {
            int temp = this.planInfo.getPrice() - this.planInfo.getBasePrice();
            optionalMaxPlanPrice = Math.max(optionalMaxPlanPrice, temp + temp / 10);
        }

        // Example: 69,000 - 17,250 - 10,000 - 5,000 = 36,750, and a 2,000 card discount leaves
        // 34,750. The rental subtraction comes after the clamp at 0, so it can take the result
        // below 0.
        int result = Math.max(0, (int) (Math.floor((optionalMaxPlanPrice + optionalInstall - cardDiscount) / 10) * 10.0));
        return additionalBonus > 0 ? result - additionalBonus : result;
    }

    public void resetSecondaryBonus() {
        secondaryBonus = new CardDiscountData();
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPricePlanProviderName() {
        return pricePlan != null &&
                pricePlan.getProvider() != null ?
                pricePlan.getProvider().getName() :
                null;
    }

    public String getFullDescription() {
        return getDescription(true);
    }

    public String getNotice() {
        return notice;
    }

    public void resetPrimaryBonus() {
        primaryBonus = new CardDiscountData();
    }

    public void setTertiaryBonus(CardDiscountData benefitInfo) {
        tertiaryBonus = benefitInfo;
    }

    public String getPricePlanProviderCode() {
        return pricePlan != null &&
                pricePlan.getProvider() != null ?
                pricePlan.getProvider().getCode() : null;
    }

    public String getDescription(boolean detailed) {
        // Detailed text adds the discount split and member from planBase, or a percentage for
        // 온가족할인 and KT old-family plans, then the TV code and the youth discount.
        StringBuilder sb = new StringBuilder(description);

        if (detailed) {
            if (!description.contains("온가족할인") && !description.contains("구 가족")) {
                if (this.planBase != null) {
                    PlanType type = PlanType.findByName(this.description);
                    // GAMUSA mobile plans show 지정할인 with 대표 for index 0 or 가족 plus the index, else
                    // 균등할인. A SharedDataPlan with a tier adds its years-based extra discount when
                    // nothing or the same member is chosen.
                    if (type == PlanType.TYPE_GAMUSA_MOBILE) {
                        sb.append("-");
                        if (planBase.getDiscountType() == SelectionMode.CHOICE) {
                            sb.append("지정할인(");
                            sb.append(planBase.getSelectedIndex() == 0 ? "대표" : "가족" + planBase.getSelectedIndex());
                            sb.append(")");
                        } else
                            sb.append("균등할인");

                        if (planBase instanceof SharedDataPlan &&
                                ((SharedDataPlan) planBase).getTier() != SharedDataPlan.DiscountTier.NONE &&
                                (((SharedDataPlan) planBase).isNoneSelected() || ((SharedDataPlan) planBase).getSelectedIndex2() == planBase.getSelectedIndex())) {
                            sb.append("/");
                            sb.append(((SharedDataPlan) planBase).getTier().getValue() + "년 이상 추가할인-");
                            if (((SharedDataPlan) planBase).getSelectedIndex2() == planBase.getSelectedIndex()) {
                                sb.append("지정할인(");
                                sb.append(planBase.getSelectedIndex() != 0 ? "가족" + planBase.getSelectedIndex() : "대표");
                                sb.append(")");
                            } else
                                sb.append("균등할인");
                        }
                    } else if (type != PlanType.TYPE_SIMPLE) {
                        sb.append("(");

                        // Premium wording needs a ServicePlan in PREMIUM mode that reports itself
                        // qualified; it then also names member 0 베이스 instead of 대표.
                        boolean isPremium = planBase instanceof ServicePlan &&
                                planBase.getDiscountType() == SelectionMode.PREMIUM &&
                                ((ServicePlan) planBase).isPremiumQualified();

                        if (planBase.getDiscountType() == SelectionMode.CHOICE)
                            sb.append("지정할인");
                        else if (isPremium)
                            sb.append("프리미엄");
                        else if (planBase.getDiscountType() == SelectionMode.SHARE)
                            sb.append("나눔할인");
                        else
                            sb.append("균등할인");

                        if (sb.length() > 0) sb.append("-");
                        if (PlanType.findByName(this.description) != PlanType.TYPE_SIMPLE) {
                            if (planBase.getSelectedIndex() == 0) {
                                sb.append(isPremium ? "베이스" : "대표");
                            } else {
                                sb.append("가족");
                                sb.append(planBase.getSelectedIndex());
                            }
                        }

                        sb.append(")");
                    }
                }
            } else {
                String rate;
                // 온가족할인 rates depend on the years named and on planInfo.isSelected; for example,
                // 30년 without 미만 shows 30% when selected and 50% otherwise.
                if (description.contains("온가족할인")) {
                    boolean isNew = getPlanInfo() != null && getPlanInfo().isSelected();
                    if (description.contains("10년")) {
                        rate = isNew ? "0%" : "10%";
                    } else if (description.contains("20년")) {
                        rate = isNew ? "0%" : "20%";
                    } else if (description.contains("30년")) {
                        if (description.contains("미만")) {
                            rate = isNew ? "10%" : "30%";
                        } else {
                            rate = isNew ? "30%" : "50%";
                        }
                    } else {
                        rate = "";
                    }
                } else if (carrier != MobileCarrier.KT || !description.contains("구") || !description.contains("가족")) {
                    rate = "";
                } else {
                    // KT old-family rates match getDiscountRate: 10% for one member, then 10 more
                    // per member on non-5G or 5 more on 5G.
                    boolean is5G = getPlanInfo() != null && getPlanInfo().getNetworkType() == DeviceType.PHONE5G;
                    if (description.contains("1인")) {
                        rate = "10%";
                    } else if (description.contains("2인")) {
                        rate = is5G ? "15%" : "20%";
                    } else if (description.contains("3인")) {
                        rate = is5G ? "20%" : "30%";
                    } else if (description.contains("4인")) {
                        rate = is5G ? "25%" : "40%";
                    } else if (description.contains("5인")) {
                        rate = is5G ? "30%" : "50%";
                    } else {
                        rate = "";
                    }
                }
                // A space and the rate follow the description; an unmatched case still appends the
                // space.
                sb.append(" ");
                sb.append(rate);
            }

            // The TV code is appended when there is a TV extra discount and the description does
            // not already contain it, joined by + for SKT and / otherwise.
            if (getExtraDiscount() > 0 && !StringUtils.isEmpty(getTvCode()) && !this.description.contains(getTvCode())) {
                if (this.carrier == MobileCarrier.SKT) {
                    sb.append("+");
                } else
                    sb.append("/");

                sb.append(getTvCode());
            }

            if (isYouthDiscount()) {
                sb.append("+청소년할인");
            }
        }

        return sb.toString();
    }

    public String getFootnote() {
        return footnote;
    }

    public void resetBenefitInfo() {
        benefitInfo = new ConversionDiscountData();
    }

    public void setHomeCarrier(MobileCarrier carrier) {
        homeCarrier = carrier;
    }

    /** The device colour the customer picked (one of the device's colour names). */
    public String getDeviceColor() {
        return deviceColor;
    }

    public void setDeviceColor(String deviceColor) {
        this.deviceColor = deviceColor;
    }

    /** The plan picked by its index before its details are loaded. */
    public void setPlanCode(String code) {
        // Creates a blank plan detail if none exists so the name can be stored. setPlanInfo is not
        // involved, so the cached prices and planBase stay as they were.
        if (planInfo == null) planInfo = new PlanDetail2();
        planInfo.setName(code);
    }

    public PhonePlan(PhonePlan phonePlan) {
        // A null source leaves the defaults from the field initialisers.
        if(phonePlan == null) return;

        carrier = phonePlan.carrier;
        homeCarrier = phonePlan.homeCarrier;
        // planType is looked up again by name, giving the same constant.
        planType = SubsidyType.valueOf(phonePlan.planType.name());
        isRental = phonePlan.isRental;
        // Plan detail, rental plan, option plan and installments are rebuilt through their
        // constructors or copy(). Device, benefit, card, quota, price-plan objects and the lists
        // are assigned by reference, so changes to them show in both plans.
        planInfo = phonePlan.planInfo != null ?
                new PlanDetail2(phonePlan.planInfo) : null;
        device = phonePlan.device;
        extraInfo = phonePlan.extraInfo;
        rentalInfo = phonePlan.rentalInfo != null ?
                new Plan(phonePlan.rentalInfo) : null;

        extraAmount = phonePlan.extraAmount;
        devicePrice = phonePlan.devicePrice;
        primaryPrice = phonePlan.primaryPrice;
        secondaryPrice = phonePlan.secondaryPrice;

        benefitInfo = phonePlan.benefitInfo;
        planKind = phonePlan.planKind;
        contractMonths = phonePlan.contractMonths;
        discountType = phonePlan.discountType;
        dataQuota = phonePlan.dataQuota;
        pointAmount = phonePlan.pointAmount;
        pointParkAmount = phonePlan.pointParkAmount;
        freeItems = phonePlan.freeItems;
        cashAmount = phonePlan.cashAmount;
        baseFee = phonePlan.baseFee;
        contractPeriod = phonePlan.contractPeriod;

        flagged = phonePlan.flagged;
        title = phonePlan.title;
        description = phonePlan.description;
        subtitle = phonePlan.subtitle;
        priceMode = phonePlan.priceMode;
        extraPremium = phonePlan.extraPremium;
        if (phonePlan.planBase != null) {
            planBase = phonePlan.planBase.copy();
        }
        categoryName = phonePlan.categoryName;
        discountUnit = phonePlan.discountUnit;
        order = phonePlan.order;

        primaryBonus = phonePlan.primaryBonus;
        secondaryBonus = phonePlan.secondaryBonus;
        tertiaryBonus = phonePlan.tertiaryBonus;
        addons = phonePlan.addons;
        refCode = phonePlan.refCode;
        label = phonePlan.label;
        cardAmount = phonePlan.cardAmount;
        extraCount = phonePlan.extraCount;

        if (phonePlan.installments != null) {
            installments = new Enrollment[phonePlan.installments.length];

            for (int idx = 0; idx < installments.length; ++idx) {
                installments[idx] = new Enrollment(phonePlan.installments[idx]);
            }
        }

        tag = phonePlan.tag;
        secondaryTag = phonePlan.secondaryTag;
        footnote = phonePlan.footnote;
        summary = phonePlan.summary;
        notice = phonePlan.notice;
        pricePlan = phonePlan.pricePlan;
        selectedItems = phonePlan.selectedItems;
        extraDiscount = phonePlan.extraDiscount;
        bonusAmount = phonePlan.bonusAmount;
        tvCode = phonePlan.tvCode;
        tvLabel = phonePlan.tvLabel;
        phoneCount = phonePlan.phoneCount;
        cachedTotal = phonePlan.cachedTotal;
        deviceColor = phonePlan.deviceColor;
    }

    public PhonePlan(Parcel in) {
        carrier = (MobileCarrier) in.readSerializable();
        homeCarrier = (MobileCarrier) in.readSerializable();
        planType = (SubsidyType) in.readSerializable();
        // Inverted flag encoding mirrors writeToParcel.
        isRental = in.readInt() == 0;
        planInfo = in.readParcelable(PlanDetail2.class.getClassLoader());
        device = in.readParcelable(PlanOption2.class.getClassLoader());
        extraInfo = in.readParcelable(ExtraInfo.class.getClassLoader());
        rentalInfo = in.readParcelable(Plan.class.getClassLoader());

        extraAmount = in.readInt();
        devicePrice = in.readInt();
        primaryPrice = in.readInt();
        secondaryPrice = in.readInt();
        benefitInfo = in.readParcelable(ConversionDiscountData.class.getClassLoader());
        planKind = (PremiumPlan) in.readSerializable();
        contractMonths = in.readInt();
        discountType = (PaymentType) in.readSerializable();
        dataQuota = in.readParcelable(MintitData.class.getClassLoader());
        pointAmount = in.readInt();
        pointParkAmount = in.readInt();

        // freeItems starts out null from its initialiser, so a list is created before
        // readStringList fills it.
        if (freeItems == null) freeItems = new ArrayList();

        in.readStringList(freeItems);
        cashAmount = in.readInt();
        baseFee = in.readInt();
        contractPeriod = in.readInt();
        flagged = in.readInt() == 0;
        title = in.readString();
        description = in.readString();
        subtitle = in.readString();
        priceMode = (DiscountUnit) in.readSerializable();
        extraPremium = in.readInt();
        planBase = in.readParcelable(PlanBase.class.getClassLoader());
        categoryName = in.readString();
        discountUnit = (DiscountUnit) in.readSerializable();
        order = in.readInt();

        primaryBonus = in.readParcelable(CardDiscountData.class.getClassLoader());
        secondaryBonus = in.readParcelable(CardDiscountData.class.getClassLoader());
        tertiaryBonus = in.readParcelable(CardDiscountData.class.getClassLoader());

        // addons already holds an empty list from its initialiser; the null check covers
        // construction paths where it does not.
        if (addons == null) addons = new ArrayList();
        in.readTypedList(addons, CardDiscountData.CREATOR);

        refCode = in.readString();
        label = in.readString();
        cardAmount = in.readInt();
        extraCount = in.readInt();

        // Installments are rebuilt from the parcelled array. A null array yields null
        // installments, matching initInstallments for other carriers.
        Parcelable plans[] = in.readParcelableArray(Enrollment.class.getClassLoader());
        if (plans != null) {
            installments = new Enrollment[plans.length];
            for (int i = 0; i < installments.length; i++)
                installments[i] = new Enrollment((Enrollment) plans[i]);
        } else {
            installments = null;
        }

        tag = in.readString();
        secondaryTag = in.readString();

        footnote = in.readString();
        summary = in.readString();
        notice = in.readString();
        pricePlan = in.readParcelable(ExtraPriceItem.class.getClassLoader());
        // selectedItems is filled in place from the parcel using Subscription2.CREATOR.
        if (selectedItems == null) selectedItems = new ArrayList();

        in.readTypedList(selectedItems, Subscription2.CREATOR);

        extraDiscount = in.readInt();
        bonusAmount = in.readInt();
        tvCode = in.readString();
        tvLabel = in.readString();
        phoneCount = in.readInt();
        cachedTotal = in.readInt();
        deviceColor = in.readString();
    }
}
