/*
 * Holds one plan offer as a mutable bean: prices, counts, a value range, category text, contract
 * and subsidy kinds, and arrays of extras, options, discounts and gifts. All three constructors
 * set the same defaults: index and counts at -1, a range from -1 to Integer.MAX_VALUE, and a
 * TYPE_NULL contract. The copy constructor then takes every field from a source, and the Parcel
 * constructor reads them back in the order writeToParcel writes them. Derived values come from
 * applyDiscount, which rewrites salePrice or finalPrice from basePrice, and from getters that
 * apply flags, such as getExtraAmount and getTitle.
 */
package payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;

import app.plan2.Discount;
import app.plan2.DiscountUnit;
import app.plan2.Offer;
import app.plan2.SubsidyType;

public class Plan implements Parcelable {
    /**
     * Rebuilds plans through the Parcel constructor, so nested extras, options, discounts and
     * gifts are restored along with the scalar fields.
     */
    public static final Creator<Plan> CREATOR = new Creator() {
        @Override
        public Plan createFromParcel(Parcel parcel) {
            return new Plan(parcel);
        }

        @Override
        public Plan[] newArray(int i) {
            return new Plan[i];
        }
    };
    /**
     * The starting price applyDiscount reduces; setting it alone changes neither salePrice nor
     * finalPrice.
     */
    private int basePrice;
    private String category;
    /**
     * Tested by containsCode; null means the plan matches no code.
     */
    private int[] codes;
    private ContractType contractType;
    private String description;
    private Discount[] discounts;
    private int fee;
    private int finalPrice;
    private String group;
    private int index;
    private PriceUnit priceUnit;
    private int salePrice;
    /**
     * Stays null until set; GONGSI makes getExtraAmount return the stored amount whatever its
     * argument.
     */
    private SubsidyType planKind;
    private int monthlyFee;
    /**
     * May hold brace characters; getTitle returns it with all braces removed.
     */
    private String title;
    private String note;
    private int maxCount;
    private int minCount;
    private String tag;
    private String detail;
    private String summary;
    private String extraCode;
    private Extra[] extras;
    private boolean premium;
    private boolean active;
    /**
     * With maxValue this forms the inclusive window isInRange checks; -1 and Integer.MAX_VALUE are
     * the open defaults.
     */
    private int minValue;
    private int maxValue;
    private String planCode;
    private String subCategory;
    private Offer[] gifts;
    private String badge;
    private Extra[] options;
    private String promo;
    private String promoDetail;
    private boolean exclusive;
    /**
     * Stored as given, even negative; getExtraAmount clamps it at 0.
     */
    private int extraAmount;

    /**
     * @param source 기존 값을 복제
     */
    public Plan(Plan source) {
        // Same defaults as Plan(); a null source keeps exactly these.
        monthlyFee = 0;
        contractType = ContractType.TYPE_NULL;
        maxCount = -1;
        minCount = -1;
        codes = null;
        planKind = null;
        index = -1;
        premium = false;
        active = false;
        minValue = -1;
        maxValue = Integer.MAX_VALUE;
        discounts = null;

        if (source == null) return;

        planCode = source.planCode;
        title= source.title;
        description = source.description;
        contractType = source.contractType;
        salePrice = source.salePrice;
        finalPrice = source.finalPrice;
        fee = source.fee;
        priceUnit = source.priceUnit;
        planKind = source.planKind;
        monthlyFee = source.monthlyFee;
        maxCount = source.maxCount;
        minCount = source.minCount;
        tag = source.tag;
        detail = source.detail;
        note = source.note;
        extraCode = source.extraCode;
        // Arrays (extras, codes, options, discounts, gifts) are assigned by reference, so the copy
        // and the source share them, and a change to an element of one shows in the other.
        extras = source.extras;
        summary = source.summary;
        codes = source.codes;
        index = source.index;
        premium = source.premium;
        active = source.active;
        minValue = source.minValue;
        maxValue = source.maxValue;
        basePrice = source.basePrice;
        category = source.category;
        subCategory = source.subCategory;
        group = source.group;
        badge = source.badge;
        promo = source.promo;
        promoDetail = source.promoDetail;
        options = source.options;
        exclusive = source.exclusive;
        discounts = source.discounts;
        gifts = source.gifts;
        extraAmount = source.extraAmount;
    }


