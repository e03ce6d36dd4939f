/*
 * Receives the plan picked in the list dialog for one carrier row and turns it into a PlanInfo3.
 * It adjusts the SMS count text per carrier, then merges the result into the activity's items.
 * Finally it asks the fragment to redraw its rows.
 */
package app.printform;

import app.benefit.MobileCarrier;
import app.list2.ListDialog;
import app.plan2.Plan3;
import app.plan2.PlanInfo3;
import app.core.monkeysphone.ActSearch;
import app.util.StringUtils;

class SearchResultListener implements ListDialog.Callback {

	final ItemClickListener listener;

	SearchResultListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSelected(Object obj) {
		Plan3 plan = (Plan3) obj;
		PlanInfo3 planInfo = new PlanInfo3(this.listener.carrier,
				this.listener.subCarrier);
		String smsInfo = plan.getFormattedCount();
		// SMS text is adjusted only for LTE plans; for other plans the formatted count passes
		// through unchanged.
		if (plan.isLte()) {
			if (this.listener.carrier == MobileCarrier.SKT) {
				// SKT counts are offset by 50
				if (!plan.getFormattedCount().equals("무제한")) {
					// Any SKT count other than unlimited is rebuilt as the parsed number plus 50
					// followed by the count unit.
					smsInfo = (StringUtils.toInt(plan.getFormattedCount()) + 50) + " 건";
				}
			} else if (this.listener.carrier == MobileCarrier.KT
					&& plan.getFormattedCount().equals("0 건")) {
				// For KT a count of zero is shown as unlimited, and for LG a not-provided value is
				// shown as zero.
				smsInfo = "무제한";
			} else if (this.listener.carrier == MobileCarrier.LG
					&& plan.getFormattedCount().equals("미제공")) {
				smsInfo = "0 건";
			}
			if (this.listener.carrier == MobileCarrier.SKT
					|| this.listener.carrier == MobileCarrier.LG) {
				// Only SKT and LG run the adjusted text through the SMS price lookup.
				SearchYogumFragment.parseSmsPriceFor(this.listener.fragment, this.listener.carrier,
						smsInfo);
			}
		}
		planInfo.setPlan(plan.getName(),
				plan.getSummary(), plan.getPrice(), smsInfo, plan.getFormattedData(),
				plan.getFormattedMinutes(), plan.getNetworkType(), plan.isLte());
		((ActSearch) this.listener.fragment.getActivity()).mergeItem(this.listener.fragment.activity, planInfo);
		this.listener.fragment.refreshItems();
	}
}
