/*
 * Describes a subscription with display texts, a code, a count, a priority, a TagItem plan, an
 * Offer array, a PrepaidPeriod type and a raw item list, and carries it between Android components
 * as a Parcelable. Its offers travel inside its parcel using Offer's own parcel format. As a
 * StringTransformer it answers a case-insensitive keyword search, and getRank and getLabel expose
 * priority and name. The copy constructor is shallow, so a copy and its source share the plan, the
 * offers array and the item list.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.api2.ProductListParser2.PrepaidPeriod;
import discount.DiscountInfo;

public class Subscription2 implements Parcelable, Cloneable, DiscountComparator, StringTransformer
{
    private String title = "";
    private String name = "";
    private String keyword = "";
    private String description = "";
    private String code = "";
    private int count = 0;
    /**
     * Has no initializer, so it starts at 0; getRank returns it.
     */
    private int priority;
    TagItem plan;
    private Offer[] offers;
    private PrepaidPeriod type = PrepaidPeriod.NONE;
    private String subtitle = "";
    /**
     * Starts as an empty list so that hasItems and the Parcel constructor's readList work without
     * a prior setItems call.
     */
    private List items = new ArrayList();
    /**
     * Has a setter but no getter; it is only parcelled and copied.
     */
    private boolean selected = false;

    public String getCode() {
        return code;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOffers(Offer[] offers) {
        this.offers = offers;
    }

    public void setPlan(TagItem plan) {
        this.plan = plan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(PrepaidPeriod type) {
        this.type = type;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRank() {
        return priority;
    }

    /**
     * Returns the whole keyword when it contains text, ignoring case, else null. Example: keyword
     * "Data Plan" with text "plan" gives "Data Plan"; text "voice" gives null.
     */
    public String transform(String text) {
        return keyword.toLowerCase().contains(text.toLowerCase()) ? keyword : null;
    }

    public String getLabel() {
        return name;
    }

    public Offer[] getOffers()
    {
        return offers;
    }

    public int describeContents() {
        return 0;
    }

    public TagItem getPlan()
    {
        return plan;
    }

    public PrepaidPeriod getType()
    {
        return type;
    }

    public List getItems()
    {
        return items;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(keyword);
        parcel.writeString(description);
        parcel.writeString(code);
        parcel.writeInt(count);
        parcel.writeInt(priority);
        parcel.writeParcelable(plan, flags);
        // A null offers array is written as null and read back as null.
        parcel.writeParcelableArray(offers, flags);
        parcel.writeSerializable(type);
        parcel.writeString(subtitle);
        parcel.writeList(items);
        // Written as 1 or 0 and read back with == 1; unlike Offer, booleans here are not inverted.
        parcel.writeInt(selected ? 1 : 0);
    }

    public static final Creator<Subscription2> CREATOR = new Parcelable.Creator() {
        public Subscription2 createFromParcel(Parcel parcel) {
            return new Subscription2(parcel);
        }

        public Subscription2[] newArray(int size) {
            return new Subscription2[size];
        }
    };

    public Subscription2() {
    }

    public Subscription2(String keyword, int count, PrepaidPeriod type)
    {
        this.keyword = keyword;
        this.count = count;
        this.type = type;
    }

    /**
     * A null source keeps every default: empty strings, count and priority 0, type NONE and an
     * empty item list.
     */
    public Subscription2(Subscription2 sub)
    {
        if(sub == null)
            return;
        title = sub.title;
        name = sub.name;
        keyword = sub.keyword;
        description = sub.description;
        code = sub.code;
        count = sub.count;
        priority = sub.priority;
        plan = sub.plan;
        offers = sub.offers;
        type = sub.type;
        subtitle = sub.subtitle;
        items = sub.items;
        selected = sub.selected;
    }

    /**
     * Field initializers run before this body, so items is already an empty ArrayList for readList
     * to fill. The read order must mirror writeToParcel.
     */
    public Subscription2(Parcel parcel) {
        title = parcel.readString();
        name = parcel.readString();
        keyword = parcel.readString();
        description = parcel.readString();
        code = parcel.readString();
        count = parcel.readInt();
        priority = parcel.readInt();
        plan = (TagItem)parcel.readParcelable(TagItem.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], which cannot be cast to Offer[] as a whole,
        // so each element is cast into a new Offer array.
        Parcelable parcels[] = parcel.readParcelableArray(Offer.class.getClassLoader());
        if(parcels == null) {
            offers = null;
        }
        else {
            offers = new Offer[parcels.length];
            for(int i = 0; i < parcels.length; i++)
                offers[i] = (Offer)parcels[i];

        }
        type = (PrepaidPeriod)parcel.readSerializable();
        subtitle = parcel.readString();
        // List elements are resolved with DiscountInfo's class loader.
        parcel.readList(items, DiscountInfo.class.getClassLoader());
        selected = parcel.readInt() == 1;
    }
}
