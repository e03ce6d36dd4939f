/*
 * Keeps one selected guidebook entry as an immutable index, category, title and count, and can be
 * sent through a Parcel. equals and hashCode cover all four fields, and writeToParcel and
 * SelectedDataCreator must agree on the field order.
 */
package app.guidebook;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 가이드북 선택 아이템 모델 클래스
 *
 * @property index index 값
 * @property category category
 * @property title 제목
 * @property count 선택 카운트
 */
public final class GuidebookSelectedData implements Parcelable {
	
	/**
	 * String index;
	 * idx 값
	 */
	private final String index;
	
	/**
	 * String category;
	 */
	private final String category;
	
	/**
	 * String title;
	 * 제목
	 */
	private final String title;
	
	/**
	 * int count;
	 * 선택 카운트
	 */
	private final int count;
	
	/**
	 * 생성자
	 *
	 * @param index    index 값
	 * @param category category
	 * @param title    제목
	 * @param count    선택 카운트
	 */
	public GuidebookSelectedData(String index, String category, String title, int count) {
		
		// Only index and title are required to be non-null; category is accepted as null. The
		// check's message labels index as idx.
		Intrinsics.checkNotNullParameter(index, "idx");
		Intrinsics.checkNotNullParameter(title, "title");
		
		this.index = index;
		this.category = category;
		this.title = title;
		this.count = count;
	}
	
	/**
	 * Creator 클래스
	 */
	public final static Creator<GuidebookSelectedData> CREATOR = new SelectedDataCreator();
	
	public final String getCategory() {
		return category;
	}
	
	public final int getCount() {
		return count;
	}
	
	public final String getIndex() {
		return index;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object other) {
		
		if (this == other) {
			return true;
		}
		
		if (!(other instanceof GuidebookSelectedData)) {
			return false;
		}
		
		GuidebookSelectedData data = (GuidebookSelectedData) other;
		// Null-safe comparisons through Intrinsics.areEqual let two entries with null categories
		// be equal.
		if (!Intrinsics.areEqual(index, data.index)) {
			return false;
		}
		
		if (!Intrinsics.areEqual(category, data.category)) {
			return false;
		}
		
		if (!Intrinsics.areEqual(title, data.title)) {
			return false;
		}
		
		if (count != data.count) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		
		// index and title are hashed directly because the constructor rejects null for them, while
		// a null category contributes 0.
		int hashCode = index.hashCode();
		hashCode = 31 * hashCode + (category == null ? 0 : category.hashCode());
		hashCode = 31 * hashCode + title.hashCode();
		hashCode = 31 * hashCode + getCount();
		
		return hashCode;
	}
	
	@Override
	public String toString() {
		return "GuidebookSelectedData(idx=" + this.index + ", category=" + this.category + ", title=" + this.title + ", count=" + this.count + ")";
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		Intrinsics.checkNotNullParameter(out, "out");
		// The four values are written in the order the constructor takes them, which is the order
		// createFromParcel reads them back.
		out.writeString(index);
		out.writeString(category);
		out.writeString(title);
		out.writeInt(count);
	}
	
	public static final class SelectedDataCreator implements Creator {
		
		@Override
		public GuidebookSelectedData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null index or title read from the parcel fails the constructor's check.
			return new GuidebookSelectedData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
		}
		
		@Override
		public GuidebookSelectedData[] newArray(int size) {
			return new GuidebookSelectedData[size];
		}
	}
}
