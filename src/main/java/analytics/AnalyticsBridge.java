/*
 * Forwards event logging, listener registration and user-property updates straight to the wrapped
 * measurement object, adding no checks or state of its own; setUserProperty always passes true as
 * an extra fourth argument.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import k3.t_2;

public class AnalyticsBridge {
    private final u2_2 appMeasurement;

    public interface AnalyticsListener extends t_2 {
    }

    public AnalyticsBridge(u2_2 appMeasurementApi) {
        this.appMeasurement = appMeasurementApi;
    }

    public void logEvent(String reason, String name, Bundle parameters) {
        this.appMeasurement.G(reason, name, parameters);
    }

    public void registerListener(AnalyticsListener listener) {
        this.appMeasurement.b(listener);
    }

    public void setUserProperty(String id, String id2, Object obj) {
        this.appMeasurement.e(id, id2, obj, true);
    }
}
