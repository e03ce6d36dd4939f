/*
 * Holds one item of an add-on service guide list as mutable state. It is built directly, through
 * the masked default-argument constructor, or by copy$default, which takes the masked fields from
 * an existing item. The no-argument constructor sets every mask bit, so each field gets its
 * default. View type, the two carrier image ids, selection, guide count and list position can
 * change after construction; index, category, title, image, contentType and telecom cannot.
 * writeToParcel and the nested creator move all twelve fields through a Parcel in one fixed order.
 */
package app.guidebook;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An add-on service sign-up guide. category holds the carriers it is for (comma-separated);
 * headers (view type -1) carry the carrier's logos.
 */
public final class GuidebookBugaServiceData implements GuidebookData, Parcelable {
	/**
	 * Android's Parcelable contract looks up a public static field with exactly this name to
	 * rebuild instances, so it must not be renamed.
	 */
	public final static Creator<GuidebookBugaServiceData> CREATOR = new BugaServiceDataCreator();

	private String index;
	private String category;
	private String title;
	private String image;
	private int viewType;
	private int contentType;
	private String telecom;
	private int telecomImage;
	private int subTelecomImage;
	private boolean selected;
	private int guideCount;
	private int listPosition;

	public GuidebookBugaServiceData(String idx, String category, String title, String img, int viewType,
									int contentType, String telecom, int telecomImage, int subTelecomImage,
									boolean isSelected, int guideCount, int listPosition) {
		// The five String fields must be non-null. Each check throws, naming the parameter, before
		// any field is assigned.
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
		this.telecomImage = telecomImage;
		this.subTelecomImage = subTelecomImage;
		this.selected = isSelected;
		this.guideCount = guideCount;
		this.listPosition = listPosition;
	}

	// Default-argument constructor: each set bit in mask replaces that parameter with its default value
	public GuidebookBugaServiceData(String idx, String category, String title, String img, int viewType,
									int contentType, String telecom, int telecomImage, int subTelecomImage,
									boolean isSelected, int guideCount, int listPosition, int mask,
									DefaultConstructorMarker marker) {
		// Bit n of mask stands for the nth parameter, from idx (bit 0) to listPosition (bit 11).
		// Only contentType (101) and guideCount (1) default to something other than "", 0 or
		// false. For example, mask 48 (16+32) gives viewType 0 and contentType 101 and keeps the
		// rest as passed. The marker is not read.
		this((mask & 1) != 0 ? "" : idx,
				(mask & 2) != 0 ? "" : category,
				(mask & 4) != 0 ? "" : title,
				(mask & 8) != 0 ? "" : img,
				(mask & 16) != 0 ? 0 : viewType,
				(mask & 32) != 0 ? 101 : contentType,
				(mask & 64) != 0 ? "" : telecom,
				(mask & 128) != 0 ? 0 : telecomImage,
				(mask & 256) != 0 ? 0 : subTelecomImage,
				(mask & 512) != 0 ? false : isSelected,
				(mask & 1024) != 0 ? 1 : guideCount,
				(mask & 2048) != 0 ? 0 : listPosition);
	}

	public GuidebookBugaServiceData() {
		// 4095 is 2^12−1, so all twelve bits are set and every null and zero passed here is
		// replaced before the null checks run. The strings become "", contentType 101, guideCount
		// 1, and the rest 0 or false.
		this(null, null, null, null, 0, 0, null, 0, 0, false, 0, 0, 4095, null);
	}

	/**
	 * Reads nothing from this: every field comes from the arguments, so all twelve must be
	 * supplied, with the same non-null rule on the strings.
	 */
	public GuidebookBugaServiceData copy(String idx, String category, String title, String img, int viewType,
										 int contentType, String telecom, int telecomImage, int subTelecomImage,
										 boolean isSelected, int guideCount, int listPosition) {
		return new GuidebookBugaServiceData(idx, category, title, img, viewType, contentType, telecom,
				telecomImage, subTelecomImage, isSelected, guideCount, listPosition);
	}

	/**
	 * copy with Kotlin's default arguments: each bit of mask set (bit 0 idx ... bit 11
	 * listPosition) takes that field from data instead of the argument. handler is not read.
	 */
	public static GuidebookBugaServiceData copy$default(GuidebookBugaServiceData data, String idx, String category,
										String title, String img, int viewType, int contentType, String telecom,
										int telecomImage, int subTelecomImage, boolean isSelected, int guideCount,
										int listPosition, int mask, Object handler) {
		// With mask 0xFFF and 16.inv() = 4079 (every bit but 4), all fields but viewType come from
		// data. The null string arguments are then never used, and the null checks in the
		// constructor pass.
		return data.copy((mask & 1) != 0 ? data.index : idx, (mask & 2) != 0 ? data.category : category,
				(mask & 4) != 0 ? data.title : title, (mask & 8) != 0 ? data.image : img,
				(mask & 16) != 0 ? data.viewType : viewType, (mask & 32) != 0 ? data.contentType : contentType,
				(mask & 64) != 0 ? data.telecom : telecom, (mask & 128) != 0 ? data.telecomImage : telecomImage,
				(mask & 256) != 0 ? data.subTelecomImage : subTelecomImage, (mask & 512) != 0 ? data.selected : isSelected,
				(mask & 1024) != 0 ? data.guideCount : guideCount, (mask & 2048) != 0 ? data.listPosition : listPosition);
	}

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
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
	public String getIndex() {
		return index;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getTelecom() {
		return telecom;
	}

	public int getTelecomImage() {
		return telecomImage;
	}

	public void setTelecomImage(int telecomImage) {
		this.telecomImage = telecomImage;
	}

	public int getSubTelecomImage() {
		return subTelecomImage;
	}

	public void setSubTelecomImage(int subTelecomImage) {
		this.subTelecomImage = subTelecomImage;
	}

	/**
	 * Selection, guide count and list position are writable through the GuidebookData interface as
	 * well, not only through this class.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int getGuideCount() {
		return guideCount;
	}

	@Override
	public void setGuideCount(int guideCount) {
		this.guideCount = guideCount;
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order must match the read order in BugaServiceDataCreator.createFromParcel.
		out.writeString(index);
		out.writeString(category);
		out.writeString(title);
		out.writeString(image);
		out.writeInt(viewType);
		out.writeInt(contentType);
		out.writeString(telecom);
		out.writeInt(telecomImage);
		out.writeInt(subTelecomImage);
		// The boolean goes out as an int, 1 or 0; createFromParcel turns any non-zero int back
		// into true.
		out.writeInt(selected ? 1 : 0);
		out.writeInt(guideCount);
		out.writeInt(listPosition);
	}

	public static final class BugaServiceDataCreator implements Creator<GuidebookBugaServiceData> {

		@Override
		public GuidebookBugaServiceData createFromParcel(Parcel parcel) {
			// Java evaluates the arguments left to right, so the reads follow the write order:
			// four strings, two ints, a string, two ints, the flag and two ints. Any change to one
			// side must be made to the other.
			return new GuidebookBugaServiceData(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(),
					parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt());
		}

		@Override
		public GuidebookBugaServiceData[] newArray(int size) {
			return new GuidebookBugaServiceData[size];
		}
	}
}
