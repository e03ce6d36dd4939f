/*
 * A DevicePlanLoader whose onResult passes the token and result straight to the ResultCallback
 * given at construction. This lets RequestTracker route each addon response to its own lambda.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.DevicePlanLoader;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.plan2.ServiceType2;

class ForwardingResponseHandler extends DevicePlanLoader {
    ForwardingResponseHandler(RequestTracker outerClass, Context context, ListMode listMode, ServiceType2 serviceType, ResultCallback resultCallback) {
        super(context, listMode, serviceType);
        this.tracker = outerClass;
        this.callback = resultCallback;
    }
    final RequestTracker tracker;
    final ResultCallback callback;

    @Override
    public void onResult(int tk, ServerResult serverResult){
        this.callback.onResult(tk, serverResult);
    }
}
