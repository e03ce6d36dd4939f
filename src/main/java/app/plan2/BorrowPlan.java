/*
 * A Plan2 variant that adds an OwnershipType borrow mode, which starts as BORROW, and gives IoT
 * hub plans a fixed rank instead of ranking them by price. The mode is carried by the copy
 * constructor that takes a BorrowPlan and by parcels. In a parcel it is written after every parent
 * field, so the Parcel constructor must read it back last.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class BorrowPlan extends Plan2 implements Parcelable {
	/**
	 * Android uses this creator to rebuild a BorrowPlan through the Parcel constructor and to
	 * allocate typed arrays of the requested size.
	 */
	public static final Parcelable.Creator<BorrowPlan> CREATOR = new Parcelable.Creator<BorrowPlan>() {
		public BorrowPlan createFromParcel(Parcel pc) {
			return new BorrowPlan(pc);
		}
		
		public BorrowPlan[] newArray(int size) {
			return new BorrowPlan[size];
		}
	};

	/**
	 * Instances made by the no-argument or Plan2 constructors keep BORROW. Null is allowed and
	 * survives a parcel round trip as null.
	 */
	private OwnershipType borrowMode = OwnershipType.BORROW;

	public BorrowPlan(Plan2 pd)
	{
		super(pd);
	}
	
	// IoT hub plans sort after all others
	@Override
	public int getRank() {
		// A hub package gets Integer.MAX_VALUE and a plain hub gets one less, so the package ranks
		// highest and the hub next. Every other plan ranks by its price; for example, a price of
		// 33000 gives a rank of 33000.
		return network == ServiceType2.IOT_HUB_PACKAGE ? Integer.MAX_VALUE :
				network == ServiceType2.IOT_HUB ? Integer.MAX_VALUE -1 :
						price;
	}

	@Override
	public Object clone()
	{
		BorrowPlan newObj = new BorrowPlan();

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
				newObj.addedPrice = this.addedPrice;
				newObj.minPrice = this.minPrice;
				newObj.baseDiscount = this.baseDiscount;
				newObj.roaming = this.roaming;
				newObj.wifi = this.wifi;
				newObj.cashback = this.cashback;
				newObj.contractMonths = this.contractMonths;
				newObj.limitAmount = this.limitAmount;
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

		newObj.borrowMode = this.borrowMode;

		return super.clone();
	}

	@Override
	public void writeToParcel(android.os.Parcel ac, int i) {
		super.writeToParcel(ac, i);

		// A null mode is written as a null string so the reader can restore null. Otherwise the
		// constant's name is written.
		if (borrowMode == null) {
			ac.writeString(null);
		} else {
			ac.writeString(borrowMode.name());
		}
	}
	
	public BorrowPlan(BorrowPlan pd)
	{
		super(pd);

		// Copies the mode only from another BorrowPlan. The Plan2 constructor leaves the default
		// BORROW.
		this.borrowMode = pd.borrowMode;
	}
	
	public BorrowPlan(Parcel pc) {
		super(pc);

		// This read must match the write order in writeToParcel. valueOf throws
		// IllegalArgumentException when the name is not an OwnershipType constant.
		String modeName = pc.readString();
		if (modeName == null) {
			this.borrowMode = null;
		} else {
			this.borrowMode = OwnershipType.valueOf(modeName);
		}
	}

	public BorrowPlan() {
	}

	public OwnershipType getBorrowMode() {
		return borrowMode;
	}

	public void setBorrowMode(OwnershipType borrowMode) {
		this.borrowMode = borrowMode;
	}
}
