/*
 * Computes per-line discounts for a bundle of mobile lines plus one addon plan, choosing a table
 * by carrier. recalculate lets the parent recompute first. Then, when there are enough valid lines
 * and an addon is set, it prices the addon slot and fills the per-line counts. The whole discount
 * goes to selectedIndex, or in ALL mode it is spread over the lines.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.plan2.Plan;
import app.plan2.PlanDetail2;

public class CarrierPlan extends AddonPlan {
	public static final Parcelable.Creator<CarrierPlan> CREATOR = new Parcelable.Creator<CarrierPlan>() {
		@Override
		public CarrierPlan createFromParcel(Parcel in) {
			return new CarrierPlan(in);
		}

		@Override
		public CarrierPlan[] newArray(int size) {
			return new CarrierPlan[size];
		}
	};

	/**
	 * The parent gets null as its second carrier, and the commercial and line-only plans each
	 * become a one-element array.
	 */
	public CarrierPlan(MobileCarrier carrier,
			MobileCarrier secondaryCarrier, String code, PlanDetail2[] items,
			Plan commercial, Plan lineOnly) {
		super(carrier, null, secondaryCarrier, code, items,
				new Plan[] { commercial }, new Plan[] { lineOnly });
	}

	public CarrierPlan(CarrierPlan other) {
		super(other);
	}

	@Override
	public PlanBase copy() {
		return new CarrierPlan(this);
	}

	public CarrierPlan(Parcel in) {
		super(in);
	}

	/**
	 * Null rows are skipped. The result is the KT tier total and the denominator in getShareRatio.
	 */
	private int sumAmounts() {
		int sum = 0;
		for (PlanDetail2 row : items) {
			if (row != null)
				sum += row.adjustedBasePrice(isKtCarrier());
		}
		return sum;
	}

	@Override
	protected boolean matchesFilter(PlanDetail2 plan) {
		return plan.isPromoEligible(carrier, code);
	}

	@Override
	public boolean isSatisfied() {
		return super.isSatisfied() && (isEnabled() || countAddons() > 0);
	}

	@Override
	public int getMaxItems() {
		return carrier == MobileCarrier.LG ? 10 : 5;
	}

	@Override
	public int getAddonSlots() {
		return 1;
	}

	@Override
	public int getMinRequired() {
		// Two lines are required only for SKT when the code contains the literal; otherwise one is
		// enough.
		return carrier == MobileCarrier.SKT
				&& code.contains("플랜") ? 2 : 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
	}

	@Override
	protected void recalculate() {
		super.recalculate();
		int activeItems = countValid();
		Plan addon = addons[0];

		if (activeItems >= getMinRequired() && addon != null) {
			// SKT addons with a fee of 30000 or more get 30%, and all others get 20%, truncated to
			// int; for example, a 33000 fee at SKT gives 9900.
			float rate = (carrier == MobileCarrier.SKT && addon.getFee() >= 30000) ? 0.3f
					: 0.2f;
			// A literal-code SKT plan with a high fee and a subtitle containing the literal falls
			// back to 20%.
			if (carrier == MobileCarrier.SKT && code.contains("플랜") && addon.getFee() >= 30000 && addon.getSubtitle().contains("현대"))
				rate = 0.2f;
			addonPrices[0] = (int) (addon.getFee() * rate);
			// isGiga is read only in the KT branch.
			boolean isGiga = addon.getName().contains("기가")
					|| addon.getNameFormatted(true).contains("GIGA")
					|| addon.getNameFormatted(true).contains("1G")
					|| addon.getNameFormatted(true).contains("500M");
			if (MobileCarrier.SKT == carrier) {

				int discount = 0;
				// SKT uses two tables: codes containing the literal use one table, and other codes
				// use a second table that also pays for a single line.
				if (code.contains("플랜")) {
					if (addon.getFee() >= 30000) {
						if (activeItems >= 4)
							discount = 20000;
						else if (activeItems == 3)
							discount = 15000;
						else if (activeItems == 2)
							discount = 5000;
					} else if (activeItems >= 3)
						discount = 15000;
					else if (meetsQuota(1, 59000, 75000, 59000))
						discount = 13000;
					else if (activeItems == 2)
						discount = 5000;
				} else {
					if (addon.getFee() >= 30000) {
						if (activeItems >= 4)
							discount = 21819;
						else if (activeItems == 3)
							discount = 16364;
						else if (activeItems == 2)
							discount = 6364;
						else if (activeItems == 1)
							discount = 3182;
					} else if (activeItems >= 3)
						discount = 16364;
					else if (activeItems == 2)
						discount = 6364;
					else if (activeItems == 1)
						discount = 3182;
				}

				// In ALL mode the discount is split by integer division, so 16364 over three lines
				// gives 5454 each; empty slots get 0.
				if (getDiscountType() == SelectionMode.ALL) {
					for (int i = 0; i < items.length; ++i) {
						if (items[i] == null)
							setCount(i, 0);
						else
							setCount(i, discount / countValid());
					}
				} else {
					setCount(selectedIndex, discount);
				}
			} else if (MobileCarrier.KT == carrier) {
				int total = sumAmounts();
				int discount = 0;
				// Tiers are checked from the top, so a total of 130000 without giga gives 17000,
				// and a total below 59000 gives nothing.
				if (total >= 159000)
					discount = isGiga ? 25100 : 21000;
				else if (total >= 129000)
					discount = isGiga ? 20100 : 17000;
				else if (total >= 99000)
					discount = isGiga ? 15100 : 13000;
				else if (total >= 59000)
					discount = isGiga ? 5000 : 3000;

				// getShareRatio returns a percent, hence the 0.01: a line holding 50.0 of 17000
				// gets 8500.
				for (int i = 0; i < counts.length; ++i) {
					if (getDiscountType() == SelectionMode.ALL)
						setCount(i, (int) (discount * getShareRatio(i) * 0.01));
					else
						setCount(i, (i == selectedIndex) ? discount : 0);
				}
			} else {
				int[] amountPerItem = new int[counts.length];
				for (int i = 0; i < items.length; ++i) {
					// A lone line earns nothing. Otherwise the amount scales with up to four
					// lines; for example, three lines at 70000 each get 1500*3+500 = 5000.
					if (items[i] == null || activeItems == 1)
						amountPerItem[i] = 0;
					else {
						int discount = 0;
						int realPrice = items[i].roundedPrice(true);
						int count = Math.min(4, activeItems);
						if (realPrice >= 88000)
							discount = 2000 * count;
						else if (realPrice >= 69000)
							discount = 1500 * count + 500 * (activeItems == 3 ? 1 : 0);
						else
							discount = 1000 * count;
						amountPerItem[i] = discount;
					}

				}
				// ALL mode replaces the counts array outright instead of calling setCount for each
				// slot.
				if (getDiscountType() == SelectionMode.ALL)
					counts = amountPerItem;
				else {
					int sum = 0;
					for (int i = 0; i < amountPerItem.length; ++i)
						sum += amountPerItem[i];
					setCount(selectedIndex, sum);
				}
			}
		}
	}

	/**
	 * Returns a line's percent share of sumAmounts, rounded to two decimals; for example, 65000 of
	 * 130000 gives 50.0. Lines whose network type the carrier does not support count as 0 in the
	 * numerator but still in sumAmounts, so the shares can total under 100.
	 */
	public double getShareRatio(int index) {
		if (isSlotEmpty(index))
			return 0.0;
		PlanDetail2 pd = items[index];
		double amount = PlanDetail2.isSupported(carrier, pd
				.getNetworkType()) ? pd.adjustedBasePrice(isKtCarrier())
				: 0.0;
		return Math.round(amount / sumAmounts() * 100.0 * 100.0) / 100.0;
	}
}
