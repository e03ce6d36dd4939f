/*
 * Holds one guidebook list row that also carries a telecom string, a telecom display name and two
 * int image values, and can be passed between Android components as a Parcel. The main constructor
 * and copy reject null for idx, category, title, img and telecom, while telecomName may stay null.
 * The masked constructor swaps in defaults bit by bit, and copy$default instead takes masked
 * values from an existing row. Both end in the main constructor, so its null checks always run.
 * writeToParcel and EtcDataCreator must handle the 13 fields in the same order, because a Parcel
 * stores values by position only.
 */
package app.guidebook;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuidebookEtcData implements GuidebookData, Parcelable {
	public final static Creator<GuidebookEtcData> CREATOR = new EtcDataCreator();
	/**
	 * Image is final and has no setter, so a row with a different image has to be made through
	 * copy. Index, category and title have no setters in this class either.
	 */
	private final String image;

	private String index;
	private String category;
	private String title;
	private int viewType;
	private int contentType;
	private String telecom;
	private String telecomName;
	private int telecomImage;
	private int subTelecomImage;
	/**
	 * selected, guideCount and listPosition have setters and are part of equals and hashCode, so
	 * calling those setters changes both results for this row.
	 */
	private boolean selected;
	private int guideCount;
	private int listPosition;

	/**
	 * Only the five parameters checked below must be non-null; telecomName is stored as given, and
	 * the ints are kept without range checks.
	 */
	public GuidebookEtcData(String idx, String category, String title, String img, int viewType,
							int contentType, String telecom, String telecomName, int telecomImage,
							int subTelecomImage, boolean isSelected,
							int guideCount,
							int listPosition) {
		Intrinsics.checkNotNullParameter(idx, "idx");
		Intrinsics.checkNotNullParameter(category, "category");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(img, "img");
		Intrinsics.checkNotNullParameter(telecom, "telecom");

		this.index = idx;
		this.category = category;
		this.title = title;
		this.image = img;
		this.viewType = viewType;
		this.contentType = contentType;
		this.telecom = telecom;
		this.telecomName = telecomName;
		this.telecomImage = telecomImage;
		this.subTelecomImage = subTelecomImage;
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
		// Returns true at once for the same reference; otherwise all 13 fields are compared.
		// Strings use Intrinsics.areEqual, so two null telecomName values count as equal.
		if (this == other) {
			return true;
		}

		// A null argument fails this instanceof test, and so does any other row type even when
		// their shared fields match.
		if (other instanceof GuidebookEtcData == false) {
			return false;
		}

		GuidebookEtcData data = (GuidebookEtcData) other;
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

		if (Intrinsics.areEqual(telecom, data.telecom) == false) {
			return false;
		}

		if (Intrinsics.areEqual(telecomName, data.telecomName) == false) {
			return false;
		}

		if (telecomImage != data.telecomImage) {
			return false;
		}

		if (subTelecomImage != data.subTelecomImage) {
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
		// Folds the same 13 fields that equals compares, multiplying by 31 before each step, and
		// int overflow simply wraps. Index, category, title, image and telecom are hashed directly
		// because the constructor rejects null for them.
		int hashCode = getIndex().hashCode();
		hashCode = 31 * hashCode + getCategory().hashCode();
		hashCode = 31 * hashCode + getTitle().hashCode();
		hashCode = 31 * hashCode + getImage().hashCode();
		hashCode = 31 * hashCode + getViewType();
		hashCode = 31 * hashCode + getContentType();
		hashCode = 31 * hashCode + telecom.hashCode();
		hashCode = 31 * hashCode + (telecomName == null ? 0 : telecomName.hashCode());
		hashCode = 31 * hashCode + telecomImage;
		hashCode = 31 * hashCode + subTelecomImage;
		// A boolean adds 1 or 0; two steps follow, so rows differing only in selection end up 961
		// (31 × 31) apart, modulo int wrapping.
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
	 * Builds a new row purely from the 13 arguments without reading this one, so the caller
	 * supplies every value; copy$default fills unchanged ones from an existing row.
	 */
	public final GuidebookEtcData copy(String idx, String category, String title, String img, int viewType,
									   int contentType, String telecom, String telecomName, int telecomImage,
									   int subTelecomImage, boolean isSelected,
									   int guideCount,
									   int listPosition) {
		Intrinsics.checkNotNullParameter(idx, "idx");
		Intrinsics.checkNotNullParameter(category, "category");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(img, "img");
		Intrinsics.checkNotNullParameter(telecom, "telecom");

		return new GuidebookEtcData(idx, category, title, img, viewType, contentType, telecom,
				telecomName, telecomImage, subTelecomImage, isSelected, guideCount, listPosition);
	}

	/**
	 * Each set mask bit takes that parameter from guidebookEtcData instead of the argument, with
	 * bits in declaration order from 1 (idx) to 4096 (listPosition). For example, mask 8187 (8191
	 * minus 4) copies everything except title, which comes from the title argument.
	 */
	public static GuidebookEtcData copy$default(GuidebookEtcData guidebookEtcData, String idx, String category,
										String title, String img, int viewType, int contentType, String telecom,
										String telecomName, int telecomImage, int subTelecomImage, boolean isSelected,
										int guideCount,
										int listPosition, int mask, Object handler) {
		if ((mask & 1) != 0) {
			idx = guidebookEtcData.getIndex();
		}

		if ((mask & 2) != 0) {
			category = guidebookEtcData.getCategory();
		}

		if ((mask & 4) != 0) {
			title = guidebookEtcData.getTitle();
		}

		if ((mask & 8) != 0) {
			img = guidebookEtcData.getImage();
		}

		if ((mask & 16) != 0) {
			viewType = guidebookEtcData.getViewType();
		}

		if ((mask & 32) != 0) {
			contentType = guidebookEtcData.getContentType();
		}

		if ((mask & 64) != 0) {
			telecom = guidebookEtcData.telecom;
		}

		if ((mask & 128) != 0) {
			telecomName = guidebookEtcData.telecomName;
		}

		if ((mask & 256) != 0) {
			telecomImage = guidebookEtcData.telecomImage;
		}

		if ((mask & 512) != 0) {
			subTelecomImage = guidebookEtcData.subTelecomImage;
		}

		if ((mask & 1024) != 0) {
			isSelected = guidebookEtcData.isSelected();
		}

		if ((mask & 2048) != 0) {
			guideCount = guidebookEtcData.getGuideCount();
		}

		if ((mask & 4096) != 0) {
			listPosition = guidebookEtcData.getListPosition();
		}

		return guidebookEtcData.copy(idx, category, title, img, viewType, contentType, telecom, telecomName,
				telecomImage, subTelecomImage, isSelected, guideCount, listPosition);
	}

	public final int getSubTelecomImage() {
		return subTelecomImage;
	}

	public final String getTelecom() {
		return telecom;
	}

	public final int getTelecomImage() {
		return telecomImage;
	}

	@Override
	public String toString() {
		return "GuidebookEtcData(idx=" + this.getIndex() + ", category=" + this.getCategory() + ", title=" +
				this.getTitle() + ", img=" + this.getImage() + ", viewType=" + this.getViewType() +
				", contentType=" + this.getContentType() + ", telecom=" + this.telecom +
				", telecomName=" + this.telecomName + ", telecomImage=" + this.telecomImage +
				", subTelecomImage=" + this.subTelecomImage + ", isSelected=" + this.isSelected() +
				", guideCount=" + this.getGuideCount() + ", listPosition=" + this.getListPosition() + ")";
	}

	/**
	 * Writes 13 values in the fixed order that EtcDataCreator reads back; selected goes out as the
	 * int 1 or 0. Adding or reordering a field means changing both sides together.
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
		out.writeString(this.telecom);
		out.writeString(this.telecomName);
		out.writeInt(this.telecomImage);
		out.writeInt(this.subTelecomImage);
		out.writeInt(this.selected ? 1 : 0);
		out.writeInt(this.guideCount);
		out.writeInt(this.listPosition);
	}

	// Default-argument constructor: each set bit in mask replaces that parameter with its default value
	public GuidebookEtcData(String idx, String category, String title, String img, int viewType,
							int contentType, String telecom, String telecomName, int telecomImage,
							int subTelecomImage, boolean isSelected, int guideCount,
							int listPosition, int mask, DefaultConstructorMarker marker) {
		// Bits 1, 2, 4, 8 and 64 give empty strings; 128 gives a null telecomName; 16, 256, 512
		// and 4096 give 0; 32 gives contentType 102; 1024 gives false; 2048 gives guideCount 1.
		// Masked nulls are replaced before the main constructor checks them.
		this((mask & 1) != 0 ? "" : idx,
				(mask & 2) != 0 ? "" : category,
				(mask & 4) != 0 ? "" : title,
				(mask & 8) != 0 ? "" : img,
				(mask & 16) != 0 ? 0 : viewType,
				(mask & 32) != 0 ? 102 : contentType,
				(mask & 64) != 0 ? "" : telecom,
				(mask & 128) != 0 ? null : telecomName,
				(mask & 256) != 0 ? 0 : telecomImage,
				(mask & 512) != 0 ? 0 : subTelecomImage,
				(mask & 1024) != 0 ? false : isSelected,
				(mask & 2048) != 0 ? 1 : guideCount,
				(mask & 4096) != 0 ? 0 : listPosition);
	}

	public static final class EtcDataCreator implements Creator {

		@Override
		public final GuidebookEtcData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads the values in the order writeToParcel wrote them, and any nonzero int restores
			// selected as true. A null read for idx, category, title, img or telecom fails the
			// constructor's check.
			return new GuidebookEtcData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
					parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt());
		}

		@Override
		public final GuidebookEtcData[] newArray(int size) {
			return new GuidebookEtcData[size];
		}

	}

	/** An empty row; GuidebookAdapter fills its header fields. */
	public GuidebookEtcData() {
		// Mask 8191 sets all 13 bits (1 through 4096), so every argument passed here is replaced.
		// The row gets contentType 102, guideCount 1, and otherwise empty strings, a null
		// telecomName, zeros and false.
		this(null, null, null, null, 0, 0, null, null, 0, 0, false, 0, 0, 8191, null);
	}

	/**
	 * viewType, telecom and the two telecom image values can be changed after construction; each
	 * change also alters equals and hashCode.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setTelecom(String telecom) {
		this.telecom = telecom;
	}

	public void setTelecomImage(int telecomImage) {
		this.telecomImage = telecomImage;
	}

	public void setSubTelecomImage(int subTelecomImage) {
		this.subTelecomImage = subTelecomImage;
	}

	public String getTelecomName() {
		return telecomName;
	}
}
