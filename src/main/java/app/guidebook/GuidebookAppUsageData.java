/*
 * Holds one app-usage guide row as a GuideItem. The id, category, title, image and content type
 * are fixed when it is built, while the view type, carrier name and both logo ids can still be
 * changed through setters. The full constructor rejects a null id, category, title or image
 * through Kotlin's null checks. The mask constructor fills in defaults before it calls the full
 * one, so the no-argument form gives an empty row of view type 0 and content type 103.
 */
package app.guidebook;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An app-usage guide (category = the carriers it is for, comma-separated); headers carry the
 * carrier's name and logos.
 */
public final class GuidebookAppUsageData implements GuideItem {
	private final String index;
	private final String category;
	private final String title;
	private final String image;
	private int viewType;
	private final int contentType;
	private String telecomName;
	private int telecomImage;
	private int subTelecomImage;

	/**
	 * telecomName is not null-checked, so it may be null.
	 */
	public GuidebookAppUsageData(String idx, String category, String title, String img, int viewType,
								 int contentType, String telecomName, int telecomImage, int subTelecomImage) {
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
		this.telecomName = telecomName;
		this.telecomImage = telecomImage;
		this.subTelecomImage = subTelecomImage;
	}

	// Default-argument constructor: each set bit in mask replaces that parameter with its default value
	public GuidebookAppUsageData(String idx, String category, String title, String img, int viewType,
								 int contentType, String telecomName, int telecomImage, int subTelecomImage,
								 int mask, DefaultConstructorMarker marker) {
		// Bits run in parameter order from 1 (idx) to 256 (subTelecomImage). For example, mask 32
		// alone keeps every argument but sets contentType to 103. Defaults replace the arguments
		// before the full constructor's null checks run, so a masked null gets through.
		this((mask & 1) != 0 ? "" : idx,
				(mask & 2) != 0 ? "" : category,
				(mask & 4) != 0 ? "" : title,
				(mask & 8) != 0 ? "" : img,
				(mask & 16) != 0 ? 0 : viewType,
				(mask & 32) != 0 ? 103 : contentType,
				(mask & 64) != 0 ? "" : telecomName,
				(mask & 128) != 0 ? 0 : telecomImage,
				(mask & 256) != 0 ? 0 : subTelecomImage);
	}

	/**
	 * Mask 511 sets all nine bits, so every null and zero passed here is replaced by its default.
	 */
	public GuidebookAppUsageData() {
		this(null, null, null, null, 0, 0, null, 0, 0, 511, null);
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

	public String getTelecomName() {
		return telecomName;
	}

	public void setTelecomName(String telecomName) {
		this.telecomName = telecomName;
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
}
