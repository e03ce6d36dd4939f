/*
 * Holds a mutable set of search conditions and passes them between components as a Parcelable.
 * writeToParcel writes the three strings, the terminal as a nested Parcelable, the filter array
 * and the tab as a Serializable. The Parcel constructor reads them back in that same order and
 * hands them to the main constructor. Every field has a getter and a setter, so one instance can
 * be edited in place before it is parcelled again.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.plan2.SubscriptionItem;
import calendar.CallHistoryFragment;

/**
 * A search condition of the subsidy-change list (url_gongsi_gijun_list): the date range, the
 * carrier (tk_idx, "" = all), the phone (null = all), the four change filters (md_new, chulgo,
 * gongsiDown, gongsiUp) and the tab of the simple dialog it came from. Handed to the filter
 * dialogs as KEY_SAVED_GONGSI_GIJUN_VO.
 */
public class GongsiGijunVo implements Parcelable {
    private String startDate;
    private String endDate;
    private String telCompany;
    private SubscriptionItem terminal;
    private String[] priceFilters;
    private CallHistoryFragment.TabType tab;

    public GongsiGijunVo(String startDate, String endDate, String telCompany, SubscriptionItem terminal,
                         String[] priceFilters, CallHistoryFragment.TabType tab) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.telCompany = telCompany;
        this.terminal = terminal;
        this.priceFilters = priceFilters;
        this.tab = tab;
    }

    protected GongsiGijunVo(Parcel in) {
        // Reads must follow writeToParcel's order exactly, since a swap would shift every later
        // value. The terminal needs SubscriptionItem's class loader to find its creator. The
        // Serializable read is cast to TabType, which throws ClassCastException if another type
        // was written there.
        this(in.readString(), in.readString(), in.readString(),
                in.readParcelable(SubscriptionItem.class.getClassLoader()), in.createStringArray(),
                (CallHistoryFragment.TabType) in.readSerializable());
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTelCompany() {
        return telCompany;
    }

    public void setTelCompany(String telCompany) {
        this.telCompany = telCompany;
    }

    public SubscriptionItem getTerminal() {
        return terminal;
    }

    public void setTerminal(SubscriptionItem terminal) {
        this.terminal = terminal;
    }

    public String[] getPriceFilters() {
        // Returns the stored array itself, not a copy, so changes made by the caller show in this
        // object.
        return priceFilters;
    }

    public void setPriceFilters(String[] priceFilters) {
        this.priceFilters = priceFilters;
    }

    public CallHistoryFragment.TabType getTab() {
        return tab;
    }

    public void setTab(CallHistoryFragment.TabType tab) {
        this.tab = tab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(telCompany);
        dest.writeParcelable(terminal, flags);
        dest.writeStringArray(priceFilters);
        // writeSerializable accepts a null tab and readSerializable then returns null, so an unset
        // tab survives the round trip.
        dest.writeSerializable(tab);
    }

    public static final Creator<GongsiGijunVo> CREATOR = new Creator<GongsiGijunVo>() {
        @Override
        public GongsiGijunVo createFromParcel(Parcel in) {
            return new GongsiGijunVo(in);
        }

        @Override
        public GongsiGijunVo[] newArray(int size) {
            return new GongsiGijunVo[size];
        }
    };
}
