/*
 * Base for sessions that fetch a form list from the server. start asks the subclass's
 * createFormListClient for a client and hands it a wrapper callback. The wrapper empties the
 * result's items unless the status is "Y", then passes the result to the caller's callback.
 * setOptions and setSubTelecom only store their values in fields.
 */
package app.util;

import android.content.Context;

import app.api2.BaseServerClient;
import app.api2.FormListClient;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;

import java.util.ArrayList;

public abstract class CallSessionBase {
    MobileCarrier subTelecom;
    ArrayList options;
    Context context;
    MobileCarrier telecom;

    public CallSessionBase(Context context, MobileCarrier telecom) {
        this.context = context;
        this.telecom = telecom;
    }

    public void start(final ResultCallback callback) {
        BaseServerClient client = createFormListClient(this.context, new ResultCallback() {
            @Override
            public void onResult(int success, ServerResult resultData) {
                // getStatus() must not return null, since equals is called on it; a null
                // resultData would also throw before the caller is reached.
                ArrayList arrayList = new ArrayList<>();
                // Items are only kept when the server reports success
                resultData.setItems(resultData.getStatus().equals("Y") ? resultData.getItems() : arrayList);
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onResult(success, resultData);
                }
            }
        });
        // When the subclass returns null, setBusy is skipped and start does nothing more.
        if (client != null) {
            client.setBusy(true, true);
        }
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public void setSubTelecom(MobileCarrier subTelecom) {
        this.subTelecom = subTelecom;
    }

    public abstract FormListClient createFormListClient(Context context, ResultCallback callback);

    protected abstract boolean isConsultingEnabled();
}
