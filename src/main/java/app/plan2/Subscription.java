/*
 * Holds a subscriber's current and previous carrier, contract AgeType, name, numbers, birth date
 * parts and note, plus an OrderForm whose values the getInfo accessors expose. Those accessors
 * fall back to empty or NONE defaults when the form is null. Only the carriers, contract and
 * string fields are parcelled, so an instance read from a Parcel starts with a fresh OrderForm
 * from the field initializer. copy and the copy constructor share the source's OrderForm.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;

import app.benefit.MobileCarrier;
import app.util.StringUtils;

import java.util.Locale;

public class Subscription implements Parcelable {
	/**
	 * The contract is not set here and stays null until setContract is called.
	 */
	public Subscription(MobileCarrier cur, MobileCarrier pre, String p_name, String cellphone, String phone, String birthday) {
		currentCarrier = cur;
		previousCarrier = pre;
		subscriberName = p_name;
		contactNumber = cellphone;
		phoneNumber = phone;

		// A birthday of at least 10 characters is split by position: "1990-05-17" gives year
		// "1990", month "05" and day "17". The separators are not checked, and shorter input
		// leaves the three fields null.
		if(!StringUtils.isEmpty(birthday) && 10 <= birthday.length()) {
			year = birthday.substring(0, 4);
			month = birthday.substring(5, 7);
			day = birthday.substring(8);
		}
	}

	public String getInfoValue() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return "";
		}
		return orderForm.getAccountNumber();
	}

	public String getCharAt(int index) {
		// Returns the birth-date character at index as a string; any exception, such as an index
		// out of range or a null birth date, yields an empty string.
		try {
			return ("" + getInfoKey().charAt(index));
		}
		catch(Exception ex) {
			return "";
		}
	}

	public String getInfoKey() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return "";
		}
		return orderForm.getBirthDate();
	}

	public String getInfoTitle() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return "";
		}
		return orderForm.getName();
	}

	public String getInfoDetail() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return "";
		}
		return orderForm.getPhone();
	}

	public String getInfoExtra() {
		OrderForm orderForm;

		orderForm = info;

		// Unlike the other accessors, this one also maps a null email to an empty string.
		if((orderForm != null && orderForm.getEmail() != null)) {
			return info.getEmail();
		}
		return "";
	}

	public void setContract(AgeType age) {
		contract = age;
	}

	public void setInfo(OrderForm form) {
		info = form;
	}

	public void setInfoCategory(SimPlan simPlan) {
		OrderForm orderForm;

		orderForm = info;

		// With no OrderForm, the SIM plan is dropped.
		if(orderForm != null) {
			orderForm.setSimPlan(simPlan);
		}
	}

	public SimPlan getInfoCategory() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return SimPlan.NONE;
		}
		return orderForm.getSimPlan();
	}

	public OrderForm.PaymentMethod getInfoType() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return OrderForm.PaymentMethod.NONE;
		}
		return orderForm.getPaymentMethod();
	}

	public SubscribeType getInfoStatus() {
		OrderForm orderForm;

		orderForm = info;

		if(orderForm == null) {
			return SubscribeType.NONE;
		}
		return orderForm.getSimType();
	}

	public boolean isInfoEnabled() {
		OrderForm orderForm;

		orderForm = info;

		return (orderForm != null && orderForm.isAgreedTerms());
	}

	public boolean isInfoActive() {
		OrderForm orderForm;

		orderForm = info;

		return (orderForm != null && orderForm.isAgreedMarketing());
	}

	public MobileCarrier getCurrentCarrier() {
		return currentCarrier;
	}

	public MobileCarrier getPreviousCarrier() {
		return previousCarrier;
	}

	public AgeType getContract() {
		return contract;
	}

	public String getSubscriberName() {
		// Returns an empty string whenever StringUtils.isEmpty reports the name as empty.
		return (StringUtils.isEmpty(subscriberName) ? "" : subscriberName);
	}

	public String getContactNumber() {
		return (StringUtils.isEmpty(contactNumber) ? "" : contactNumber);
	}

	public String getFormattedPhoneNumber() {
		String formatted;

		if(StringUtils.isEmpty(phoneNumber)) {
			return "";
		}
		// Formats with the default locale's country code; an empty formatted result falls back to
		// an empty string.
		formatted = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
		return ((StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(formatted)) ? "" : formatted);
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public String getNote() {
		return note;
	}

	public OrderForm getInfo() {
		return info;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order must match the Parcel constructor: three serializables, then six strings
		// and the note; info is not written.
		parcel.writeSerializable(currentCarrier);
		parcel.writeSerializable(previousCarrier);
		parcel.writeSerializable(contract);

		parcel.writeString(subscriberName);
		parcel.writeString(contactNumber);
		parcel.writeString(phoneNumber);

		parcel.writeString(year);
		parcel.writeString(month);
		parcel.writeString(day);

		parcel.writeString(note);
	}

	public void setNote(String str) {
		note = str;
	}

	@SuppressWarnings({"unchecked"})
	public Subscription copy() {
		return new Subscription(this);
	}

	protected Subscription(Subscription rhs) {
		// Every field is copied by reference, including info, so a change made through one
		// instance's OrderForm shows in the other.
		currentCarrier = rhs.currentCarrier;
		previousCarrier = rhs.previousCarrier;
		contract = rhs.contract;

		subscriberName = rhs.subscriberName;
		contactNumber = rhs.contactNumber;
		phoneNumber = rhs.phoneNumber;

		year = rhs.year;
		month = rhs.month;
		day = rhs.day;

		info = rhs.info;
		note = rhs.note;
	}

	public Subscription(Parcel parcel) {
		currentCarrier = (MobileCarrier)parcel.readSerializable();
		previousCarrier = (MobileCarrier)parcel.readSerializable();
		contract = (AgeType)parcel.readSerializable();

		subscriberName = parcel.readString();
		contactNumber = parcel.readString();
		phoneNumber = parcel.readString();

		year = parcel.readString();
		month = parcel.readString();
		day = parcel.readString();

		note = parcel.readString();
	}

	MobileCarrier currentCarrier;
	MobileCarrier previousCarrier;
	AgeType contract;
	String subscriberName;
	String contactNumber;
	String phoneNumber;
	String year;
	String month;
	String day;
	String note;
	/**
	 * Created eagerly so the getInfo accessors have a form to read until setInfo replaces it,
	 * possibly with null.
	 */
	protected OrderForm info = new OrderForm();

	public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
		public Subscription createFromParcel(Parcel parcel) {
			return new Subscription(parcel);
		}

		public Subscription[] newArray(int size) {
			return new Subscription[size];
		}
	};
}
