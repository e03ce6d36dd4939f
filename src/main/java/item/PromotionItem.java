/*
 * A mutable promotion model that the screens share and pass along as a Parcelable. Fields are set
 * through the constructors and setters and read through several alias getters that return the same
 * field, so a write under one name shows under every other. getUnit ties the chosen value to the
 * option lists, and the subsidy-type checks compare PromotionType's name with a SubsidyType name.
 * writeToParcel and the Parcel constructor keep one field order.
 */
package item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A plan promotion from the promotion list: its options (values with their labels, discount ids
 * and units) and the current choice, an amount (0: not applied) with its label. The screens read
 * and set the same fields under several names, which all stand here.
 */
public class PromotionItem implements Parcelable {
    private String idx;
    private String name;
    private String info;
    private String warning;
    private String footer;
    private int value;
    private String text;
    private PromotionSelect select;
    private boolean penalty;
    /**
     * getUnit reads price and discountType as parallel lists, pairing the price entry that holds
     * the chosen value with the discountType entry at the same index.
     */
    private ArrayList<String> price;
    private ArrayList<String> condition;
    private ArrayList<String> discount;
    private ArrayList<String> discountType;
    private PromotionType type;
    private DiscountCondition discountCondition;

    /**
     * Defaults are empty texts and lists, value 0 (not applied), no selection, common to every
     * subsidy type, and always carrying over.
     */
    public PromotionItem() {
        this("", "", "", "", "", 0, "", PromotionSelect.NONE, false, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), PromotionType.ALL, DiscountCondition.ALWAYS);
    }

    public PromotionItem(String idx, String name, String info, String warning, String footer, int value, String text,
                         PromotionSelect select, boolean penalty, ArrayList<String> price, ArrayList<String> condition,
                         ArrayList<String> discount, ArrayList<String> discountType, PromotionType type,
                         DiscountCondition discountCondition) {
        this.idx = idx;
        this.name = name;
        this.info = info;
        this.warning = warning;
        this.footer = footer;
        this.value = value;
        this.text = text;
        this.select = select;
        this.penalty = penalty;
        // The lists are stored as given, so the caller's list and this item share any later
        // changes.
        this.price = price;
        this.condition = condition;
        this.discount = discount;
        this.discountType = discountType;
        this.type = type;
        this.discountCondition = discountCondition;
    }

    protected PromotionItem(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order. The
        // enum names are read back with valueOf, and penalty comes back from 1 or 0.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readString(), PromotionSelect.valueOf(in.readString()), in.readInt() != 0, in.createStringArrayList(),
                in.createStringArrayList(), in.createStringArrayList(), in.createStringArrayList(),
                PromotionType.valueOf(in.readString()), DiscountCondition.valueOf(in.readString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(name);
        dest.writeString(info);
        dest.writeString(warning);
        dest.writeString(footer);
        dest.writeInt(value);
        dest.writeString(text);
        // select, type and discountCondition must be non-null, since their names are what get
        // written.
        dest.writeString(select.name());
        dest.writeInt(penalty ? 1 : 0);
        dest.writeStringList(price);
        dest.writeStringList(condition);
        dest.writeStringList(discount);
        dest.writeStringList(discountType);
        dest.writeString(type.name());
        dest.writeString(discountCondition.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionItem> CREATOR = new Creator<PromotionItem>() {
        @Override
        public PromotionItem createFromParcel(Parcel in) {
            return new PromotionItem(in);
        }

        @Override
        public PromotionItem[] newArray(int size) {
            return new PromotionItem[size];
        }
    };

    // id
    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * getId, getCode and getKey all return idx.
     */
    public String getId() {
        return idx;
    }

    public String getCode() {
        return idx;
    }

    public String getKey() {
        return idx;
    }

    // name
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getDescription() {
        return info;
    }

    public String getNote() {
        return warning;
    }

    // the chosen amount; 0 means the promotion is not applied
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * setQuantity, setAmount and setSelectedIndex all write the same value field as setValue.
     */
    public void setQuantity(int value) {
        this.value = value;
    }

    public void setAmount(int value) {
        this.value = value;
    }

    public void setSelectedIndex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** With VAT the amount grows by a tenth; a rate is read without it. */
    public int getValue(boolean includeVAT) {
        // Integer division: 15000 becomes 15000 + 1500 = 16500, and 15 becomes 16, with the
        // fraction dropped.
        return includeVAT ? value + value / 10 : value;
    }

    public int getQuantity() {
        return value;
    }

    public int getAmount() {
        return value;
    }

    public int getCount() {
        return value;
    }

    public int getPeriod() {
        return value;
    }

    public int getSelectedCount() {
        return value;
    }

    public int getDiscount() {
        return value;
    }

    // the chosen option's label
    public void setText(String text) {
        // setText, setLabel, setSelectedText and setTitle all write text, which getLabel reads
        // back. setTitle does not touch name, which is what getTitle returns.
        this.text = text;
    }

    public void setLabel(String text) {
        this.text = text;
    }

    public void setSelectedText(String text) {
        this.text = text;
    }

    public void setTitle(String text) {
        this.text = text;
    }

    public String getLabel() {
        return text;
    }

    // options
    public ArrayList<String> getPrice() {
        // getPrice, getValues and getParams hand out the same list object, not copies.
        return price;
    }

    public ArrayList<String> getValues() {
        return price;
    }

    public ArrayList<String> getParams() {
        return price;
    }

    public ArrayList<String> getLabels() {
        return condition;
    }

    public ArrayList<String> getTitles() {
        return condition;
    }

    public ArrayList<String> getConditions() {
        return condition;
    }

    public ArrayList<String> getDiscountList() {
        return discount;
    }

    public ArrayList<String> getDiscountTypeList() {
        return discountType;
    }

    /**
     * The unit (a DiscountUnit name) of the option whose value is chosen, else of the first option;
     * "" without units.
     */
    public String getUnit() {
        // The chosen value is looked up as text in price. For example, with price ["1000",
        // "2000"], value 2000 and discountType [A, B], the index is 1, so the unit is B. A value
        // of 500 is not found, so the unit is A.
        int index = price.indexOf(String.valueOf(value));
        // A value that is missing from price, or a price index past the end of discountType, falls
        // back to the first unit.
        if (index < 0 || index >= discountType.size()) index = 0;
        // The empty check keeps index 0 from being read out of an empty list.
        return discountType.isEmpty() ? "" : discountType.get(index);
    }

    public PromotionSelect getSelectType() {
        return select;
    }

    public PromotionSelect getType() {
        return select;
    }

    public DiscountCondition getCondition() {
        return discountCondition;
    }

    public DiscountCondition getMode() {
        return discountCondition;
    }

    /**
     * isLocked, isBundle and isNameHidden all read the one penalty flag.
     */
    public boolean isLocked() {
        return penalty;
    }

    public boolean isBundle() {
        return penalty;
    }

    public boolean isNameHidden() {
        return penalty;
    }

    // subsidy type
    public boolean isCommon() {
        return type == PromotionType.ALL;
    }

    public boolean isUniversal() {
        return type == PromotionType.ALL;
    }

    /** True when the promotion is for exactly this subsidy type (a SubsidyType name). */
    public boolean appliesTo(String subsidyType) {
        // An exact, case-sensitive name match: ALL matches only "ALL", and a null argument gives
        // false.
        return type.name().equals(subsidyType);
    }

    public boolean isApplicableTo(String subsidyType) {
        return appliesTo(subsidyType);
    }

    public boolean isAvailableFor(String subsidyType) {
        // Unlike appliesTo, a common (ALL) promotion passes for every subsidy type. matchesType
        // and matchesSubsidyType give the same result.
        return isCommon() || appliesTo(subsidyType);
    }

    public boolean matchesType(String subsidyType) {
        return isCommon() || appliesTo(subsidyType);
    }

    public boolean matchesSubsidyType(String subsidyType) {
        return isCommon() || appliesTo(subsidyType);
    }
}
