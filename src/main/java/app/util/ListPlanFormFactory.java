/*
 * Builds form-list clients whose consulting flag comes from the constructor argument, not from the
 * base session. Each client passes its results on to the caller's callback. When the base class
 * holds a primary carrier, the client sends that carrier and the sub-carrier as one code in the
 * tk_idx request parameter.
 */
package app.util;

import android.content.Context;

import app.api2.FormListClient;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;

public class ListPlanFormFactory extends CallSessionBase {

    boolean enabled;

    public ListPlanFormFactory(Context context, MobileCarrier telecom, boolean enabled) {
        super(context, telecom);
        this.enabled = enabled;
    }

    @Override
    public FormListClient createFormListClient(Context context, final ResultCallback callback) {
        FormListClient client = new FormListClient(context, isConsultingEnabled(), FormListClient.FormType.FORM_LIST){

            @Override
            public void onResult(int i, ServerResult result) {
                // A null callback is allowed; the result is then dropped.
                if(callback != null) {
                    callback.onResult(i, result);
                }
            }
        };
        // Without a primary carrier no tk_idx parameter is sent.
        if (this.telecom != null) {
            client.setParameter("tk_idx", MobileCarrier.toCodeForPair(this.telecom, this.subTelecom));
        }
        return client;
    }

    @Override
    public boolean isConsultingEnabled() {
        return this.enabled;
    }
}
