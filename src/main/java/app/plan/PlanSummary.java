/*
 * A Parcelable value holder for one plan's display data: name, category, amount, voice and SMS
 * texts, benefit, price, a DiscountUnit provider and three flags. getAmountFormatted can
 * upper-case the amount, and getCategoryColor maps the category text to a color resource. The copy
 * constructor copies every field, and writeToParcel and the Parcel constructor keep the same field
 * order, with the flags as single bytes.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

import app.core.monkeysphone.R;

import app.plan2.DiscountUnit;

public class PlanSummary implements Parcelable {
    String name;
    String category;
    String amount;
    String voice;
    String sms;
    String benefit;
    int price;

    /**
     * Written with writeSerializable, so DiscountUnit values must be serializable.
     */
    DiscountUnit provider;

    boolean recommended;
    boolean limited;
    boolean available;

    public String getName() {
        return name;
    }

    public String getSms() {
        return sms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVoice() {
        return voice;
    }

    public DiscountUnit getProvider() {
        return provider;
    }

    /**
     * Delegates without upper-casing, so an amount that StringUtils.isEmpty reports as empty gives
     * an empty string rather than null.
     */
    public String getAmount() {
        return getAmountFormatted(false);
    }

    /**
     * With capitalize true, "5gb" comes back as "5GB".
     */
    public String getAmountFormatted(boolean capitalize) {
        if (StringUtils.isEmpty(amount))
            return "";

        return capitalize ? amount.toUpperCase() : amount;
    }

    public int getPrice() {
        return price;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Only exact, case-sensitive matches of the four texts get a color; null or any other text,
     * such as "무무선 유무선" with different spacing, gets grayAAA.
     */
    public int getCategoryColor() {
        if (category != null) {
            if (category.equals("유무선"))
                return R.color.green;
            else if (category.equals("무무선"))
                return R.color.purple;
            else if (category.equals("무무선 유무선"))
                return R.color.orange;
            else if (category.equals("유유선"))
                return R.color.blue;
        }

        return R.color.grayAAA;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setProvider(DiscountUnit group) {
        this.provider = group;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Order must match PlanSummary(Parcel); flags go out as 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(amount);
        dest.writeString(voice);
        dest.writeString(sms);
        dest.writeString(benefit);
        dest.writeSerializable(provider);
        dest.writeInt(price);
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeByte((byte) (limited ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PlanSummary> CREATOR = new Parcelable.Creator<PlanSummary>() {
        @Override
        public PlanSummary createFromParcel(Parcel in) {
            return new PlanSummary(in);
        }

        @Override
        public PlanSummary[] newArray(int size) {
            return new PlanSummary[size];
        }
    };

    /**
     * Leaves the strings and provider null, price 0 and every flag false.
     */
    public PlanSummary() {
    }

    /**
     * A null other leaves the defaults; provider is shared, and the rest are strings and
     * primitives.
     */
    public PlanSummary(PlanSummary other) {
        if (other == null)
            return;

        this.name = other.name;
        this.category = other.category;
        this.amount = other.amount;
        this.voice = other.voice;
        this.sms = other.sms;
        this.benefit = other.benefit;
        this.provider = other.provider;

        this.price = other.price;
        this.recommended = other.recommended;
        this.limited = other.limited;
        this.available = other.available;
    }

    /**
     * Any nonzero flag byte reads as true.
     */
    protected PlanSummary(Parcel dest) {
        this.name = dest.readString();
        this.category = dest.readString();
        this.amount = dest.readString();
        this.voice = dest.readString();
        this.sms = dest.readString();
        this.benefit = dest.readString();
        this.provider = (DiscountUnit) dest.readSerializable();
        this.price = dest.readInt();
        this.recommended = (dest.readByte() != 0);
        this.limited = dest.readByte() != 0;
        this.available = dest.readByte() != 0;
    }
}