    public Plan() {
        monthlyFee = 0;
        contractType = ContractType.TYPE_NULL;
        maxCount = -1;
        minCount = -1;
        codes = null;
        planKind = null;
        index = -1;
        premium = false;
        active = false;
        minValue = -1;
        maxValue = Integer.MAX_VALUE;
        discounts = null;
    }

    public static String getSupportLabel(MobileCarrier telecomCompany) {
        // Picks the support label by carrier in order: SK group, then KT, then LG; any other
        // carrier, including null if isSkGroup accepts it, gets the last, generic label.
        return MobileCarrier.isSkGroup(telecomCompany) ? "T나는 폰교체" : (telecomCompany == MobileCarrier.KT) ? "안심체인지/폰구독" : (telecomCompany == MobileCarrier.LG) ? "중고폰가격보장/유예할부" : "할부지원";
    }

    public void setExtraAmount(int extraAmount) {
        this.extraAmount = extraAmount;
    }

    /**
     * The amount the customer covers, counted like a phone plan's own: only under the public
     * subsidy, and never below 0.
     */
    public int getExtraAmount(boolean isGongsi) {
        // Example: extraAmount -5000 with planKind GONGSI gives max(0, -5000) = 0. With 12000 and
        // isGongsi true it gives 12000. With isGongsi false and planKind null it gives 0.
        return isGongsi || planKind == SubsidyType.GONGSI ? Math.max(0, extraAmount) : 0;
    }

    public int getMonthlyFee(boolean preMonthly) {
        // The stored fee counts only when preMonthly is true; otherwise the method reports 0
        // without touching the field.
        return preMonthly ? monthlyFee : 0;
    }

    public String getSummary() {
        return summary;
    }

    public Discount[] getDiscounts() {
        return discounts;
    }

    public String getFormattedTitle(boolean origin) {
        // Example: "{5G} Plan" becomes "5G Plan" when origin is false. Precondition: title must be
        // non-null unless origin is true, because replace is called on it.
        return origin ? title : title.replace("{", "").replace("}", "");
    }

    public int getSalePrice() {
        return salePrice;
    }

    public String getDetail() {
        return detail;
    }

    public String getBadge() {
        return badge;
    }

