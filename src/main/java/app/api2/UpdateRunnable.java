/*
 * Runnable for the update dialog's OK button. It sends an UPDATE request through
 * UpdateStoreLauncher, which opens the returned store link and may finish the activity.
 */
package app.api2;

import androidx.appcompat.app.AppCompatActivity;

class UpdateRunnable implements Runnable{

    final AppCompatActivity activity;
    final boolean finishOnUpdate;

    UpdateRunnable(AppCompatActivity activity, boolean finishOnUpdate){

        this.activity = activity;
        this.finishOnUpdate = finishOnUpdate;
    }

    @Override
    public void run() {
        SubUrlRequest updateApp = new UpdateStoreLauncher(this, activity, SubUrlRequest.ServiceType.UPDATE);
        updateApp.setBusy(true,false);
    }
}
