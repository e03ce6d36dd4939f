/*
 * Handles a tap on one carrier row of the plan screen. In manual mode it opens the plan list
 * dialog for that carrier and sub-carrier pair; in auto mode it only shows a toast saying the plan
 * cannot be changed under automatic setting.
 */
package app.printform;

import android.view.View;

import app.benefit.MobileCarrier;
import app.list2.YogumListFragment;
import app.plan2.ListType;
import app.util.ToastHelper;

class ItemClickListener implements View.OnClickListener{
	
	final SearchYogumFragment fragment;
	final MobileCarrier carrier;
	final MobileCarrier subCarrier;
	
	ItemClickListener(SearchYogumFragment fragment, MobileCarrier carrier, MobileCarrier subCarrier){
		this.fragment = fragment;
		this.carrier = carrier;
		this.subCarrier = subCarrier;
	}

	@Override
	public void onClick(View v) {
		if (fragment.manualTab.isSelected()) {
			YogumListFragment dialog = (YogumListFragment) new YogumListFragment.YogumListBuilder(
					this.carrier, this.subCarrier, ListType.LIST_YOGUM_SANGDAM)
					.create();
			// Both callbacks keep this listener so they can reach its fragment and its carrier
			// pair when the dialog reports back.
			dialog.setResultCallback(new SearchResultListener(this));
			dialog.setIntentLauncher(new IntentLaunchListener(this));
			dialog.show(
					this.fragment.getParentFragmentManager(),
					YogumListFragment.class.getSimpleName()
					);
			return;
		}
		ToastHelper.showCentered(this.fragment.activity, "자동설정 시 요금제를 변경할 수 없습니다.");
	}
}
