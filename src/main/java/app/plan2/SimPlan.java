/*
 * Lists SIM plans, each with a carrier and Korean label; NONE has a null carrier and an empty
 * label.
 */
package app.plan2;

import app.benefit.MobileCarrier;
import java.util.ArrayList;

public enum SimPlan {
	NONE(null, ""),
	UMOBI_SIX(MobileCarrier.UMobi, "식스플랜"),
	UMOBI_BASIC(MobileCarrier.UMobi, "베이직플랜"),
	;

	MobileCarrier carrier;
	String label;

	SimPlan(MobileCarrier carrier, String label) {
		this.carrier = carrier;
		this.label = label;

	}

	public String getLabel() {
		return label;
	}

	/**
	 * Collects the constants whose carrier is the same reference as the argument, in declaration
	 * order: UMobi gives UMOBI_SIX then UMOBI_BASIC, and null gives only NONE.
	 */
	public static ArrayList plansForCarrier(MobileCarrier carrier) {
		SimPlan[] all = SimPlan.values();
		if (all == null || all.length == 0) {
			return null;
		}
		ArrayList plans = new ArrayList();
		for (SimPlan plan : SimPlan.values()) {
			if (plan.carrier == carrier) {
				if (!plans.contains(plan.label)) {
					plans.add(plan);
				}
			}
		}
		return plans;
	}
}
