package app.core.monkeysphone;

import android.content.Context;

import app.api2.DevicePlanLoader;
import app.api2.ResultCallback2;
import app.api2.ServerResult;
import app.plan2.ServiceType2;

/**
 * Passes every result straight to the supplied callback. Per-request state such as the slot index
 * lives in that lambda.
 */
class ForwardingResponseHandler extends DevicePlanLoader {
    ForwardingResponseHandler(RequestTracker outerClass, Context context, ListMode listMode, ServiceType2 serviceType, ResultCallback2 resultCallback2) {
        super(context, listMode, serviceType);
        this.tracker = outerClass;
        this.callback = resultCallback2;
    }
    final RequestTracker tracker;
    final ResultCallback2 callback;

    @Override
    public void onResult(int tk, ServerResult serverResult){
        this.callback.onResult(tk, serverResult);
    }
}
