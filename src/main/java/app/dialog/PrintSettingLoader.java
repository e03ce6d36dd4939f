/*
 * Loads the member's print settings and stores the first result item on the fragment. When the
 * status is not "Y", it builds default settings instead. It copies the settings into the list
 * fragment's arguments when that fragment exists, then sets hasSettings and calls notifyLoadDone.
 */
package app.dialog;

import android.content.Context;

import app.plan2.ThemeSettings;

import app.api2.SaveResultClient;
import app.api2.ServerResult;

class PrintSettingLoader extends SaveResultClient {
	PrintSettingLoader(FormLoadThread loader, Context context, EditMode editMode) {
		super(context, editMode);
		this.loader = loader;
	}

	final FormLoadThread loader;
	
	@Override
	public void onResult(int code, ServerResult res) {
		if (res.getStatus().equals("Y")) {

			loader.formFragment.printSetting = (ThemeSettings) res.getItems().get(0);
		} else {

			// The fallback defaults are FREE font, BIG size, PEN and ALL scope.
			loader.formFragment.printSetting = new ThemeSettings();
			loader.formFragment.printSetting.setFont(ThemeSettings.FontType.FREE);
			loader.formFragment.printSetting.setSize(ThemeSettings.SizeType.BIG);
			loader.formFragment.printSetting.setPen(ThemeSettings.PenType.PEN);
			loader.formFragment.printSetting.setScope(ThemeSettings.ScopeType.ALL);
		}
		loader.hasSettings = true;
		if (loader.formFragment.listFragment != null) {

			loader.formFragment.listFragment.getArguments().putParcelable(
					"_P_SETTING", loader.formFragment.printSetting);
		}
		FormLoadThread.notifyLoadDone(loader);
	}

}
