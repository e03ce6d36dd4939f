/*
 * Carries one rental order's plan and product text, source and target carriers, dates, payment,
 * usage, notice, extra, discount and memo text, and can be passed between Android components as a
 * Parcelable. The two argument constructors fill different subsets of fields and leave the rest
 * null, while the no-argument one leaves every field null except orderNumber. writeToParcel and
 * the Parcel constructor move the same sixteen values in the same order, so the two must be
 * changed together.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import app.benefit.MobileCarrier;

public class RentalOrder implements Parcelable {

	/**
	 * orderNumber starts as an empty string here, but the six-argument constructor can still
	 * overwrite it with null.
	 */
	String orderNumber = "", planTitle, planSummary, productName, productCode, productOption;
	MobileCarrier carrier, targetCarrier;
	String startDate, endDate;
	String paymentDetail;
	String usageInfo;
	String noticeText, extraInfo, discountText, memo;

	public RentalOrder() {
		orderNumber = "";
	}

	/**
	 * Fills only the order number, plan title and summary, product name and carriers; product
	 * code, option, dates and all other text stay null.
	 */
	public RentalOrder(String orderNumber, String planTitle, String planSummary, String productName, MobileCarrier carrier, MobileCarrier targetCarrier) {
		this.orderNumber = orderNumber;
		this.planTitle = planTitle;
		this.planSummary = planSummary;
		this.productName = productName;
		this.carrier = carrier;
		this.targetCarrier = targetCarrier;
	}


	/**
	 * Fills product and schedule details for an order without a number: orderNumber is set to an
	 * empty string, while planSummary and memo stay null.
	 */
	public RentalOrder(String planTitle, String productName, String productCode, String productOption, MobileCarrier carrier, MobileCarrier targetCarrier, String startDate, String endDate, String paymentDetail, String usageInfo, String noticeText, String extraInfo, String discountText) {
		this.orderNumber = "";
		this.planTitle = planTitle;
		this.productName = productName;
		this.productCode = productCode;
		this.productOption = productOption;
		this.carrier = carrier;
		this.targetCarrier = targetCarrier;

		this.startDate = startDate;
		this.endDate = endDate;
		this.paymentDetail = paymentDetail;
		this.usageInfo = usageInfo;
		this.noticeText = noticeText;
		this.extraInfo = extraInfo;
		this.discountText = discountText;


	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getDiscountText() {
		return discountText;
	}

	public String getPaymentDetail() {
		return paymentDetail;
	}

	public String getNoticeText() {
		return noticeText;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getUsageInfo() {
		return usageInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getProductOption() {
		return productOption;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getPlanSummary() {
		return planSummary;
	}

	public String getMemo() {
		return memo;
	}

	public MobileCarrier getTargetCarrier() {
		return targetCarrier;
	}

	public MobileCarrier getCarrier() {
		return carrier;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setDiscountText(String discountText) {
		this.discountText = discountText;
	}

	public void setProductOption(String productOption) {
		this.productOption = productOption;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setPlanTitle(String planTitle) {
		this.planTitle = planTitle;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setTargetCarrier(MobileCarrier targetCarrier) {
		this.targetCarrier = targetCarrier;
	}

	public void setCarrier(MobileCarrier carrier) {
		this.carrier = carrier;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings go through writeString, which accepts null; both carriers go through
	 * writeSerializable, so MobileCarrier has to be Serializable for this to compile.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNumber);
		dest.writeString(planTitle);
		dest.writeString(planSummary);
		dest.writeString(productName);
		dest.writeString(productCode);
		dest.writeString(productOption);
		dest.writeSerializable(carrier);
		dest.writeSerializable(targetCarrier);

		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(paymentDetail);
		dest.writeString(usageInfo);
		dest.writeString(noticeText);
		dest.writeString(extraInfo);
		dest.writeString(discountText);
		dest.writeString(memo);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them, six strings, two carriers, then
	 * eight strings; reading out of order would put values into the wrong fields.
	 */
	public RentalOrder(Parcel src) {
		orderNumber = src.readString();
		planTitle = src.readString();
		planSummary = src.readString();
		productName = src.readString();
		productCode = src.readString();
		productOption = src.readString();
		carrier = (MobileCarrier) src.readSerializable();
		targetCarrier = (MobileCarrier) src.readSerializable();

		startDate = src.readString();
		endDate = src.readString();
		paymentDetail = src.readString();
		usageInfo = src.readString();
		noticeText = src.readString();
		extraInfo = src.readString();
		discountText = src.readString();
		memo = src.readString();
	}

	/**
	 * Android's Parcelable machinery looks up this public static CREATOR field to rebuild
	 * RentalOrder objects and arrays from a Parcel.
	 */
	public static final Creator<RentalOrder> CREATOR = new Creator<RentalOrder>() {

		@Override
		public RentalOrder createFromParcel(Parcel source) {
			return new RentalOrder(source);
		}

		@Override
		public RentalOrder[] newArray(int size) {
			return new RentalOrder[size];
		}
	};

}
