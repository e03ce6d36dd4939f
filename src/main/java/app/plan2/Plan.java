/*
 * Models one product plan as a mutable set of strings, counts and prices, tied to a carrier and a
 * service type, plus a map from Option to an Integer price. Callers fill it through setters or
 * applyPeriod and then read derived values: computeFee rounds the base amount per carrier,
 * getOptionPrice caps option prices at that amount, and getMonths/getShownMonths report zero for
 * one carrier group and period label unless the discount type matches. writeToParcel and the
 * Plan(Parcel) constructor pass instances between Android components and must handle fields in the
 * same order. clone and the copy constructor duplicate every field.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Plan implements Parcelable, DiscountComparator {

	/**
	 * Both flags start true. The parcel and copy constructors reset them to true before
	 * overwriting them from their source.
	 */
	protected boolean visible = true;
	protected boolean enabled = true;
	protected String code;
	protected int price;
	protected String title = "";
	protected String subtitle = "";
	protected String name;
	protected String category;
	protected String detail;
	protected String summary;
	protected ServiceType2 network;
	protected int amount;
	protected int extraAmount;

	protected int bonus;
	protected int sharedData;
	protected int sms;
	protected int voice;
	protected int video;
	protected int tether;
	protected int hotspot;
	protected int extraData;
	protected int callMinutes;
	protected int addedPrice;
	protected int maxPrice;
	protected int minPrice;
	protected int baseDiscount;
	protected int roaming;
	protected int wifi;
	protected int cashback;
	protected int contractMonths;
	protected int limitAmount;
	protected int renewal;
	protected String periodText;
	protected String periodLabel;
	/**
	 * months is the raw period value. shownMonths is kept separately so applyPeriod can zero it
	 * while months stays set.
	 */
	protected int months;
	protected int shownMonths;
	protected String info;
	protected int sortOrder;
	protected String memo;
	protected DiscountType discountType;

	protected MobileCarrier telecom;
	/**
	 * Raw map whose keys are cast to Option and whose values are cast to Integer in
	 * getOptionPrice, logOptions and writeToParcel, so entries of any other type fail with
	 * ClassCastException there.
	 */
	protected HashMap optionPrices = new HashMap();
	public int getSharedData() {
		return sharedData;
	}

	public int getLimitAmount() {
		return limitAmount;
	}

	public String getCategory() {
		return category;
	}

	public String getName() {
		return getNameFormatted(false);
	}

	/**
	 * An empty name yields an empty string. Otherwise the stored name is returned as is, or
	 * upper-cased with the default locale when asked.
	 */
	public String getNameFormatted(boolean uppercase) {
		if (StringUtils.isEmpty(name)) {
			return "";
		} else {
			return uppercase ? name.toUpperCase() : name;
		}
	}

	public int getSms() {
		return sms;
	}

	public String getPeriodText() {
		return periodText;
	}

	public String getPeriodLabel() {
		return periodLabel;
	}

	/**
	 * Only for carriers accepted by isSkGroup and a period label equal to the fixed text does
	 * discountType matter: months is returned for WINGS_DISCOUNT and 0 for anything else,
	 * including a null discountType. getRawMonths skips this check.
	 */
	public int getMonths() {
		if (MobileCarrier.isSkGroup(telecom)) {
			if (this.periodLabel != null && this.periodLabel.equals("기가익선 초이스")) {
				if (DiscountType.WINGS_DISCOUNT.equals(discountType)) {
					return months;
				} else {
					return 0;
				}
			} else {
				return months;
			}
		} else {
			return months;
		}
	}

	/**
	 * Same rule as getMonths, applied to shownMonths, so the two stay consistent.
	 * getRawShownMonths returns the stored value unchanged.
	 */
	public int getShownMonths() {
		if (MobileCarrier.isSkGroup(telecom)) {
			if (this.periodLabel != null && this.periodLabel.equals("기가익선 초이스")) {
				if (DiscountType.WINGS_DISCOUNT.equals(discountType)) {
					return shownMonths;
				} else {
					return 0;
				}
			} else {
				return shownMonths;
			}
		} else {
			return shownMonths;
		}
	}

	public int getBonus() {
		return bonus;
	}

	public int getExtraAmount() {
		return extraAmount;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Rounding on, no 10% addition.
	 */
	public int getFee() {
		return computeFee(true, false);
	}

	public int getFee(boolean commonLine) {
		return computeFee(commonLine, false);
	}

	/**
	 * The IoT, workstation and CPG service types return the stored amount untouched. Every other
	 * type may get a 10% addition and then carrier-specific rounding. Example: amount 12345 with
	 * discount true gives 12345 + 1234 = 13579. The carrier compared first truncates that to 13570
	 * whatever roundOff says. Other carriers with roundOff round it to 13580, while 12345 (a
	 * multiple of 5) is left as is.
	 */
	public int computeFee(boolean roundOff, boolean discount) {
		if (network == ServiceType2.IOT_PACKAGE ||
				network == ServiceType2.IOT_FEE ||
				network == ServiceType2.IOT_HUB ||
				network == ServiceType2.IOT_HUB_PACKAGE ||
				network == ServiceType2.IOT_TER ||
				network == ServiceType2.TELL_WORKSTATION ||
				network == ServiceType2.CPG) {
			return this.amount;
		} else {
			// The integer division drops the remainder, so the addition for 12345 is 1234, not
			// 1234.5.
			int amount = this.amount + (discount ? (int)(this.amount / 10) : 0);
			if(telecom == MobileCarrier.Hello) {
				// Always rounds down to a multiple of 10. roundOff is ignored for this carrier.
				amount = amount - (amount % 10);
			} else {
				// For the carrier named here, a plan name containing the fixed substring skips
				// rounding. This reads name, so name must be non-null when that carrier and
				// roundOff are both in play.
				if (roundOff && (telecom != MobileCarrier.LG || !name.contains("프리"))) {
					if (amount % 5 != 0) {
						// Only values not divisible by 5 are rounded, to the nearest 10 via
						// Math.round: 13579 becomes 1357.9, then 1358, then 13580.
						amount = (int)(Math.round(((double)amount / 10)) * 10);
					}
				}
			}
			return amount;
		}
	}

	/**
	 * A null amountInfo is replaced by a default AmountInfo, so the period fields take its
	 * defaults. A missing or non-numeric amount becomes 0. Example: amount "12" with show false
	 * sets months and shownMonths to 12, while show true sets months to 12 and shownMonths to 0.
	 */
	public void applyPeriod(AmountInfo amountInfo, boolean show) {
		if (amountInfo == null) {
			amountInfo = new AmountInfo();
		}
		this.periodText = amountInfo.getLabel();
		this.periodLabel = amountInfo.getUnit();
		int value;
		try {
			value = Integer.parseInt(amountInfo.getAmount());
		} catch (Exception e) {
			value = 0;
		}

		this.months = value;
		if (show) {
			this.shownMonths = 0;
		} else {
			this.shownMonths = value;
		}

	}

	/**
	 * Walks every option entry and casts each key to Option. It runs at the start of every
	 * getOptionPrice call.
	 */
	public void logOptions() {
		Set<Option> keySet = this.optionPrices.keySet();
		String str = "";
		Iterator<Option> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			Option str2 = iterator.next();
			str = str + "\n    "+ getName() +"Option > "+ str2.name() + "/ price > " + optionPrices.get(str2) + "\n";
		}
	}

	public int getRawMonths() {
		return months;
	}

	public int getRawShownMonths() {
		return shownMonths;
	}

	/**
	 * A stored price is capped at amount: 30000 stored with amount 25000 returns 25000. With no
	 * stored price, a TV-network plan asking for OPTION_MULTI_PRICE gets half the amount (25001
	 * gives 12500), except for the excluded carrier. Every other case returns the full amount.
	 */
	public int getOptionPrice(Option str) {
		this.logOptions();
		if (this.optionPrices.containsKey(str)) {
			return ((Integer) this.optionPrices.get(str)).intValue() > this.amount ? this.amount : ((Integer) this.optionPrices.get(str)).intValue();
		} else if (this.telecom != MobileCarrier.Hello &&
				str.equals(Option.OPTION_MULTI_PRICE) &&
				this.network != null &&
				this.network.equals(ServiceType2.TV)) {
			return (int) (this.amount / 2);
		} else {
			return this.amount;
		}
	}

	public MobileCarrier getTelecom() {
		return this.telecom;
	}

	public ServiceType2 getNetwork() {
		return this.network;
	}

	/**
	 * For the carrier group, a subtitle containing the fixed family word makes the plan
	 * unavailable. A keyword with the other fixed word further requires a name containing "100M"
	 * or the listed substring. For the single carrier checked next, one fixed subtitle is always
	 * excluded, and a keyword containing both fixed words limits the result to names with one of
	 * the listed speed or tier substrings. Every other carrier gets true. keyword, subtitle and
	 * name must be non-null in the branches that read them.
	 */
	public boolean isAvailable(String keyword) {
		boolean carrier = false;
		if (MobileCarrier.isSkGroup(this.getTelecom())) {
			carrier = !this.subtitle.contains("패밀리");
			return (!keyword.contains("한가족")) ? carrier : (carrier && (this.name.contains("100M") || this.name.contains("광랜")));
		} else if(this.getTelecom() == MobileCarrier.KT) {
			if(this.subtitle.equals("GiGA Wi 싱글")) {
				return false;
			} else if (keyword.contains("프리미엄") && keyword.contains("싱글")) {
				return this.name.contains("500M") || this.name.contains("1G") || this.name.contains("2.5G")
						|| this.name.contains("5G") || this.name.contains("10G")
						|| this.name.contains("베이직") || this.name.contains("에센스")
						|| this.name.contains("프리미엄");

			}else {
				return true;
			}
		}
		return true;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * The rank used by DiscountComparator is the stored price, and the label is the product code.
	 */
	@Override
	public int getRank() {
		return this.price;
	}

	public void setTitle(String str) {
		this.title = str;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getLabel() {
		return code;
	}

	public void setSubtitle(String str) {
		this.subtitle = str;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSortOrder(int i) {
		this.sortOrder = i;
	}

	public void setDetail(String str) {
		this.detail = str;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}

	public String getDetail() {
		return detail;
	}

	public int getRenewal() {
		return this.renewal;
	}

	public void setDiscountType(DiscountType NEW_CUSTOMER) {
		this.discountType = NEW_CUSTOMER;
	}

	public DiscountType getDiscountType() {
		return discountType;
	}

	public String getProductCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String value) {
		this.memo = value;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public int getVoice() {
		return voice;
	}

	public void setBaseDiscount(int baseDiscount) {
		this.baseDiscount = baseDiscount;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public int getVideo() {
		return video;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public int getBaseDiscount() {
		return baseDiscount;
	}

	public void setCallMinutes(int callMinutes) {
		this.callMinutes = callMinutes;
	}

	public void setContractMonths(int contractMonths) {
		this.contractMonths = contractMonths;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setTether(int tether) {
		this.tether = tether;
	}

	public void setRoaming(int roaming) {
		this.roaming = roaming;
	}

	public int getCallMinutes() {
		return callMinutes;
	}

	public void setExtraData(int extraData) {
		this.extraData = extraData;
	}

	public int getContractMonths() {
		return contractMonths;
	}

	public void setCashback(int cashback) {
		this.cashback = cashback;
	}

	public int getTether() {
		return tether;
	}

	public void setHotspot(int hotspot) {
		this.hotspot = hotspot;
	}

	public int getRoaming() {
		return roaming;
	}

	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	public int getExtraData() {
		return extraData;
	}

	public void setAddedPrice(int addedPrice) {
		this.addedPrice = addedPrice;
	}

	public int getCashback() {
		return cashback;
	}

	public void setLimitAmount(int limitAmount) {
		this.limitAmount = limitAmount;
	}

	public int getHotspot() {
		return hotspot;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getWifi() {
		return wifi;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPeriodLabel(String text) {
		this.periodLabel = text;
	}

	public void setPeriodText(String text) {
		this.periodText = text;
	}

	@Override
	public Object clone() {
		Plan newPlan = new Plan();
		newPlan.code = code;
		newPlan.price = this.price;
		newPlan.telecom = this.telecom;
		newPlan.title = this.title;
		newPlan.subtitle = this.subtitle;
		newPlan.name = this.name;
		newPlan.category = this.category;
		newPlan.detail = this.detail;
		newPlan.summary = this.summary;
		newPlan.network = this.network;
		newPlan.amount = this.amount;
		newPlan.extraAmount = this.extraAmount;
		newPlan.bonus = this.bonus;
		newPlan.sharedData = this.sharedData;
		newPlan.sms = this.sms;
		newPlan.voice = this.voice;
		newPlan.video = this.video;
		newPlan.tether = this.tether;
		newPlan.hotspot = this.hotspot;
		newPlan.extraData = this.extraData;
		newPlan.callMinutes = this.callMinutes;
		newPlan.addedPrice = this.addedPrice;
		newPlan.maxPrice = this.maxPrice;
		newPlan.minPrice = this.minPrice;
		newPlan.baseDiscount = this.baseDiscount;
		newPlan.roaming = this.roaming;
		newPlan.wifi = this.wifi;
		newPlan.cashback = this.cashback;
		newPlan.contractMonths = this.contractMonths;
		newPlan.limitAmount = this.limitAmount;
		newPlan.renewal = this.renewal;
		newPlan.periodText = this.periodText;
		newPlan.periodLabel = this.periodLabel;
		newPlan.months = this.months;
		newPlan.shownMonths = this.shownMonths;
		newPlan.info = this.info;
		newPlan.visible = this.visible;
		newPlan.enabled = this.enabled;
		newPlan.optionPrices.clear();
		for (Object key : this.optionPrices.keySet()) {
			newPlan.optionPrices.put(key, this.optionPrices.get(key));
		}
		newPlan.sortOrder = this.sortOrder;
		newPlan.memo = this.memo;
		newPlan.discountType = this.discountType;
		return newPlan;
	}

	public Plan() {
	}

	public int describeContents() {
		return 0;
	}

	public void setRenewal(int renewal) {
		this.renewal = renewal;
	}

	public int getAddedPrice() {
		return this.addedPrice;
	}

	/**
	 * The write order here is the read order in Plan(Parcel), so adding, removing or reordering a
	 * field must change both. Enums are written by name, with a null string for null. Option
	 * entries are written as a count followed by name/value pairs. discountType is written as a
	 * Serializable.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.code);
		parcel.writeInt(this.price);
		if (this.telecom == null) {
			parcel.writeString(null);
		} else {
			parcel.writeString(this.telecom.name());
		}
		parcel.writeString(this.title);
		parcel.writeString(this.subtitle);
		parcel.writeString(this.name);
		parcel.writeString(this.category);
		parcel.writeString(this.detail);
		parcel.writeString(this.summary);
		if (this.network == null) {
			parcel.writeString(null);
		} else {
			parcel.writeString(this.network.name());
		}
		parcel.writeInt(this.amount);
		parcel.writeInt(this.extraAmount);
		parcel.writeInt(this.bonus);
		parcel.writeInt(this.sharedData);
		parcel.writeInt(this.sms);
		parcel.writeInt(this.voice);
		parcel.writeInt(this.video);
		parcel.writeInt(this.tether);
		parcel.writeInt(this.hotspot);
		parcel.writeInt(this.extraData);
		parcel.writeInt(this.callMinutes);
		parcel.writeInt(this.addedPrice);
		parcel.writeInt(this.maxPrice);
		parcel.writeInt(this.minPrice);
		parcel.writeInt(this.baseDiscount);
		parcel.writeInt(this.roaming);
		parcel.writeInt(this.wifi);
		parcel.writeInt(this.cashback);
		parcel.writeInt(this.contractMonths);
		parcel.writeInt(this.limitAmount);
		parcel.writeInt(this.renewal);
		parcel.writeString(this.periodText);
		parcel.writeString(this.periodLabel);
		parcel.writeInt(this.months);
		parcel.writeInt(this.shownMonths);
		parcel.writeString(this.info);
		// flags are written inverted: 0 stands for true
		parcel.writeInt(this.visible ? 0 : 1);
		parcel.writeInt(this.enabled ? 0 : 1);
		// The count goes first so the reader knows how many name/value pairs follow.
		parcel.writeInt(this.optionPrices.size());
		for (Object key : this.optionPrices.keySet()) {
			parcel.writeString(((Option) key).name());
			parcel.writeInt(((Integer) this.optionPrices.get(key)).intValue());
		}
		parcel.writeInt(this.sortOrder);
		parcel.writeString(this.memo);
		parcel.writeSerializable(this.discountType);
	}

	/**
	 * Reads values in the same sequence writeToParcel writes them. An empty or null carrier or
	 * network name becomes null. A name with no matching constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	public Plan(Parcel parcel) {
		this.visible = true;
		this.enabled = true;
		this.optionPrices = new HashMap();
		this.code = parcel.readString();
		this.price = parcel.readInt();
		String telecomName = parcel.readString();
		if (StringUtils.isEmpty(telecomName)) {
			this.telecom = null;
		} else {
			this.telecom = MobileCarrier.valueOf(telecomName);
		}
		this.title = parcel.readString();
		this.subtitle = parcel.readString();
		this.name = parcel.readString();
		this.category = parcel.readString();
		this.detail = parcel.readString();
		this.summary = parcel.readString();
		String networkName = parcel.readString();
		if (StringUtils.isEmpty(networkName)) {
			this.network = null;
		} else {
			this.network = ServiceType2.valueOf(networkName);
		}
		this.amount = parcel.readInt();
		this.extraAmount = parcel.readInt();
		this.bonus = parcel.readInt();
		this.sharedData = parcel.readInt();
		this.sms = parcel.readInt();
		this.voice = parcel.readInt();
		this.video = parcel.readInt();
		this.tether = parcel.readInt();
		this.hotspot = parcel.readInt();
		this.extraData = parcel.readInt();
		this.callMinutes = parcel.readInt();
		this.addedPrice = parcel.readInt();
		this.maxPrice = parcel.readInt();
		this.minPrice = parcel.readInt();
		this.baseDiscount = parcel.readInt();
		this.roaming = parcel.readInt();
		this.wifi = parcel.readInt();
		this.cashback = parcel.readInt();
		this.contractMonths = parcel.readInt();
		this.limitAmount = parcel.readInt();
		this.renewal = parcel.readInt();
		this.periodText = parcel.readString();
		this.periodLabel = parcel.readString();
		this.months = parcel.readInt();
		this.shownMonths = parcel.readInt();
		this.info = parcel.readString();
		// The first int is the visible flag and the second the enabled flag. 0 means true and any
		// other value means false, mirroring the inverted write. The local named visible actually
		// carries the enabled value.
		int visibleFlag = parcel.readInt();
		boolean visible = true;
		this.visible = visibleFlag == 0;
		if (parcel.readInt() != 0) {
			visible = false;
		}
		this.enabled = visible;
		int optionsSize = parcel.readInt();
		for (int i = 0; i < optionsSize; i++) {
			// Each option name is turned back into an Option constant with valueOf, so a name that
			// no longer exists fails here.
			this.optionPrices.put(Option.valueOf(parcel.readString()), Integer.valueOf(parcel.readInt()));
		}
		this.sortOrder = parcel.readInt();
		this.memo = parcel.readString();
		this.discountType = (DiscountType) parcel.readSerializable();
	}

	/**
	 * Copies every field from plan. The option map is a new HashMap built from plan's entries, so
	 * its contents can change independently of the source.
	 */
	public Plan(Plan plan) {
		this.visible = true;
		this.enabled = true;
		this.optionPrices = new HashMap();
		this.code = plan.code;
		this.price = plan.price;
		this.telecom = plan.telecom;
		this.title = plan.title;
		this.subtitle = plan.subtitle;
		this.name = plan.name;
		this.category = plan.category;
		this.detail = plan.detail;
		this.summary = plan.summary;
		this.network = plan.network;
		this.amount = plan.amount;
		this.extraAmount = plan.extraAmount;
		this.bonus = plan.bonus;
		this.sharedData = plan.sharedData;
		this.sms = plan.sms;
		this.voice = plan.voice;
		this.video = plan.video;
		this.tether = plan.tether;
		this.hotspot = plan.hotspot;
		this.extraData = plan.extraData;
		this.callMinutes = plan.callMinutes;
		this.addedPrice = plan.addedPrice;
		this.maxPrice = plan.maxPrice;
		this.minPrice = plan.minPrice;
		this.baseDiscount = plan.baseDiscount;
		this.roaming = plan.roaming;
		this.wifi = plan.wifi;
		this.cashback = plan.cashback;
		this.contractMonths = plan.contractMonths;
		this.limitAmount = plan.limitAmount;
		this.renewal = plan.renewal;
		this.periodText = plan.periodText;
		this.periodLabel = plan.periodLabel;
		this.months = plan.months;
		this.shownMonths = plan.shownMonths;
		this.info = plan.info;
		this.visible = plan.visible;
		this.enabled = plan.enabled;
		this.optionPrices = new HashMap(plan.optionPrices);
		Iterator it = plan.optionPrices.keySet().iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			this.optionPrices.put(obj, plan.optionPrices.get(obj));
		}
		this.sortOrder = plan.sortOrder;
		this.memo = plan.memo;
		this.discountType = plan.discountType;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild Plan objects from a Parcel.
	 * createFromParcel delegates to the Plan(Parcel) constructor.
	 */
	public static final Creator<Plan> CREATOR = new Creator<Plan>() {
		public Plan createFromParcel(Parcel parcel) {
			return new Plan(parcel);
		}

		public Plan[] newArray(int i) {
			return new Plan[i];
		}
	};

	/**
	 * Stores the caller's map itself, so later changes made through either reference show up in
	 * this plan, its fees and its parcel output.
	 */
	public void setOptionPrices(HashMap hashMap) {
		this.optionPrices = hashMap;
	}

	public void setAmount(int i) {
		this.amount = i;
	}

	public void setSharedData(int i) {
		this.sharedData = i;
	}

	public void setSms(int i) {
		this.sms = i;
	}

	/**
	 * Returns the live map, so changes made by the caller act directly on this plan's option
	 * prices.
	 */
	public HashMap getOptionPrices() {
		return this.optionPrices;
	}

	public void setExtraAmount(int i) {
		this.extraAmount = i;
	}

	public void setPrice(int i) {
		this.price = i;
	}

	public void setBonus(int i) {
		this.bonus = i;
	}

	public void setShownMonths(int i) {
		this.shownMonths = i;
	}

	public void setInfo(String str) {
		this.info = str;
	}

	public void setVisible(boolean z) {
		this.visible = z;
	}

	public void setEnabled(boolean z) {
		this.enabled = z;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	/**
	 * The carrier decides the rounding in computeFee, the month hiding in getMonths and
	 * getShownMonths, and the rules in isAvailable and getOptionPrice.
	 */
	public void setTelecom(MobileCarrier mobileCarrier) {
		this.telecom = mobileCarrier;
	}

	/**
	 * The service type decides whether computeFee returns the amount untouched and whether the TV
	 * half-price rule applies in getOptionPrice.
	 */
	public void setNetwork(ServiceType2 serviceType2) {
		this.network = serviceType2;
	}
}
