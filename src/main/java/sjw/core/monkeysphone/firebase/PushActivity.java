/*
 * Activity opened from a push notification that shows one dialog and finishes itself when that
 * dialog is dismissed. The Serializable type extra selects a PublicHolidayFragment for
 * GONGSI_PUSH. Any other or missing type shows an ImageDialogFragment zoom of the img URL, titled
 * by the title extra.
 */
package sjw.core.monkeysphone.firebase;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.BaseDialogFragment;
import app.dialog.ImageDialogFragment;

import calendar.PublicHolidayFragment;

import app.util.StringUtils;

public class PushActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isGongsi = StringUtils.getSerializableExtra(
			this.getIntent(),
			"type",
			MyFirebaseMessagingService.PushType.class
		) == MyFirebaseMessagingService.PushType.GONGSI_PUSH;

		BaseDialogFragment dialog;
		if (isGongsi) {
			dialog = new PublicHolidayFragment(false);
			dialog.setDismissListener(di -> onGongsiDismissed(di));
			dialog.show(getSupportFragmentManager(), PublicHolidayFragment.class.getSimpleName());
		} else {
			String title = getIntent().getStringExtra("title");
			String url = getIntent().getStringExtra("img");
			dialog = new ImageDialogFragment.PhotoZoomBuilder(title, url).build();
			dialog.setDismissListener(di -> onPushDismissed(di));
			dialog.show(getSupportFragmentManager(), ImageDialogFragment.class.getSimpleName());
		}
	}

	/**
	 * Finishing here leaves no empty activity behind once the dialog closes.
	 */
	private void onPushDismissed(DialogInterface dialog) {
		finish();
	}

	private void onGongsiDismissed(DialogInterface dialog) {
		finish();
	}
}
