/*
 * Holds one guidebook list row that adds a category image, a type string and a type image, and can
 * be sent through a Parcel. idx, category, title and img must be non-null in the main constructor
 * and in copy; setCategory and setTitle also reject null for their fields. categoryImage, type and
 * typeImage may be null. The masked constructor swaps in defaults bit by bit, while copy$default
 * takes masked values from an existing row, and both go through the main constructor's checks.
 * writeToParcel and TransmissionDataCreator must keep the same 12-field order.
 */
package app.guidebook;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuidebookTransmissionData implements GuidebookData, Parcelable {
	public final static Creator<GuidebookTransmissionData> CREATOR = new TransmissionDataCreator();
	/**
	 * type, typeImage and image are final, so they are fixed once built and can only differ in a
	 * new row made through copy.
	 */
	private final String type;
	private final String typeImage;
	private final String image;

	private String index;
	private String category;
	/**
	 * categoryImage, category and title have setters; each change also changes equals and
	 * hashCode.
	 */
	private String categoryImage;
	private String title;
	private int viewType;
	private int contentType;
	/**
	 * selected, guideCount and listPosition change through the interface setters and are part of
	 * equals and hashCode.
	 */
	private boolean selected;
	private int guideCount;
	private int listPosition;

	/**
	 * Unlike the telecom row, only four strings are checked here; categoryImage, type and
	 * typeImage may be null.
	 */
	public GuidebookTransmissionData(String idx, String category, String title, String img, int viewType,
									  int contentType, String categoryImage, String type,
									  String typeImage, boolean isSelected,
									  int guideCount,
									  int listPosition) {
		Intrinsics.checkNotNullParameter(idx, "idx");
		Intrinsics.checkNotNullParameter(category, "category");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(img, "img");

		this.index = idx;
		this.category = category;
		this.title = title;
		this.image = img;
		this.viewType = viewType;
		this.contentType = contentType;
		this.categoryImage = categoryImage;
		this.type = type;
		this.typeImage = typeImage;
		this.selected = isSelected;
		this.guideCount = guideCount;
		this.listPosition = listPosition;
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public int getViewType() {
		return viewType;
	}

	@Override
	public int getContentType() {
		return contentType;
	}

	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getIndex() {
		return index;
	}

	@Override
	public boolean equals(Object other) {
		// Returns true at once for the same reference; otherwise all 12 fields are compared, and a
		// null argument or any other row type fails the instanceof test.
		if (this == other) {
			return true;
		}

		if (other instanceof GuidebookTransmissionData == false) {
			return false;
		}

		GuidebookTransmissionData data = (GuidebookTransmissionData) other;
		if (Intrinsics.areEqual(getIndex(), data.getIndex()) == false) {
			return false;
		}

		if (Intrinsics.areEqual(getCategory(), data.getCategory()) == false) {
			return false;
		}

		if (Intrinsics.areEqual(getTitle(), data.getTitle()) == false) {
			return false;
		}

		if (Intrinsics.areEqual(getImage(), data.getImage()) == false) {
			return false;
		}

		if (getViewType() != data.getViewType()) {
			return false;
		}

		if (getContentType() != data.getContentType()) {
			return false;
		}

		// The three nullable strings are compared through Intrinsics.areEqual, so null matches
		// only null.
		if (Intrinsics.areEqual(categoryImage, data.categoryImage) == false) {
			return false;
		}

		if (Intrinsics.areEqual(type, data.type) == false) {
			return false;
		}

		if (Intrinsics.areEqual(typeImage, data.typeImage) == false) {
			return false;
		}

		if (isSelected() != data.isSelected()) {
			return false;
		}

		if (getGuideCount() != data.getGuideCount()) {
			return false;
		}

		if (getListPosition() != data.getListPosition()) {
			return false;
		}

		return true;
	}

	@Override
	public int getGuideCount() {
		return guideCount;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setGuideCount(int guideCount) {
		this.guideCount = guideCount;
	}

	@Override
	public int hashCode() {
		// Folds the same 12 fields equals uses, multiplying by 31 before each step with wrapping
		// overflow. A row whose guideCount is one higher ends 31 higher after the final
		// listPosition step, modulo int wrapping.
		int hashCode = getIndex().hashCode();
		hashCode = 31 * hashCode + getCategory().hashCode();
		hashCode = 31 * hashCode + getTitle().hashCode();
		hashCode = 31 * hashCode + getImage().hashCode();
		hashCode = 31 * hashCode + getViewType();
		hashCode = 31 * hashCode + getContentType();
		// categoryImage, type and typeImage can be null, so each contributes 0 in that case
		// instead of calling hashCode.
		hashCode = 31 * hashCode + (categoryImage == null ? 0 : categoryImage.hashCode());
		hashCode = 31 * hashCode + (type == null ? 0 : type.hashCode());
		hashCode = 31 * hashCode + (typeImage == null ? 0 : typeImage.hashCode());
		hashCode = 31 * hashCode + (isSelected() ? 1 : 0);
		hashCode = 31 * hashCode + getGuideCount();
		hashCode = 31 * hashCode + getListPosition();

		return hashCode;
	}

	@Override
	public int getListPosition() {
		return listPosition;
	}

	@Override
	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Builds a new row from all 12 arguments without reading this one, so the caller supplies
	 * every value.
	 */
	public final GuidebookTransmissionData copy(String idx, String category, String title, String img,
												int viewType, int contentType, String categoryImage, String type,
												String typeImage, boolean isSelected,
												int guideCount,
												int listPosition) {
		Intrinsics.checkNotNullParameter(idx, "idx");
		Intrinsics.checkNotNullParameter(category, "category");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(img, "img");

		return new GuidebookTransmissionData(idx, category, title, img, viewType, contentType,
				categoryImage, type, typeImage, isSelected, guideCount, listPosition);
	}

	/**
	 * Each set mask bit takes that parameter from guidebookTransmissionData instead of the
	 * argument, with bits 1 (idx) through 2048 (listPosition) in declaration order. For example,
	 * mask 320 (64 + 256) keeps both images from the source while every other field comes from the
	 * arguments.
	 */
	public static GuidebookTransmissionData copy$default(GuidebookTransmissionData guidebookTransmissionData,
												 String idx, String category, String title, String img, int viewType,
												 int contentType, String categoryImage, String type,
												 String typeImage, boolean isSelected,
												 int guideCount,
												 int listPosition,
												 int mask, Object handler) {
		if ((mask & 1) != 0) {
			idx = guidebookTransmissionData.getIndex();
		}

		if ((mask & 2) != 0) {
			category = guidebookTransmissionData.getCategory();
		}

		if ((mask & 4) != 0) {
			title = guidebookTransmissionData.getTitle();
		}

		if ((mask & 8) != 0) {
			img = guidebookTransmissionData.getImage();
		}

		if ((mask & 16) != 0) {
			viewType = guidebookTransmissionData.getViewType();
		}

		if ((mask & 32) != 0) {
			contentType = guidebookTransmissionData.getContentType();
		}

		if ((mask & 64) != 0) {
			categoryImage = guidebookTransmissionData.categoryImage;
		}

		if ((mask & 128) != 0) {
			type = guidebookTransmissionData.type;
		}

		if ((mask & 256) != 0) {
			typeImage = guidebookTransmissionData.typeImage;
		}

		if ((mask & 512) != 0) {
			isSelected = guidebookTransmissionData.isSelected();
		}

		if ((mask & 1024) != 0) {
			guideCount = guidebookTransmissionData.getGuideCount();
		}

		if ((mask & 2048) != 0) {
			listPosition = guidebookTransmissionData.getListPosition();
		}

		// Passes through copy, so an unmasked null idx, category, title or img still fails its
		// check.
		return guidebookTransmissionData.copy(idx, category, title, img, viewType, contentType, categoryImage, type, typeImage, isSelected, guideCount, listPosition);
	}

	public final String getCategoryImage() {
		return categoryImage;
	}

	public final String getTypeImage() {
		return typeImage;
	}

	/**
	 * "<set-?>" is the name that the null check reports for the parameter.
	 */
	public void setCategory(String category) {
		Intrinsics.checkNotNullParameter(category, "<set-?>");
		this.category = category;
	}

	public final void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public void setTitle(String title) {
		Intrinsics.checkNotNullParameter(title, "<set-?>");
		this.title = title;
	}

	@Override
	public String toString() {
		return "GuidebookTransmissionData(idx=" + this.getIndex() + ", category=" + this.getCategory() +
				", title=" + this.getTitle() + ", img=" + this.getImage() + ", viewType=" + this.getViewType() +
				", contentType=" + this.getContentType() + ", categoryImage=" + this.categoryImage +
				", type=" + this.type + ", typeImage=" + this.typeImage + ", isSelected=" + this.isSelected() +
				", guideCount=" + this.getGuideCount() + ", listPosition=" + this.getListPosition() + ")";
	}

	/**
	 * viewType can change after construction, which also changes equals and hashCode.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Writes 12 values in the order TransmissionDataCreator reads them back; selected is written
	 * as the int 1 or 0. Any field change must be made on both sides.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.index);
		out.writeString(this.category);
		out.writeString(this.title);
		out.writeString(this.image);
		out.writeInt(this.viewType);
		out.writeInt(this.contentType);
		out.writeString(this.categoryImage);
		out.writeString(this.type);
		out.writeString(this.typeImage);
		out.writeInt(this.selected ? 1 : 0);
		out.writeInt(this.guideCount);
		out.writeInt(this.listPosition);
	}

	// Default-argument constructor: each set bit in mask replaces that parameter with its default value
	public GuidebookTransmissionData(String idx, String category, String title, String img, int viewType,
									  int contentType, String categoryImage, String type,
									  String typeImage, boolean isSelected, int guideCount,
									  int listPosition, int mask, DefaultConstructorMarker marker) {
		// Bits 1, 2, 4 and 8 give empty strings; 64, 128 and 256 give null; 16 and 2048 give 0; 32
		// gives contentType 100; 512 gives false; 1024 gives guideCount 1. Masked nulls are
		// replaced before the checks run.
		this((mask & 1) != 0 ? "" : idx,
				(mask & 2) != 0 ? "" : category,
				(mask & 4) != 0 ? "" : title,
				(mask & 8) != 0 ? "" : img,
				(mask & 16) != 0 ? 0 : viewType,
				(mask & 32) != 0 ? 100 : contentType,
				(mask & 64) != 0 ? null : categoryImage,
				(mask & 128) != 0 ? null : type,
				(mask & 256) != 0 ? null : typeImage,
				(mask & 512) != 0 ? false : isSelected,
				(mask & 1024) != 0 ? 1 : guideCount,
				(mask & 2048) != 0 ? 0 : listPosition);
	}

	public static final class TransmissionDataCreator implements Creator {

		@Override
		public final GuidebookTransmissionData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads the values in write order, and a nonzero int becomes selected true. A null
			// read for idx, category, title or img fails the constructor's check.
			return new GuidebookTransmissionData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt());
		}

		@Override
		public final GuidebookTransmissionData[] newArray(int size) {
			return new GuidebookTransmissionData[size];
		}
	}

	/** An empty row; GuidebookAdapter fills its header fields. */
	public GuidebookTransmissionData() {
		// Mask 4095 sets all 12 bits (1 through 2048), so every argument is replaced. The row gets
		// contentType 100, guideCount 1, empty strings for the four required strings, and null for
		// the three images and type.
		this(null, null, null, null, 0, 0, null, null, null, false, 0, 0, 4095, null);
	}
}
