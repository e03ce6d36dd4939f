/*
 * Holds one immutable record of four values (an index, content text, a notice and a price), with
 * equals, hashCode and toString built from all four fields. A second constructor uses a bitmask to
 * swap any argument for an empty string or zero before calling the main one. The nested companion
 * maps a carrier to a display label, and displayNameOf forwards to it.
 */
package app.plan2;

import app.benefit.MobileCarrier;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DualNumberData {
	public static final Companion Companion = new Companion(null);
	private final String idx;
	private final String content;
	private final String notice;
	private final int price;

	public DualNumberData(String idx, String content, String notice, int price) {
		this.idx = idx;
		this.content = content;
		this.notice = notice;
		this.price = price;
	}

	public final String getContent() {
		return content;
	}

	public final String getNotice() {
		return notice;
	}

	public final int getPrice() {
		return price;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DualNumberData)) {
			return false;
		}
		DualNumberData data = (DualNumberData) other;
		// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
		// value, so equals itself tolerates null string fields.
		if (!Intrinsics.areEqual(idx, data.idx)) {
			return false;
		}
		if (!Intrinsics.areEqual(content, data.content)) {
			return false;
		}
		if (!Intrinsics.areEqual(notice, data.notice)) {
			return false;
		}
		return price == data.price;
	}

	@Override
	public int hashCode() {
		// hashCode is called directly on each string, so idx, content and notice must be non-null
		// here even though equals accepts nulls.
		return ((idx.hashCode() * 31 + content.hashCode()) * 31 + notice.hashCode()) * 31 + price;
	}

	@Override
	public String toString() {
		return "DualNumberData(idx=" + idx + ", content=" + content + ", notice=" + notice + ", price=" + price + ")";
	}

	// Each bit set in mask replaces the matching argument with its default value
	public DualNumberData(String idx, String content, String notice, int price, int mask, DefaultConstructorMarker marker) {
		// Example: mask 5 sets bits 1 and 4, so idx and notice become empty strings while content
		// and price pass through unchanged.
		this((mask & 1) != 0 ? "" : idx, (mask & 2) != 0 ? "" : content, (mask & 4) != 0 ? "" : notice, (mask & 8) != 0 ? 0 : price);
	}

	/** The carrier's name for its dual-number service. */
	public static String displayNameOf(MobileCarrier telecom) {
		return Companion.getDualNumberName(telecom);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final String getDualNumberName(MobileCarrier telecom) {
			// The carrier-group test runs before the two single-carrier comparisons, and any
			// carrier matching none of the three gets the final fallback label.
			return MobileCarrier.isSkGroup(telecom) ? "마이투넘버"
					: telecom == MobileCarrier.KT ? "듀얼번호"
					: telecom == MobileCarrier.LG ? "듀얼넘버 플러스" : "eSIM";
		}

		private Companion() {}
	}

	public enum DeferType {
		PRE_DEFFER,
		DEFFER_DEFFER,
		EXISTING_DEFFER,
		DEFFER
	}
}
