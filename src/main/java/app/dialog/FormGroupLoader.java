/*
 * Fetches the list of form groups from the server and adds one tappable tab per returned label to
 * the fragment's form-type row, tagging each tab with the AgeType parsed from its label. Tapping a
 * tab that is not yet selected checks it and redraws the seller fields to match the auto-input
 * tab. It then stores the group in the list fragment's arguments and notifies the fragment.
 * onResult sets hasFormGroups on the shared FormLoadThread whether or not the request succeeded,
 * so that thread's finish check can still run.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import app.core.monkeysphone.R;

import app.plan2.AgeType;

import app.api2.FormListClient;
import app.api2.ServerResult;

class FormGroupLoader extends FormListClient {

	final FormLoadThread loader;
	FormGroupLoader(FormLoadThread loader, Context c, boolean mobile,
			FormType formType) {
		super(c, mobile, formType);
		this.loader = loader;
	}

	/**
	 * A tap on the tab that is already selected does nothing, so the fragment is not notified
	 * twice. The group goes into the list arguments before notifySelection and onFormGroupChanged
	 * are called.
	 */
	private void onFormGroupClicked(View item, View v) {
		if (!item.isSelected()) {

			SellerFormFragment.applyGroupChecked(loader.formFragment,
					SellerFormFragment.getFormTypeLayout(loader.formFragment), item, true);
			SellerFormFragment.applySellerEnabled(loader.formFragment,
					SellerFormFragment.getAutoApplyButton(loader.formFragment).isSelected());
			loader.formFragment.listFragment.getArguments().putSerializable(
					"_P_FORM_GROUP", (AgeType) item.getTag());
			loader.formFragment.notifySelection(false,
					SellerFormFragment.shouldShowCertificate(loader.formFragment));
			loader.formFragment.onFormGroupChanged();
		}
	}

	private void addFormGroupViews(List<String> groups) {
		for (int i = 0; i < groups.size(); ++i) {

			String text = groups.get(i);
			View item = SellerFormFragment.createCheckableItemFor(loader.formFragment, text);
			// The first tab gets the header background and the last gets the footer background.
			// With a single group, i is 0 and also the last index, and the start branch wins, so
			// that tab gets the header.
			boolean start = i == 0;
			boolean end = i == groups.size() - 1;

			int bgResId;
			if (start) {
				bgResId = R.drawable.sbg_print_tab_header;
			} else if (end) {
				bgResId = R.drawable.sbg_print_tab_footer;
			} else {
				bgResId = R.drawable.sbg_print_tab_middle;
			}

			item.setBackgroundResource(bgResId);
			item.setTag(AgeType.fromText(text));
			// Width 0 lets the weight share out the row. A label longer than four characters gets
			// weight 1.2 and a shorter one gets 1, so a 5-character label is about a fifth wider
			// than a 3-character one.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
			(0, LinearLayout.LayoutParams.MATCH_PARENT, text.length() > 4 ? 1.2f : 1);
			item.setLayoutParams(param);
			item.setOnClickListener(v -> 
					onFormGroupClicked(item, v)
					);
			SellerFormFragment.getFormTypeLayout(loader.formFragment).addView(item);
		}
	}
	@Override
	public void onResult(int code, ServerResult res) {
		// Any status other than "Y" adds no tabs. If the row was empty, tryFinish then finds no
		// children and dismisses the dialog.
		if (res.getStatus().equals("Y")) {

			List<String> groups = res.getItems();
			addFormGroupViews(groups);
		}
		loader.hasFormGroups = true;
		FormLoadThread.notifyLoadDone(loader);
	}
}
