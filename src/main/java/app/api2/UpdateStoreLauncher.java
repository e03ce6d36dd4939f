/*
 * Handles the reply to the UPDATE request by opening the destination it names in a view intent. It
 * finishes the activity afterwards when the owning UpdateRunnable asks for it.
 */
package app.api2;

import android.content.Context;
import android.content.Intent;

import app.util.StringUtils;

class UpdateStoreLauncher extends SubUrlRequest{
    final UpdateRunnable outer;

    UpdateStoreLauncher(UpdateRunnable outer, Context context, ServiceType type){
        super(context, type);
        this.outer = outer;
    }

    @Override
    public void onResult(int requestId, ServerResult result) {
        String destination;
        // An empty message falls back to the app's own store page, built from the package name;
        // otherwise the message itself is the destination.
        if (StringUtils.isEmpty(result.getMessage())) {
            destination = "https://play.google.com/store/apps/details?id=" + outer.activity.getPackageName();
        } else {
            destination = result.getMessage();
        }
        try {
            Intent targetIntent = StringUtils.getViewIntent(destination);
            outer.activity.startActivity(targetIntent);
            if (outer.finishOnUpdate) {
                outer.activity.finish();
            }
        } catch (Exception ex) {
            // If the launch fails and the destination uses the custom store scheme, a fixed web
            // download-guide page is opened instead. The activity is finished only after a launch
            // succeeds.
            if (destination.startsWith("onestore://")) {
                try {
                    Intent targetIntent = StringUtils.getViewIntent("https://m.onestore.co.kr/mobilepoc/etc/downloadGuide.omp");
                    outer.activity.startActivity(targetIntent);
                    if (outer.finishOnUpdate) {
                        outer.activity.finish();
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            ex.printStackTrace();
        }
    }
}
