/*
 * Holds an insurance product on top of Subscription2's fields and carries it between components as
 * a Parcelable. The Parcel constructor reads the subclass fields in the same order that
 * writeToParcel writes them, after the superclass part. The copy constructor and the pricing
 * getters build on the inherited count, plan, keyword and description, so the fee shown is the
 * base count plus any bundle's count.
 */
package billing;

import android.os.Parcel;

import app.plan2.Bundle2;
import app.plan2.DiscountUnit;
import app.plan2.Subscription2;
import app.plan2.TagItem;
import app.util.StringUtils;

/**
 * A phone insurance product: an add-on service (id, title, monthly price in count, provider in
 * plan) with its platform, the device-price standard and the amounts above and below it, the plans
 * it compares with, and an optional extra coverage (bundle) that adds to the price.
 */
public class ExtraPriceItem extends Subscription2 {
    /**
     * Empty by default, so getCode returns "" rather than null for an item whose category was
     * never set.
     */
    private String categoryName = "";
    private int standard;
    private int moreAmount;
    /**
     * Both bases default to PRICE, and writeToParcel calls name() on them, so they must stay
     * non-null.
     */
    private DiscountUnit moreBasis = DiscountUnit.PRICE;
    private int lessAmount;
    private DiscountUnit lessBasis = DiscountUnit.PRICE;
    /**
     * Starts as an empty array, not null, so a fresh item has no compared plans.
     */
    private String[] comparePlanIds = new String[0];
    private Category serviceCategory;
    private boolean checked;
    private Bundle2 bundle;

    public ExtraPriceItem() {
    }

    /**
     * Copies field by field after the superclass copy; comparePlanIds and bundle are assigned by
     * reference, so the copy shares that array and that Bundle2 with other.
     */
    public ExtraPriceItem(ExtraPriceItem other) {
        super(other);
        categoryName = other.categoryName;
        standard = other.standard;
        moreAmount = other.moreAmount;
        moreBasis = other.moreBasis;
        lessAmount = other.lessAmount;
        lessBasis = other.lessBasis;
        comparePlanIds = other.comparePlanIds;
        serviceCategory = other.serviceCategory;
        checked = other.checked;
        bundle = other.bundle;
    }

    /**
     * Reads must mirror writeToParcel exactly, superclass part first. The bases come back through
     * valueOf, which throws if the stored name isn't a DiscountUnit constant, and checked is
     * decoded from the 1 or 0 that was written.
     */
    protected ExtraPriceItem(Parcel in) {
        super(in);
        categoryName = in.readString();
        standard = in.readInt();
        moreAmount = in.readInt();
        moreBasis = DiscountUnit.valueOf(in.readString());
        lessAmount = in.readInt();
        lessBasis = DiscountUnit.valueOf(in.readString());
        comparePlanIds = in.createStringArray();
        serviceCategory = (Category) in.readSerializable();
        checked = in.readInt() != 0;
        bundle = in.readParcelable(Bundle2.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(categoryName);
        parcel.writeInt(standard);
        parcel.writeInt(moreAmount);
        parcel.writeString(moreBasis.name());
        parcel.writeInt(lessAmount);
        parcel.writeString(lessBasis.name());
        parcel.writeStringArray(comparePlanIds);
        parcel.writeSerializable(serviceCategory);
        parcel.writeInt(checked ? 1 : 0);
        parcel.writeParcelable(bundle, flags);
    }

    /**
     * Android unmarshals Parcelables through a public static field named CREATOR; newArray only
     * allocates, and createFromParcel runs the Parcel constructor.
     */
    public static final Creator<ExtraPriceItem> CREATOR = new Creator<ExtraPriceItem>() {
        @Override
        public ExtraPriceItem createFromParcel(Parcel in) {
            return new ExtraPriceItem(in);
        }

        @Override
        public ExtraPriceItem[] newArray(int size) {
            return new ExtraPriceItem[size];
        }
    };

    public int parseStandard(String text) {
        return StringUtils.toInt(text);
    }

    public DiscountUnit parseBasis(String text) {
        return DiscountUnit.parse(text);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public void setMoreAmount(int moreAmount) {
        this.moreAmount = moreAmount;
    }

    public void setMoreBasis(DiscountUnit moreBasis) {
        this.moreBasis = moreBasis;
    }

    public void setLessAmount(int lessAmount) {
        this.lessAmount = lessAmount;
    }

    public void setLessBasis(DiscountUnit lessBasis) {
        this.lessBasis = lessBasis;
    }

    public void setComparePlanIds(String[] comparePlanIds) {
        this.comparePlanIds = comparePlanIds;
    }

    public void setServiceCategory(Category serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    /** The insurance's category (INS_category), on which the list's category buttons filter. */
    @Override
    public String getCode() {
        return categoryName;
    }

    /**
     * getCategory and getOsCategory both return the platform; getCode, not these, gives the
     * category name.
     */
    public Category getCategory() {
        return serviceCategory;
    }

    public Category getOsCategory() {
        return serviceCategory;
    }

    public String getDisplayName() {
        return getKeyword();
    }

    public String getDetailText() {
        return getDescription();
    }

    public TagItem getProvider() {
        return getPlan();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Bundle2 getBundle() {
        return bundle;
    }

    public void setBundle(Bundle2 bundle) {
        this.bundle = bundle;
    }

    public int getBasePrice() {
        return getCount();
    }

    /** The monthly fee with the extra coverage; insurance carries no VAT, so both forms agree. */
    public int getFee(boolean includeVAT) {
        // Example: a count of 5000 with a bundle of count 2000 gives 7000; without a bundle the
        // fee is the count alone, 5000.
        return getCount() + (bundle == null ? 0 : bundle.getCount());
    }

    /**
     * The number is printed without grouping, so a fee of 7000 becomes "7000", not "7,000".
     */
    public String getPriceString(boolean includeVAT) {
        return String.valueOf(getFee(includeVAT));
    }
}
