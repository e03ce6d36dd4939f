/*
 * Carries the display fields of a selected plan between components as a Parcelable. It can be
 * built directly from values, copied from a Plan, or read back from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same eight fields in the same order, with the DiscountType
 * sent as a Serializable. toSpec turns the period text, label and month count into an AmountInfo.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

public class PlanInfo implements Parcelable {

    public static final Parcelable.Creator<PlanInfo> CREATOR = new Creator<PlanInfo>() {

        @Override
        public PlanInfo createFromParcel(Parcel source) {
            return new PlanInfo(source);
        }

        @Override
        public PlanInfo[] newArray(int size) {
            return new PlanInfo[size];
        }
    };
    String name;
    String code;
    int tier;
    String number;
    String label;
    int count;
    int period;
    DiscountType model;

    /**
     * Uses tier 1 when no tier is given.
     */
    public PlanInfo(String name, String code, String number, String label, int count, int period, DiscountType model) {
        this(name, code, 1, number, label, count, period, model);
    }

    public PlanInfo(String name, String code, int tier, String number, String label, int count, int period, DiscountType model) {
        super();
        this.name = name;
        this.code = code;
        this.tier = tier;
        this.number = number;
        this.label = label;
        this.count = count;
        this.period = period;
        this.model = model;
    }

    /**
     * Starts from empty strings, tier 1 and zero months so a null plan still gives a usable
     * object, though model then stays null. The name field receives the plan's product code and
     * code receives its name.
     */
    public PlanInfo(Plan plan) {
        super();
        name = "";
        code = "";
        tier = 1;
        number = "";
        label = "";
        count = 0;
        period = 0;
        if (plan != null) {
            name = plan.getProductCode();
            code = plan.getName();
            tier = plan.getSortOrder();
            number = plan.getPeriodText();
            label = plan.getPeriodLabel();
            count = plan.getRawMonths();
            period = plan.getRawShownMonths();
            model = plan.getDiscountType();
        }
    }

    public PlanInfo() {
        super();
        name = "";
        code = "";
        tier = 1;
        number = "";
        label = "";
        count = 0;
        period = 0;
    }

    /**
     * The defaults are overwritten by the reads below, so a string written as null comes back null
     * rather than empty.
     */
    public PlanInfo(Parcel source) {
        super();
        name = "";
        code = "";
        tier = 1;
        number = "";
        label = "";
        count = 0;
        period = 0;
        name = source.readString();
        code = source.readString();
        tier = source.readInt();
        number = source.readString();
        label = source.readString();
        count = source.readInt();
        period = source.readInt();
        // readSerializable restores the DiscountType or null, in step with the writeSerializable
        // call that ends writeToParcel.
        model = (DiscountType) source.readSerializable();
    }

    public int getTier() {
        return tier;
    }

    public DiscountType getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The count is passed as its decimal text, so 24 becomes "24".
     */
    public AmountInfo toSpec() {
        return new AmountInfo(number, label, "" + count);
    }

    public String getNumber() {
        // An empty number is reported as "0".
        return StringUtils.isEmpty(number) ? "0" : number;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getPeriod() {
        return period;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(tier);
        dest.writeString(number);
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeInt(period);
        dest.writeSerializable(model);
    }
}
