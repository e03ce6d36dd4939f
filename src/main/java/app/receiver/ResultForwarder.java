/*
 * ResultReceiver that hands each received result code to the Listener given at construction. The
 * Handler passed to super picks the thread that runs onReceiveResult; with a null Handler, it runs
 * on the sender's thread.
 */
package app.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class ResultForwarder extends ResultReceiver {
    private final Listener listener;

    public ResultForwarder(Handler handler, Listener receiver) {
        super(handler);
        this.listener = receiver;
    }

    // Only the result code is passed on; the bundle is ignored
    @Override
    protected void onReceiveResult(int resultCode, Bundle bundle) {
        this.listener.onResult(resultCode);
    }

    public interface Listener {
        void onResult(int resultCode);
    }
}
