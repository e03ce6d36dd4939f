package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.SubsidyType;
import app.util.StringUtils;

public class ChoicePlan extends AddonPlan {
	public static final Parcelable.Creator<ChoicePlan> CREATOR = new Parcelable.Creator<ChoicePlan>() {
		@Override
		public ChoicePlan createFromParcel(Parcel in) {
			return new ChoicePlan(in);
		}

		@Override
		public ChoicePlan[] newArray(int size) {
			return new ChoicePlan[size];
		}
	};

	/**
	 * contractType decides whether netAmount applies the choice-contract extra discount.
	 */
	SubsidyType contractType = SubsidyType.GONGSI;
	/**
	 * Subtracted from the addon fee before the rate is applied.
	 */
	int discount = 0;

	public ChoicePlan(SubsidyType contractOption, PlanDetail2[] devices,
			Plan newSimPlan, Plan addon) {
		super(MobileCarrier.Hello, MobileCarrier.KT, MobileCarrier.Hello,
				"유무선결합", devices, new Plan[] { newSimPlan },
				new Plan[] { addon });
		this.contractType = contractOption;
	}

	public ChoicePlan(ChoicePlan other) {
		super(other);
		this.discount = other.discount;
		this.contractType = other.contractType;
	}

	/**
	 * Reads discount and then contractType, the same order writeToParcel writes them.
	 */
	public ChoicePlan(Parcel in) {
		super(in);
		this.discount = in.readInt();
		this.contractType = (SubsidyType) in.readSerializable();
	}

	@Override
	protected boolean matchesFilter(PlanDetail2 plan) {
		return plan.isPromoEligible(carrier, code);
	}

	/**
	 * Base price minus the 24-month installment and the extra discount; a null slot yields 0.
	 */
	private int netAmount(PlanDetail2 entry) {
		if (entry == null)
			return 0;
		return entry.getBasePrice()
				- entry.getInstallment24()
				- entry.calcExtraDiscount(
						false,
						this.contractType == SubsidyType.CHOICE,
						24,
						this.carrier == MobileCarrier.Hello
								&& this.secondaryCarrier == MobileCarrier.LG);
	}

	@Override
	public boolean isSatisfied() {
		return super.isSatisfied() && (isEnabled() || countAddons() > 0);
	}

	@Override
	public int getMaxItems() {
		return 5;
	}

	@Override
	public int getAddonSlots() {
		return 1;
	}

	@Override
	public int getMinRequired() {
		return 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(discount);
		out.writeSerializable(contractType);
	}

	@Override
	public PlanBase copy() {
		return new ChoicePlan(this);
	}

	public void setContractType(SubsidyType contractType) {
		this.contractType = contractType;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	@Override
	protected void recalculate() {
		super.recalculate();
		int activeItems = countValid();
		Plan addon = addons[0];
		float rate = 0.0f;
		if (activeItems >= getMinRequired() && addon != null) {
			// The addon price is half the fee after discount, or 30% when the first line is a 3G
			// phone; for example, fee 20000 with discount 2000 gives 9000.
			rate = 0.5f;
			if (items[0].getNetworkType() == DeviceType.PHONE3G)
				rate = 0.3f;
			addonPrices[0] = (int) ((addon.getFee() - discount) * rate);
		}
		for (int i = 0; i < items.length; ++i) {
			// A slot gets 0 when the plan is disabled and the addon is missing or has no product
			// code, or when the slot is empty or untitled. Otherwise, for example, a net amount of
			// 45000 gives 4500.
			if (!isEnabled()
					&& (addon == null || StringUtils.isEmpty(addon.getProductCode()))) {
				setCount(i, 0);
			} else if (items[i] == null || StringUtils.isEmpty(items[i].getTitle())) {
				setCount(i, 0);
			} else if (items[i].getNetworkType() == DeviceType.PHONE3G) {
				setCount(i, 1000);
			} else {
				setCount(i, (int) (netAmount(items[i]) * 0.1f));
			}
		}
	}
}
