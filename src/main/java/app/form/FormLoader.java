package app.form;

import android.content.Context;

import java.util.ArrayList;

import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.api2.ServiceRequest;

/**
 * The member's favourite print forms on the server (the bookmark calls of ServiceRequest, under
 * FORMMOBILELIKE or FORMCABLELIKE): a form added or removed by its label, and the labels listed.
 * Callbacks run on the main thread.
 */
public class FormLoader {

    public interface StatusCallback {
        void onStatus(String status);
    }

    public interface ListCallback {
        void onList(ArrayList<String> labels);
    }

    /** op is INSERT or DELETE; the callback gets the reply's status ("Y" on success). */
    public void requestFavorite(Context context, ServiceRequest.ServiceOp op, ServiceRequest.ServiceKind kind, String label, StatusCallback callback) {
        BaseServerClient client = new ServiceRequest(context, op, kind) {
            @Override
            public void onResult(int code, ServerResult result) {
                callback.onStatus(result.getStatus());
            }
        };
        client.setParameter("productIdx", label);
        client.setBusy(true, false);
    }

    /** The callback gets null when the list could not be read. */
    public void requestFavoriteList(Context context, ServiceRequest.ServiceOp op, ServiceRequest.ServiceKind kind, ListCallback callback) {
        BaseServerClient client = new ServiceRequest(context, op, kind) {
            @Override
            public void onResult(int code, ServerResult result) {
                callback.onList(result.getStatus().equals("Y") ? (ArrayList<String>) result.getItems() : null);
            }
        };
        client.setBusy(true, false);
    }
}
