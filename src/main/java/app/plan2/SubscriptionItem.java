/*
 * Describes one purchased product with names, date, code, status, quantity and image, and can be
 * searched, ranked and sent through an Android Parcel. getRank exposes the quantity, getLabel the
 * product code, and transform returns whichever of series or model name contains a search keyword.
 * The Parcel constructor and writeToParcel keep the same nine-value order, with status carried as
 * its enum name.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import app.util.StringUtils;
import app.image.ImageInfo;

public class SubscriptionItem implements Parcelable, DiscountComparator, StringTransformer {

	private String productName, categoryName,
			modelName,
			seriesName;
	private String date; /** 구매날짜 **/
	private String code; /** 제품코드(일련번호)**/

	private DeviceType status; /** 제품상태 **/
	private int quantity;
	private ImageInfo image;/** 이미지 **/

	@Override
	public int getRank() {
		return quantity;
	}

	/**
	 * Matching ignores case and checks the series name before the model name, returning null when
	 * neither contains the keyword; seriesName and keyword must be non-null, and modelName too
	 * when the series does not match.
	 */
	@Override
	public String transform(String keyword) {
		if (seriesName.toLowerCase().contains(keyword.toLowerCase())) {
			return seriesName;
		}
		if (modelName.toLowerCase().contains(keyword.toLowerCase())) {
			return modelName;
		}
		return null;
	}

	@Override
	public String getLabel() {
		return code;
	}

	/**
	 * Starts date at the all-zero placeholder that getDate(true) shows as a dash.
	 */
	public SubscriptionItem() {
		date = "0000-00-00";
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public int describeContents() {
		return 0;

	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getModelName() {
		return modelName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	/**
	 * In short form, a date that StringUtils.isEmpty reports empty, or one starting with the
	 * placeholder, becomes -, and anything longer than ten characters is cut to its first ten,
	 * such as a date followed by a time.
	 */
	public String getDate(boolean shorten) {
		if (shorten) {
			if (StringUtils.isEmpty(date) || date.startsWith("0000-00-00")) {
				return "-";
			} else {
				if (date.length() > 10) {
					return date.substring(0, 10);
				}
				return date;
			}
		} else {
			return date;
		}
	}

	public ImageInfo getImage() {
		return image;
	}

	public String getProductCode() {
		return code;
	}

	public void setStatus(DeviceType state) {
		this.status = state;
	}

	public void setProductName(String name) {
		this.productName = name;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setImage(ImageInfo image) {
		this.image = image;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName); 
		dest.writeString(categoryName);
		dest.writeString(modelName);
		dest.writeString(seriesName);
		dest.writeString(code); 
		// A null status is written under DeviceType.NULL's name, so it comes back as
		// DeviceType.NULL rather than null.
		dest.writeString( (status==null ? DeviceType.NULL : status).name()); 
		dest.writeString(date); 
		dest.writeInt(quantity);
		dest.writeParcelable(image, flags);
	}

	/**
	 * Copies each field by assignment, so the copy shares the same ImageInfo object as the source.
	 */
	public SubscriptionItem(SubscriptionItem copy) {
		this.productName = copy.productName;
		this.categoryName = copy.categoryName;
		this.modelName = copy.modelName;
		this.seriesName = copy.seriesName;
		this.code = copy.code;
		this.status = copy.status;
		this.date = copy.date;
		this.quantity = copy.quantity;
		this.image = copy.image;
	}

	public SubscriptionItem(Parcel src) {
		productName = src.readString(); 
		categoryName = src.readString();
		modelName = src.readString();
		seriesName = src.readString();
		code = src.readString(); 
		String st = src.readString();
		// valueOf throws for a null or unknown name, and any such failure falls back to
		// DeviceType.NULL.
		try {
			status = DeviceType.valueOf(st); 
		} catch (Exception e) {
			status = DeviceType.NULL;
		}
		date = src.readString(); 
		quantity = src.readInt();
		image = src.readParcelable(ImageInfo.class.getClassLoader());
	}

	public static final Creator<SubscriptionItem> CREATOR = new Creator<SubscriptionItem>() {

		@Override
		public SubscriptionItem createFromParcel(Parcel source) {
			return new SubscriptionItem(source);
		}

		@Override
		public SubscriptionItem[] newArray(int size) {
			return new SubscriptionItem[size];
		}

	};

}
