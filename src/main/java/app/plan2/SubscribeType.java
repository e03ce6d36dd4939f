/*
 * Enumerates subscription kinds, each carrying the display label given to its constructor; NONE
 * has an empty label.
 */
package app.plan2;

import java.util.ArrayList;

import app.benefit.MobileCarrier;

public enum SubscribeType {
	NONE(""),
	NEW("신규"),
	MNP("MNP"),
	CHANGE(
			"기변"),
	RE(
			"재가입");

	String label;

	SubscribeType(String p_title) {
		label = p_title;
	}

	public static SubscribeType[] valuesFor(MobileCarrier mobileCarrier) {
		ArrayList<SubscribeType> availableTypes;

		availableTypes = new ArrayList();

		for(SubscribeType subscribeType : values()) {
			// Keeps every type except RE, and keeps RE only for MobileCarrier.UMobi, in
			// declaration order.
			if((subscribeType != RE || (subscribeType == RE && mobileCarrier == MobileCarrier.UMobi))) {
				availableTypes.add(subscribeType);
			}
		}

		return (SubscribeType[])availableTypes.toArray(new SubscribeType[availableTypes.size()]);
	}

	public String getLabel() {
		return label;
	}
}
