/*
 * Holds a name and an optional detail string, builds arrays of name-only items from strings, and
 * carries both fields through an Android Parcel. writeToParcel and the Parcel constructor must
 * write and read name, then detail, in the same order, or the fields come back swapped.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductItem implements Parcelable {

	public String name;
	public String detail;
	
	public ProductItem(String name) {
		this.name = name;
	}
	
	public ProductItem(String name, String detail) {
		this.name = name;
		this.detail = detail;
	}
	
	/**
	 * The list is raw, so every element must be a String, or toArray throws ArrayStoreException.
	 */
	static public ProductItem[] fromList(ArrayList strings) {
		return ProductItem.fromStrings((String[])strings.toArray(new String[strings.size()]));
	}

	/**
	 * Items built here have a null detail; an empty argument list gives an empty array.
	 */
	static public ProductItem[] fromStrings(String... strings) {
		ProductItem[] result = new ProductItem[strings.length];
		
		for(int i=0; i<result.length; i++)
			result[i] = new ProductItem(strings[i]);
		
		return result;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDetail() {
		return detail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(detail);
	}
	
	public ProductItem(Parcel in) {
		name = in.readString();
		detail = in.readString();
	}
	
	public static final Parcelable.Creator<ProductItem> CREATOR = new Parcelable.Creator() {
		@Override
		public ProductItem createFromParcel(Parcel source) {
			return new ProductItem(source);
		}
	
		@Override
		public ProductItem[] newArray(int size) {
			return new ProductItem[size];
		}
	};
	
}
