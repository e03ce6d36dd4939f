/*
 * Computes LG shared-data discounts over up to four lines in two layers. First comes a per-line
 * amount set by the number of valid lines and each line's price band, then a flat tier bonus of
 * 10000 or 20000. recalculate applies the per-line amounts to selectedIndex or, in ALL mode, slot
 * by slot. It then adds the bonus to selectedIndex2 or splits it over the lines that earned an
 * amount.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail2;

public class SharedDataPlan extends PlanBase {
	public enum DiscountTier {
		NONE(0), OVER15(15), OVER30(30);

		/**
		 * Any value other than 15 or 30 maps to NONE.
		 */
		public static DiscountTier fromValue(int value) {
			if (value == OVER15.value)
				return OVER15;
			if (value == OVER30.value)
				return OVER30;
			return NONE;
		}
		int value;

		DiscountTier(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	public static final Parcelable.Creator<SharedDataPlan> CREATOR = new Parcelable.Creator<SharedDataPlan>() {
		@Override
		public SharedDataPlan createFromParcel(Parcel in) {
			return new SharedDataPlan(in);
		}

		@Override
		public SharedDataPlan[] newArray(int size) {
			return new SharedDataPlan[size];
		}
	};

	/**
	 * -1 means no single slot takes the tier bonus, so the bonus is spread over the lines.
	 */
	int selectedIndex2 = -1;
	boolean checked = false;
	DiscountTier tier = DiscountTier.NONE;

	public SharedDataPlan(String code, PlanDetail2[] items) {
		super(MobileCarrier.LG, null, code, items);
		selectedIndex2 = -1;
	}

	public SharedDataPlan(String code, PlanDetail2[] items, boolean checked, DiscountTier tier, int selectedIndex) {
		super(MobileCarrier.LG, null, code, items);
		this.checked = checked;
		this.tier = tier;
		this.selectedIndex2 = selectedIndex;
	}

	public SharedDataPlan(SharedDataPlan other) {
		super(other);
		this.checked = other.checked;
		this.tier = other.tier;
		this.selectedIndex2 = other.selectedIndex2;
	}

	public SharedDataPlan(Parcel in) {
		super(in);
		this.checked = in.readInt() == 1;
		this.tier = (DiscountTier) in.readSerializable();
		this.selectedIndex2 = in.readInt();
	}

	public int getSelectedIndex2() {
		return selectedIndex2;
	}

	public DiscountTier getTier() {
		return tier;
	}

	public boolean isNoneSelected() {
		return selectedIndex2 == -1;
	}

	public boolean isChecked() {
		return checked;
	}

	public void clearSelection() {
		selectedIndex2 = -1;
	}

	/**
	 * Receives the uppercased summary. A name is excluded if it contains both CAR and FI, or if it
	 * equals one of the two literals exactly.
	 */
	private boolean isExcludedPlanName(String plan) {
		boolean val1 = plan.contains("CAR") && plan.contains("FI");
		boolean val2 = plan.equals("LTE 데이터 10GB") || plan.equals("LTE 데이터 5GB");
		return val1 || val2;
	}

	/**
	 * Returns true whatever the carrier, so every adjustedBasePrice call in this class passes
	 * true.
	 */
	@Override
	public boolean isKtCarrier() {
		return true;
	}

	@Override
	protected boolean matchesFilter(PlanDetail2 plan) {
		return (plan != null)
				&& plan.getBasePrice() > 0 && !isExcludedPlanName(plan.getSummary().toUpperCase());
	}

	/**
	 * Unchecking also resets the tier to NONE, which drops the bonus on the next recalculation.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (!checked)
			setTier(DiscountTier.NONE);
	}

	@Override
	public int getMaxItems() {
		return 4;
	}

	@Override
	public PlanBase copy() {
		return new SharedDataPlan(this);
	}

	public void setTier(DiscountTier tier) {
		this.tier = tier;
	}

	public void setSelectedIndex2(int index) {
		this.selectedIndex2 = index;
	}

	@Override
	protected void recalculate() {
		compactItems();
		int activeItems = countValid();
		int amountPerItem[] = new int[counts.length];
		for (int i = 0; i < getItems().length; ++i) {
			PlanDetail2 pd = items[i];
			int amount = 0;
			if (pd != null) {
				// Lines priced at 44000 or more, or with the literal summary, use the higher
				// amounts; one valid line earns 0 in both columns.
				if (pd.adjustedBasePrice(isKtCarrier()) >= 44000
						|| items[i].getSummary().equals("5G 슬림+")) {
					if (activeItems == 2)
						amount = 3000;
					else if (activeItems == 3)
						amount = 4000;
					else if (activeItems >= 4)
						amount = 5000;
				} else {
					if (activeItems == 2)
						amount = 1500;
					else if (activeItems == 3)
						amount = 2000;
					else if (activeItems >= 4)
						amount = 2500;
				}
			}
			amountPerItem[i] = amount;
		}
		// In ALL mode only slots with a positive amount are written; the other slots keep their
		// counts.
		if (getDiscountType() == SelectionMode.ALL) {
			int activeSlots = 0;
			for (int n : amountPerItem)
				if (n != 0)
					activeSlots++;
			if (activeSlots > 0) {
				for (int i = 0; i < amountPerItem.length; ++i)
					if (amountPerItem[i] > 0)
						setCount(i, amountPerItem[i]);
			}
		} else {
			int sum = 0;
			for (int n : amountPerItem)
				sum += n;
			setCount(selectedIndex, sum);
		}

		int discount = 0;
		if (DiscountTier.OVER15 == tier)
			discount = 10000;
		else if (DiscountTier.OVER30 == tier)
			discount = 20000;
		// The bonus is split by integer division among slots with an amount, so OVER15 over three
		// lines gives 3333 each. With a single line no slot qualifies, and the bonus is dropped.
		if (selectedIndex2 == -1) {
			int activeSlots = 0;
			for (int n : amountPerItem)
				if (n != 0)
					activeSlots++;
			if (activeSlots > 0) {
				for (int i = 0; i < amountPerItem.length; ++i)
					if (amountPerItem[i] > 0)
						setCount(i, getCount(i) + discount / activeSlots);
			}
		} else {
			setCount(selectedIndex2, getCount(selectedIndex2) + discount);
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order of checked, tier and selectedIndex2 must match the Parcel constructor.
		super.writeToParcel(out, flags);
		out.writeInt(checked ? 1 : 0);
		out.writeSerializable(tier);
		out.writeInt(selectedIndex2);
	}
}
