/*
 * Extends Plan3 with pricing detail: base, card and direct prices, per-period installment amounts,
 * an extra discount, checked and flagged state, and a list of PromotionItem options. Pricing
 * helpers derive display prices from these fields and can add a tenth and round to tens.
 * isPromoEligible passes a derived price and summary to the static isEligible and isSupported
 * rules, which decide by MobileCarrier, plan-text keywords, DeviceType and price thresholds. The
 * checked flag drives both isSelected and the summary that getSummary returns.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import item.PromotionItem;

import java.util.ArrayList;

public class PlanDetail2 extends Plan3 implements Cloneable, Parcelable {
	public PlanDetail2() {
	}

	public PlanDetail2(Parcel parcel) {
		// Plan3 reads its own fields first, and every read below must match the write order in
		// writeToParcel.
		super(parcel);

		basePrice = parcel.readInt();

		title = parcel.readString();
		cardPrice = parcel.readInt();
		directPrice = parcel.readInt();
		description = parcel.readString();

		installment0 = parcel.readInt();
		installment12 = parcel.readInt();
		installment24 = parcel.readInt();
		installment30 = parcel.readInt();
		installment36 = parcel.readInt();

		extraDiscount = parcel.readInt();

		// Booleans travel as ints, 1 for true and 0 for false.
		checked = parcel.readInt() != 0;
		flagged = parcel.readInt() != 0;

		// readTypedList fills a list that already exists, so one is created when options is still
		// null.
		if((options == null)) {
			options = new ArrayList();
		}

		parcel.readTypedList(options, PromotionItem.CREATOR);

		memo2 = parcel.readString();
	}

	/**
	 * Only Plan3 state is copied; every field declared in this class keeps its default.
	 */
	public PlanDetail2(Plan3 rhs) {
		super(rhs);
	}

	@SuppressWarnings("unchecked")
	public PlanDetail2(PlanDetail2 rhs) {
		// A null source leaves every field at its default.
		if((rhs == null)) {
			return;
		}

		name = rhs.name;
		summary = rhs.summary;
		// Price is copied through setPrice, while the other Plan3 fields are assigned directly.
		setPrice(rhs.getPrice());
		basePrice = rhs.basePrice;
		networkType = rhs.networkType;
		category = rhs.category;
		memo = rhs.memo;
		note = rhs.note;

		title = rhs.title;
		cardPrice = rhs.cardPrice;
		directPrice = rhs.directPrice;
		description = rhs.description;

		installment0 = rhs.installment0;
		installment12 = rhs.installment12;
		installment24 = rhs.installment24;
		installment30 = rhs.installment30;
		installment36 = rhs.installment36;

		extraDiscount = rhs.extraDiscount;

		minutes = rhs.minutes;
		count = rhs.count;
		data = rhs.data;

		checked = rhs.checked;
		flagged = rhs.flagged;
		// The options list is shared by reference, so a change to it shows in both instances.
		options = rhs.options;
		memo2 = rhs.memo2;
	}

	@Override
	public void setSelected(boolean flag) {
		this.checked = flag;
	}

	@Override
	public boolean isSelected() {
		return this.checked;
	}

	public void setFlagged(boolean flag) {
		this.flagged = flag;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);

		parcel.writeInt(basePrice);

		parcel.writeString(title);
		parcel.writeInt(cardPrice);
		parcel.writeInt(directPrice);
		parcel.writeString(description);

		parcel.writeInt(installment0);
		parcel.writeInt(installment12);
		parcel.writeInt(installment24);
		parcel.writeInt(installment30);
		parcel.writeInt(installment36);

		parcel.writeInt(extraDiscount);

		parcel.writeInt((checked ? 1 : 0));
		parcel.writeInt((flagged ? 1 : 0));

		parcel.writeTypedList(options);

		parcel.writeString(memo2);
	}

	public int getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(int p_base) {
		// Zero means unset and falls back to the current price: with getPrice() at 55000,
		// setBasePrice(0) stores 55000. The fallback is taken at call time, so later price changes
		// do not update it.
		if((p_base == 0)) {
			p_base = getPrice();
		}

		this.basePrice = p_base;
	}

	// Base price, optionally reduced by the 24-month installment amount
	public int adjustedBasePrice(boolean excludeInstallment24) {
		int base;

		base = getBasePrice();

		// Example: a base of 55000 with installment24 at 5000 gives 50000.
		if(excludeInstallment24) {
			return base - installment24;
		}
		return base;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String str) {
		memo2 = str;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String str) {
		title = str;
	}

	public int getCardPrice() {
		return cardPrice;
	}

	public void setCardPrice(int p_cardPrice) {
		this.cardPrice = p_cardPrice;
	}

	public int getDirectPrice() {
		return directPrice;
	}

	public void setDirectPrice(int p_directPrice) {
		this.directPrice = p_directPrice;
	}

	public int pickPrice(boolean hasCardInfo, boolean isFamilyPlan) {
		// Without card info the result is 0; otherwise isFamilyPlan selects cardPrice, and a
		// non-family plan gets directPrice.
		if(!hasCardInfo) {
			return 0;
		}

		if(isFamilyPlan)
			return cardPrice;
		return directPrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String str) {
		description = str;
	}

	public int getInstallment0() {
		return installment0;
	}

	public void setInstallment0(int p_installment0) {
		this.installment0 = p_installment0;
	}

	public int getInstallment12() {
		return installment12;
	}

	public void setInstallment12(int p_installment12) {
		this.installment12 = p_installment12;
	}

	public int getInstallment24() {
		return installment24;
	}

	public void setInstallment24(int p_installment24) {
		this.installment24 = p_installment24;
	}

	public int getInstallment30() {
		return installment30;
	}

	public void setInstallment30(int p_installment30) {
		this.installment30 = p_installment30;
	}

	public int getInstallment36() {
		return installment36;
	}

	public void setInstallment36(int p_installment36) {
		this.installment36 = p_installment36;
	}

	protected int installmentFor(int period) {
		// Only periods 0, 12, 24, 30 and 36 have stored amounts; any other period yields 0.
		if(period == 0) {
			return installment0;
		}

		if(period == 12) {
			return installment12;
		}

		if(period == 24) {
			return installment24;
		}
		if(period == 30) {
			return installment30;
		}

		if(period == 36) {
			return installment36;
		}
		return 0;
	}

	public int installmentPrice(boolean skipInstallmentFee, int period) {
		int installInfee;

		installInfee = installmentFor(period);

		// Adds one tenth using integer division: 33000 becomes 36300, and 15 becomes 16.
		if(skipInstallmentFee) {
			installInfee += installInfee / 10;
		}

		return installInfee;
	}

	public void setInfo(ArrayList<PromotionItem> p_info) {
		options = p_info;
	}

	public ArrayList<PromotionItem> getOptions() {
		return options;
	}

	public void setExtraDiscount(int p_extraDiscount) {
		extraDiscount = p_extraDiscount;
	}

	public int calcExtraDiscount(boolean isAdditionRequired, boolean isAppInstalled, int installment, boolean isRetail) {
		int discount;
		int addition;

		discount = 0;
		// Returns 0 unless the app is installed and installment is at least 1.
		if(!isAppInstalled) {
			return 0;
		}

		if(1 <= installment) {
			discount = extraDiscount;
		}
		else {
			return discount;
		}

		// With the addition, a tenth is added and the result is rounded to tens, floored for
		// retail and rounded half-up otherwise. An extraDiscount of 12345 gives 13579, then 13570
		// for retail or 13580 otherwise.
		if(isAdditionRequired) {
			addition = discount / 10;
			discount += addition;

			if(isRetail) {
				discount = (int)Math.floor(discount / 10.0f);
			}
			else {
				discount = Math.round(discount / 10.0f);
			}

			discount *= 10;
		}
		return discount;
	}

	public int roundedPrice(boolean isAdditionRequired) {
		if(isAdditionRequired) {
			// Adds a tenth of the price and floors to tens: 33333 gives 36666.3, then 36660.
			return (int)(Math.floor(((double)getPrice() + (double)getPrice() / 10.0f) / 10.0f) * 10.0);
		}
		return getPrice();
	}

	@Override
	public String getSummary() {
		// An unchecked plan shows the Plan3 summary, and a checked one gets the shortened form
		// from formatLabel.
		return formatLabel(!checked);
	}

	public String formatLabel(boolean isAdditionRequired) {
		String str;

		// When checked, the summary field is cut just after its first "형". If that character is
		// absent, indexOf returns -1 and the result is an empty string; a null summary throws
		// NullPointerException.
		if((isAdditionRequired || !checked)) {
			return super.getSummary();
		}

		str = summary;
		return str.substring(0, str.indexOf("형") + 1);
	}

	public boolean isPromoEligible(MobileCarrier mobileCarrier, String text) {
		boolean hasSupportKeyword;
		int price;

		// A null text is never eligible.
		if(text == null) {
			return false;
		}

		hasSupportKeyword = (text.contains("한") && text.contains("가족") && text.contains("할인"));

		// An unselected plan whose text lacks the three keywords uses getPrice(); any other case
		// uses basePrice minus installment24, for example 55000 - 5000 = 50000.
		price = ((!isSelected() && !hasSupportKeyword) ? getPrice() : (getBasePrice() - installment24));

		// This subtracts installment24 only when the plain-price path above was taken.
		if((!isSelected() && !hasSupportKeyword && mobileCarrier == MobileCarrier.KT && text.contains("프리미엄") && text.contains("싱글결합"))) {
			price -= getInstallment24();
		}

		// formatLabel(true) always returns the Plan3 summary, whatever the value of checked.
		return isEligible(mobileCarrier, text, formatLabel(true), getNetworkType(), price);
	}

	/**
	 * Most branches start from isSupported and then apply keyword and price rules for the carrier;
	 * carriers outside the SK group, KT and LG are always eligible. planText and summary must be
	 * non-null, since contains is called on them.
	 */
	public static boolean isEligible(MobileCarrier mobileCarrier, String planText, String summary, DeviceType deviceType, int price) {
		boolean eligible;

		if(MobileCarrier.isSkGroup(mobileCarrier)) {
			eligible = isSupported(mobileCarrier, deviceType);

			if(summary.contains("함께쓰기")) {
				eligible = false;
			}

			if((planText.contains("한") && planText.contains("가족") && planText.contains("할인"))) {
				// The price floor is 44546 for PHONE5G and 46000 for every other device, and
				// KIDSJOON is excluded under this rule.
				int priceLimit = ((deviceType == DeviceType.PHONE5G) ? 44546 : 46000);

				eligible = (eligible && (!deviceType.equals(DeviceType.KIDSJOON)) && (price >= priceLimit));
			}
		}
		else if(mobileCarrier == MobileCarrier.KT) {
			eligible = isSupported(mobileCarrier, deviceType);

			// The KT branches are exclusive and tried in order, so the first matching keyword set
			// decides.
			if(summary.contains("쉐어링")) {
				eligible = false;
			}
			else if((planText.contains("인터넷") && planText.contains("뭉올"))) {
				eligible = (eligible && (price >= 20000));
			}
			else if((planText.contains("프리미엄") && planText.contains("싱글"))) {
				// This branch replaces the isSupported result instead of combining with it:
				// PHONE5G at 69000 is ineligible, and at 70000 it is eligible.
				eligible = ((deviceType == DeviceType.PHONE4G && price >= 59900) || (deviceType == DeviceType.PHONE5G && price >= 70000));
			}
			else if((planText.contains("뭉치면") && planText.contains("올레") && planText.contains("2"))) {
				if((summary.contains("표준") && summary.contains("요금제"))) {
					eligible = false;
				}
				else {
					eligible = (eligible && (!deviceType.equals(DeviceType.PHONE3G)));
				}
			}
		}
		else if(mobileCarrier == MobileCarrier.LG) {
			// LG consults isSupported only when neither keyword rule matches. The 투게더 rule needs a
			// PHONE5G price above 77250 or one of the two named summaries.
			if((planText.contains("투게더"))) {
				eligible = ((deviceType == DeviceType.PHONE5G && price > 77250) || (summary.contains("LTE 프리미어 에센셜") || summary.contains("LTE 프리미어 플러스")));
			}
			else if((planText.toUpperCase().contains("HOME") && planText.contains("2") && price < 20000 && !summary.contains("LTE 표준") && !summary.contains("LTE 청소년 19") && !summary.contains("LTE 시니어 15"))) {
				eligible = false;
			}
			else {
				eligible = isSupported(mobileCarrier, deviceType);
			}
		}
		else {
			eligible = true;
		}

		return eligible;
	}

	public static boolean isSupported(MobileCarrier carrier, DeviceType simType) {
		boolean compatible;

		// Starts as compatible, so carriers other than the SK group, KT and LG accept every device
		// type.
		compatible = true;

		if(MobileCarrier.isSkGroup(carrier)) {
			if((DeviceType.isTablet(simType) || DeviceType.TPOCKETPIE == simType || DeviceType.USIM == simType)) {
				compatible = false;
			}
		}
		else if(carrier == MobileCarrier.KT) {
			if((DeviceType.isTablet(simType) || DeviceType.EGG == simType || DeviceType.GEAR == simType || DeviceType.USIM == simType)) {
				compatible = false;
			}
		}
		else if(carrier == MobileCarrier.LG) {
			// LG accepts only phones, and not PHONE3G.
			if((!DeviceType.isPhone(simType) || simType == DeviceType.PHONE3G)) {
				compatible = false;
			}
		}
		return compatible;
	}

	protected String title = "";
	protected int cardPrice;
	protected int directPrice;
	protected String description = "";
	protected int basePrice = 0;

	protected int installment0 = 0;
	protected int installment12 = 0;
	protected int installment24 = 0;
	protected int installment30 = 0;
	protected int installment36 = 0;

	protected int extraDiscount = 0;

	protected boolean checked = false;
	protected boolean flagged = false;

	/**
	 * A raw list of PromotionItem entries, read and written with PromotionItem.CREATOR.
	 */
	protected ArrayList options;
	private String memo2 = "";

	public static final Creator<PlanDetail2> CREATOR = new Creator<PlanDetail2>() {
        public PlanDetail2 createFromParcel(Parcel parcel) {
            return new PlanDetail2(parcel);
        }

        public PlanDetail2[] newArray(int size) {
            return new PlanDetail2[size];
        }
    };

}
