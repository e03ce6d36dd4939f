/*
 * Click listener that opens the activity class at one fixed position of a shared array with
 * CLEAR_TOP, using the main screen as context; MainClickHandler builds one for each comparison
 * option.
 */
package app.core.monkeysphone;

import android.content.Intent;
import android.view.View;

class ActivityLaunchListener implements View.OnClickListener {
    final MainClickHandler handler;
    final Class[] activities;
    final int index;

    public ActivityLaunchListener(MainClickHandler handler, Class[] activities, int index) {
        this.handler = handler;
        this.activities = activities;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(handler.main.getActivityContext(), activities[index]);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        handler.main.startActivity(i);
    }
}
