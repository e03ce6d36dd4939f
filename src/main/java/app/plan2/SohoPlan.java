/*
 * A Plan2 variant that adds an integer level, carried through clone, the SohoPlan copy constructor
 * and parcels. The level is written after all parent fields, so the Parcel constructor reads it
 * back last, and the two must stay in step.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class SohoPlan extends Plan2 implements Parcelable {
	/**
	 * Defaults to 0. The constructor that takes a plain Plan2 leaves it at 0.
	 */
	private int level;

	/**
	 * Android uses this creator to rebuild a SohoPlan through the Parcel constructor and to
	 * allocate typed arrays of the requested size.
	 */
	public static final Parcelable.Creator<SohoPlan> CREATOR = new Parcelable.Creator<SohoPlan>() {
		public SohoPlan createFromParcel(Parcel pc) {
			return new SohoPlan(pc);
		}
		
		public SohoPlan[] newArray(int size) {
			return new SohoPlan[size];
		}
	};

	public SohoPlan() {
	}

	@Override
	public Object clone()
	{
		// Builds a new SohoPlan from this plan's fields. The items set is assigned by reference,
		// so both plans share it.
		SohoPlan newObj = new SohoPlan();

		newObj.code = this.code;
		newObj.telecom = this.telecom;
		newObj.name = this.name;
		newObj.category = this.category;
		newObj.detail = this.detail;
		newObj.summary = this.summary;
		newObj.network = this.network;
		newObj.amount = this.amount;
		newObj.extraAmount = this.extraAmount;
		newObj.bonus = this.bonus;
		newObj.voice = this.voice;
		newObj.video = this.video;
		newObj.tether = this.tether;
		newObj.hotspot = this.hotspot;
		newObj.extraData = this.extraData;
		newObj.callMinutes = this.callMinutes;
		newObj.minPrice = this.minPrice;
		newObj.baseDiscount = this.baseDiscount;
		newObj.roaming = this.roaming;
		newObj.wifi = this.wifi;
		newObj.cashback = this.cashback;
		newObj.contractMonths = this.contractMonths;
		newObj.limitAmount = this.limitAmount;
		newObj.renewal = this.renewal;
		newObj.periodText = this.periodText;
		newObj.periodLabel = this.periodLabel;
		newObj.months = this.months;
		newObj.shownMonths = this.shownMonths;
		newObj.info = this.info;
		newObj.optionPrices = this.optionPrices;

		newObj.items = this.items;
		newObj.count = this.count;
		newObj.title2 = this.title2;
		newObj.category2 = this.category2;
		newObj.enabled2 = this.enabled2;
		newObj.selected = this.selected;

		newObj.level = this.level;

		return newObj;
	}

	@Override
	public void writeToParcel(android.os.Parcel ac, int i) {
		super.writeToParcel(ac, i);
		// Must remain the last value written so it lines up with the final read in the Parcel
		// constructor.
		ac.writeInt(level);
	}
	
	/**
	 * Copies only the Plan2 state, so level stays 0 until setLevel is called.
	 */
	public SohoPlan(Plan2 pd)
	{
		super(pd);
	}
	
	public SohoPlan(SohoPlan pd)
	{
		super(pd);

		this.level = pd.level;
	}
	
	public SohoPlan(Parcel pc) {
		super(pc);

		this.level = pc.readInt();
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
