/*
 * Starts an intent handed back by the plan list dialog, using the fragment that owns the click
 * listener.
 */
package app.printform;

import android.content.Intent;

import app.list2.ListDialog;

class IntentLaunchListener implements ListDialog.ResultListener{

	final ItemClickListener listener;
	
	IntentLaunchListener(ItemClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void launch(Intent obj) {
		// setFlags replaces every flag the intent already carried with this single value before
		// launch.
		obj.setFlags(67108864);
		listener.fragment.startActivity(obj);
	}
}
