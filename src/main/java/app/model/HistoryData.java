/*
 * Holds one change record as mostly fixed values; only date can be set after construction. The
 * main constructor takes twenty values. The Parcel constructor reads them back in the order
 * writeToParcel wrote them, so the two lists must stay aligned. Carrier values travel as
 * Serializable objects and serviceEnded as an int. Each field has a getter except mdIdx, which is
 * still stored and parcelled.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;

/**
 * One change of a phone's factory price or public subsidy (url_gongsi_*): current and previous
 * prices as text ("18" = could not be checked) and the change flags (Y/N).
 */
public class HistoryData implements Parcelable {
    private final String planName;
    private final String releasePrice;
    private final String prevReleasePrice;
    private final String subsidy;
    private final String prevSubsidy;
    private final String newReleaseYn;
    private final String releasePriceCutYn;
    private final String subsidyUpYn;
    private final String subsidyDownYn;
    private final String unverifiableYn;
    private final int idx;
    /**
     * The only non-final field, so setDate can move the record to another day after it is built.
     */
    private String date;
    private final String launchDate;
    private final MobileCarrier carrier;
    private final MobileCarrier subCarrier;
    private final String modelName;
    private final String modelCode;
    private final int psIdx;
    private final int mdIdx;
    private final boolean serviceEnded;

    public HistoryData(String planName, String releasePrice, String prevReleasePrice, String subsidy, String prevSubsidy,
                       String newReleaseYn, String releasePriceCutYn, String subsidyUpYn, String subsidyDownYn,
                       String unverifiableYn, int idx, String launchDate, String date, MobileCarrier carrier,
                       MobileCarrier subCarrier, String modelName, String modelCode, int psIdx, int mdIdx,
                       boolean serviceEnded) {
        this.planName = planName;
        this.releasePrice = releasePrice;
        this.prevReleasePrice = prevReleasePrice;
        this.subsidy = subsidy;
        this.prevSubsidy = prevSubsidy;
        this.newReleaseYn = newReleaseYn;
        this.releasePriceCutYn = releasePriceCutYn;
        this.subsidyUpYn = subsidyUpYn;
        this.subsidyDownYn = subsidyDownYn;
        this.unverifiableYn = unverifiableYn;
        this.idx = idx;
        this.date = date;
        this.launchDate = launchDate;
        this.carrier = carrier;
        this.subCarrier = subCarrier;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.psIdx = psIdx;
        this.mdIdx = mdIdx;
        this.serviceEnded = serviceEnded;
    }

    public String getPlanName() {
        return planName;
    }

    public String getReleasePrice() {
        return releasePrice;
    }

    public String getPrevReleasePrice() {
        return prevReleasePrice;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getPrevSubsidy() {
        return prevSubsidy;
    }

    public String getNewReleaseYn() {
        return newReleaseYn;
    }

    public String getReleasePriceCutYn() {
        return releasePriceCutYn;
    }

    public String getSubsidyUpYn() {
        return subsidyUpYn;
    }

    public String getSubsidyDownYn() {
        return subsidyDownYn;
    }

    public String getUnverifiableYn() {
        return unverifiableYn;
    }

    /**
     * Exposes the idx field under the name getId.
     */
    public int getId() {
        return idx;
    }

    /** The day the change was listed for (the request's chGhDate, or the date row it opened under). */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** LCH_date of the factory-price error report (the list parser passes it empty). */
    public String getLaunchDate() {
        return launchDate;
    }

    public MobileCarrier getCarrier() {
        return carrier;
    }

    public MobileCarrier getSubCarrier() {
        return subCarrier;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public int getPsIdx() {
        return psIdx;
    }

    /** The phone's service has ended (isDelete). */
    public boolean isServiceEnded() {
        return serviceEnded;
    }

    protected HistoryData(Parcel in) {
        // Reads in writeToParcel's order: ten strings, idx, launchDate, date, the two carriers,
        // model name and code, psIdx, mdIdx and the flag. The main constructor also takes
        // launchDate before date, so the positions line up even though the fields are assigned in
        // another order.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(),
                in.readString(), (MobileCarrier) in.readSerializable(), (MobileCarrier) in.readSerializable(),
                in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Handed to the detail page as DETAIL_SELECTED_HISTORY_DATA. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten string fields go first, in the order the constructor takes them, so the Parcel
        // constructor can read ten strings back in a row.
        for (String s : new String[] {planName, releasePrice, prevReleasePrice, subsidy, prevSubsidy, newReleaseYn,
                releasePriceCutYn, subsidyUpYn, subsidyDownYn, unverifiableYn}) {
            dest.writeString(s);
        }
        dest.writeInt(idx);
        dest.writeString(launchDate);
        dest.writeString(date);
        // Carriers are written as Serializable and cast back to MobileCarrier on read; a null
        // carrier comes back as null.
        dest.writeSerializable(carrier);
        dest.writeSerializable(subCarrier);
        dest.writeString(modelName);
        dest.writeString(modelCode);
        dest.writeInt(psIdx);
        dest.writeInt(mdIdx);
        // The boolean goes out as 1 or 0, and the read treats any non-zero int as true.
        dest.writeInt(serviceEnded ? 1 : 0);
    }

    /**
     * Android finds this creator by the field name CREATOR when a HistoryData is unparcelled; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<HistoryData> CREATOR = new Creator<HistoryData>() {
        @Override
        public HistoryData createFromParcel(Parcel in) {
            return new HistoryData(in);
        }

        @Override
        public HistoryData[] newArray(int size) {
            return new HistoryData[size];
        }
    };
}
