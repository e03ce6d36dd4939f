/*
 * Holds one offer's texts (label, body, link, caption, note), its display flags, its rank, numeric
 * term, limit and rate, a kind and a carrier array, and carries it between Android components as a
 * Parcelable. Callers build it with one of three constructors, adjust it through setters or
 * applyRestriction, and test its body against a carrier with matchesCarrier. writeToParcel and the
 * Parcel constructor must keep the same field order. kind and carriers are not written to the
 * parcel, so an Offer rebuilt from a parcel has both null. As a StringTransformer it hands back
 * its body.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;

public class Offer implements Parcelable, StringTransformer
{
    String label;
    String body;
    String link;
    String caption;
    String note;
    boolean hidden = false;
    boolean available = false;
    int rank = 0;
    boolean recommended = false;
    int term = 0;
    /**
     * Set only by the third constructor and the copy constructor, and not parcelled.
     */
    RequestParams kind;
    /**
     * Not parcelled; the copy constructor shares this same array instead of building a new one.
     */
    MobileCarrier carriers[];
    int limit = 0;
    int rate = 0;

    /**
     * Copies every field, including kind, which the parcel path drops; because the carriers array
     * reference is shared, a change to one of its elements made through either Offer is seen by
     * both.
     */
    public Offer(Offer o)
    {
        hidden = false;
        available = false;
        rank = 0;
        recommended = false;
        term = 0;
        limit = 0;
        rate = 0;
        carriers = o.carriers;
        label = o.label;
        body = o.body;
        link = o.link;
        caption = o.caption;
        note = o.note;
        hidden = o.hidden;
        available = o.available;
        rank = o.rank;
        recommended = o.recommended;
        term = o.term;
        kind = o.kind;
        limit = o.limit;
        rate = o.rate;
    }

    /**
     * Leaves caption, note, kind and carriers null and rank 0; the caller decides availability.
     */
    public Offer(String label, String body, String link, boolean available)
    {
        hidden = false;
        rank = 0;
        recommended = false;
        term = 0;
        limit = 0;
        rate = 0;
        this.label = label;
        this.body = body;
        this.link = link;
        this.available = available;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    /**
     * Builds an offer marked available with rank 1 and no link, so getLink returns null until
     * setLink is called.
     */
    public Offer(String label, String body, RequestParams kind)
    {
        hidden = false;
        recommended = false;
        term = 0;
        limit = 0;
        rate = 0;
        this.label = label;
        this.body = body;
        available = true;
        rank = 1;
        this.kind = kind;
    }

    /**
     * Does nothing when appliesToAll is true; otherwise a true available argument switches this
     * offer off and drops its rank to 0, while false leaves both as they are. Example: an offer
     * with rank 1 given (false, true) ends unavailable with rank 0; given (true, true) it keeps
     * rank 1.
     */
    public void applyRestriction(boolean appliesToAll, boolean available) {
        if(appliesToAll)
            return;
        if(available)
        {
            this.available = false;
            rank = 0;
        }
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setCarriers(MobileCarrier carriers[])
    {
        this.carriers = carriers;
    }

    public String getCaption()
    {
        return caption;
    }

    /**
     * Ignores its argument and returns the body, which may be null.
     */
    public String transform(String text)
    {
        return body;
    }

    public RequestParams getKind()
    {
        return kind;
    }

    public int getRank()
    {
        return rank;
    }

    public String getLabel()
    {
        return label;
    }

    public String getBody()
    {
        return body;
    }

    public String getLink()
    {
        return link;
    }

    public int getLimit()
    {
        return limit;
    }

    public int getRate()
    {
        return rate;
    }

    public int getTerm()
    {
        return term;
    }

    public String getNote()
    {
        return note;
    }

    public MobileCarrier[] getCarriers()
    {
        return carriers;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public boolean isRecommended()
    {
        return recommended;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public boolean isAvailable()
    {
        return available;
    }

    // Each carrier's terms are recognised by its own set of keywords in the body.
    public boolean matchesCarrier(MobileCarrier carrier)
    {
        // The body must be non-null, else contains throws NullPointerException. The KT test needs
        // both SKT keywords plus one more, so any body that matches KT also matches SKT.
        if(carrier == MobileCarrier.SKT)
        {
            if(body.contains("\uC694\uAE08") && body.contains("\uC57D\uC815"))
                return true;
        } else
        if(carrier == MobileCarrier.KT)
        {
            if(body.contains("\uC2A4\uD3F0\uC11C") && body.contains("\uC694\uAE08") && body.contains("\uC57D\uC815"))
                return true;
        } else
        if(carrier == MobileCarrier.LG)
        {
            if(body.contains("\uC11C\uBE44\uC2A4") && body.contains("\uC2E0\uCCAD\uC11C"))
                return true;
        } else
        if(carrier == MobileCarrier.Telink || carrier == MobileCarrier.MMobile || carrier == MobileCarrier.UMobi || carrier == MobileCarrier.Hello)
            if(body.contains("\uC57D\uC815") && body.contains("\uD560\uC778") && body.contains("\uC2E0\uCCAD"))
                return true;
        // Reached when the carrier is not one listed above or its keywords are not all present in
        // the body.
        return false;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    // Booleans are written inverted: 0 stands for true.
    public void writeToParcel(Parcel parcel, int code) {
        parcel.writeString(label);
        parcel.writeString(body);
        parcel.writeString(link);
        parcel.writeString(caption);
        parcel.writeString(note);
        // Example: hidden true writes 0, and the reader's == 0 test turns it back into true; rank,
        // term, limit and rate pass through unchanged.
        parcel.writeInt(!hidden ? 1 : 0);
        parcel.writeInt(!available ? 1 : 0);
        parcel.writeInt(rank);
        parcel.writeInt(!recommended ? 1 : 0);
        parcel.writeInt(term);
        parcel.writeInt(limit);
        parcel.writeInt(rate);
    }

    /**
     * Lets Android rebuild offers through the Parcel constructor and allocate Offer arrays when
     * reading them.
     */
    public static final android.os.Parcelable.Creator<Offer> CREATOR = new android.os.Parcelable.Creator() {

        public Offer createFromParcel(Parcel parcel) {
            return new Offer(parcel);
        }

        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later field. kind and carriers stay null here.
     */
    public Offer(Parcel parcel)
    {
        hidden = false;
        available = false;
        rank = 0;
        recommended = false;
        term = 0;
        limit = 0;
        rate = 0;
        label = parcel.readString();
        body = parcel.readString();
        link = parcel.readString();
        caption = parcel.readString();
        note = parcel.readString();
        hidden = parcel.readInt() == 0;
        available = parcel.readInt() == 0;
        rank = parcel.readInt();
        recommended = parcel.readInt() == 0;
        term = parcel.readInt();
        limit = parcel.readInt();
        rate = parcel.readInt();
    }
}