    public String getDescription() {
        return description;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isActive() {
        return active;
    }

    public boolean containsCode(int i) {
        // A null array means no codes, so every lookup fails; otherwise this is a linear scan that
        // stops at the first match.
        if (codes == null) {
            return false;
        }
        for (int code : codes) {
            if (i == code) {
                return true;
            }
        }
        return false;
    }

    public boolean isInRange(int i) {
        // Both bounds are inclusive. With the default -1 lower bound, 0 passes; for example,
        // setMinValue(0) stores -1, so isInRange(0) is true.
        return i >= getMinValue() && i <= getMaxValue();
    }

    public boolean isPremium() {
        return premium;
    }

    public void setMonthlyFee(int i) {
        monthlyFee = i;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setBasePrice(int i) {
        basePrice = i;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setPromo(String str) {
        promo = str;
    }

    public void setPromoDetail(String str) {
        promoDetail = str;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setNote(String str) {
        note = str;
    }

    public void setCategory(String str) {
        category = str;
    }

    public void setPlanKind(SubsidyType subsidyType) {
        planKind = subsidyType;
    }

    public void setPriceUnit(PriceUnit priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int i) {
        fee = i;
    }

    public int getIndex() {
        return index;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setGifts(Offer[] offers) {
        gifts = offers;
    }

    public String getPromo() {
        return promo;
    }

    public void setTitle(String str) {
        title = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPromoDetail() {
        return promoDetail;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getNoteText() {
        return note;
    }

    public void setSubCategory(String str) {
        subCategory = str;
    }

    public String getCategory() {
        return category;
    }

    public void setGroup(String str) {
        group = str;
    }

    public SubsidyType getPlanKind() {
        return planKind;
    }

    public void setMaxCount(int i) {
        maxCount = i;
    }

    public PriceUnit getPriceUnit() {
        return priceUnit;
    }

    public void setPlanCode(String str) {
        planCode = str;
    }

    public void setExtras(Extra[] extra) {
        extras = extra;
    }

    public int[] getCodes() {
        return codes;
    }

    public void setTag(String str) {
        tag = str;
    }

    public Offer[] getGifts() {
        return gifts;
    }

    public void setExtraCode(String str) {
        extraCode = str;
    }

    public String getTitle() {
        // Always the brace-stripped form, so it has the same non-null title precondition as
        // getFormattedTitle(false).
        return getFormattedTitle(false);
    }

    public void setMinCount(int i) {
        minCount = i;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setMaxValue(int value) {
        // 0 means no upper limit and becomes Integer.MAX_VALUE; for example, after setMaxValue(0),
        // isInRange(999999) holds. Negative values are stored as they are.
        maxValue = value == 0 ? Integer.MAX_VALUE : value;
    }

    public String getGroup() {
        return group;
    }

    public void setMinValue(int value) {
        // 0 maps to -1 so that the value 0 itself still falls inside the range; other values are
        // stored as they are.
        minValue = value == 0 ? -1 : value;
    }

    public void setOptions(Extra[] extras) {
        options = extras;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDiscounts(Discount[] arr) {
        discounts = arr;
    }

    public String getPlanCode() {
        return planCode;
    }

    // 조건을 만족하는 첫 할인을 기본가에 적용해 할인가 또는 최종가로 저장한다
    public void applyDiscount(boolean toSalePrice, int i) {
        if (discounts != null) {
            for (Discount discount : discounts) {
                // getAmount() is a threshold: -1 turns an entry off, and i must reach it. Entries
                // are scanned in array order, so the first qualifying entry wins even if a later
                // one gives a bigger reduction.
                if (discount.getAmount() != -1 && i >= discount.getAmount()) {
                    int fee;
                    if (discount.getUnit() == DiscountUnit.PERCENT) {
                        // Example: basePrice 50000 at rate 10 PERCENT gives 50000 - 5000 = 45000.
                        // The math runs in float and the int cast drops any fraction.
                        fee = (int) (basePrice - (basePrice * (discount.getRate() / 100.0f)));
                    } else {
                        // Fixed-amount case: basePrice 50000 with rate 7000 gives 43000.
                        fee = basePrice - discount.getRate();
                    }
                    if (toSalePrice) {
                        // A negative result clamps to 0. Only the chosen target field changes; if
                        // no entry qualifies, or discounts is null, neither price is touched.
                        salePrice = Math.max(fee, 0);
                        return;
                    } else {
                        finalPrice = Math.max(fee, 0);
                        return;
                    }
                }
            }
        }
    }

    public Extra[] getExtras() {
        return extras;
    }

    public void setSalePrice(int sPrice) {
        salePrice = sPrice;
    }

    public String getTag() {
        return tag;
    }

    public void setDetail(String str) {
        detail = str;
    }

    public String getExtraCode() {
        return extraCode;
    }

    public void setBadge(String str) {
        badge = str;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setDescription(String str) {
        description = str;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setContractType(ContractType contractType) {
        this.contractType = contractType;
    }

    public Extra[] getOptions() {
        return options;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(planCode);
        parcel.writeString(title);
        parcel.writeString(description);
        // Enums are written as ordinals, with null replaced by a default, and read back by
        // indexing values(). Reordering any of these enums therefore changes what a parcel decodes
        // to. A null priceUnit or planKind comes back as PRICE or NONE, not null.
        parcel.writeInt((contractType == null ? ContractType.TYPE_NULL : contractType).ordinal());
        parcel.writeInt(salePrice);
        parcel.writeInt(finalPrice);
        parcel.writeInt(fee);
        parcel.writeInt((priceUnit == null ? PriceUnit.PRICE : priceUnit).ordinal());
        parcel.writeInt((planKind == null ? SubsidyType.NONE : planKind).ordinal());
        parcel.writeInt(monthlyFee);
        parcel.writeInt(maxCount);
        parcel.writeInt(minCount);
        parcel.writeString(tag);
        parcel.writeString(detail);
        parcel.writeString(note);
        parcel.writeString(extraCode);
        // writeTypedArray also handles a null array, which createTypedArray returns as null on the
        // reading side.
        parcel.writeTypedArray(extras, i);
        parcel.writeString(summary);
        parcel.writeIntArray(codes);
        parcel.writeInt(index);
        parcel.writeInt(premium ? 1 : 0);
        parcel.writeInt(active ? 1 : 0);
        parcel.writeInt(minValue);
        parcel.writeInt(maxValue);
        parcel.writeInt(basePrice);
        parcel.writeString(category);
        parcel.writeString(subCategory);
        parcel.writeString(group);
        parcel.writeString(badge);
        parcel.writeString(promo);
        parcel.writeString(promoDetail);
        parcel.writeTypedArray(options, i);
        parcel.writeInt(exclusive ? 1 : 0);
        parcel.writeInt(extraAmount);
        // Discounts and gifts go last as parcelable arrays, each element with its class name, so
        // the reader must supply a class loader.
        parcel.writeParcelableArray(discounts, i);
        parcel.writeParcelableArray(gifts, i);
    }

    /**
     * The same defaults are set first, then every field is overwritten. The reads must follow
     * writeToParcel's order exactly, or every later field shifts.
     */
    public Plan(Parcel parcel) {
        monthlyFee = 0;
        contractType = ContractType.TYPE_NULL;
        maxCount = -1;
        minCount = -1;
        codes = null;
        planKind = null;
        index = -1;
        premium = false;
        active = false;
        minValue = -1;
        maxValue = Integer.MAX_VALUE;
        discounts = null;
        planCode = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException, so the parcel must
        // come from the same enum layout.
        contractType = ContractType.values()[parcel.readInt()];
        salePrice = parcel.readInt();
        finalPrice = parcel.readInt();
        fee = parcel.readInt();
        priceUnit = PriceUnit.values()[parcel.readInt()];
        planKind = SubsidyType.values()[parcel.readInt()];
        monthlyFee = parcel.readInt();
        maxCount = parcel.readInt();
        minCount = parcel.readInt();
        tag = parcel.readString();
        detail = parcel.readString();
        note = parcel.readString();
        extraCode = parcel.readString();
        extras = parcel.createTypedArray(Extra.CREATOR);
        summary = parcel.readString();
        codes = parcel.createIntArray();
        index = parcel.readInt();
        premium = parcel.readInt() == 1;
        active = parcel.readInt() == 1;
        minValue = parcel.readInt();
        maxValue = parcel.readInt();
        basePrice = parcel.readInt();
        category = parcel.readString();
        subCategory = parcel.readString();
        group = parcel.readString();
        badge = parcel.readString();
        promo = parcel.readString();
        promoDetail = parcel.readString();
        options = parcel.createTypedArray(Extra.CREATOR);
        exclusive = parcel.readInt() == 1;
        extraAmount = parcel.readInt();
        // readParcelableArray returns Parcelable[], so elements are cast one by one. An empty
        // array becomes null, so a plan parceled with an empty discounts array comes back with
        // null.
        Parcelable[] readParcelableArray = parcel.readParcelableArray(Discount.class.getClassLoader());
        if (readParcelableArray == null || readParcelableArray.length == 0) {
            discounts = null;
        } else {
            discounts = new Discount[readParcelableArray.length];
            for (int i = 0; i < readParcelableArray.length; i++) {
                discounts[i] = (Discount) readParcelableArray[i];
            }
        }
        // Gifts follow the same rule: empty or missing becomes null, and elements are cast to
        // Offer.
        Parcelable[] readParcelableArray2 = parcel.readParcelableArray(Offer.class.getClassLoader());
        if (readParcelableArray2 == null || readParcelableArray2.length == 0) {
            gifts = null;
        } else {
            gifts = new Offer[readParcelableArray2.length];
            for (int i = 0; i < readParcelableArray2.length; i++) {
                gifts[i] = (Offer) readParcelableArray2[i];
            }
        }
    }

    /**
     * PRICE stands in for a null unit when parceling; the order of the constants fixes their
     * ordinals in parcels.
     */
    public enum PriceUnit {
        PRICE, PERCENT, MONTH
    }
}
