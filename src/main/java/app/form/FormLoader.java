package app.form;

import android.content.Context;

import java.util.List;

import app.api2.ServerResult;
import app.api2.ServiceRequest;

/**
 * The member's favourite print forms (the form list's stars) through the bookmark requests of
 * ServiceRequest: the list of favourite form codes, and adding or removing one.
 */
public class FormLoader {

    public interface ListCallback {
        void onList(List<String> items);
    }

    public interface StatusCallback {
        void onStatus(String status);
    }

    /** The codes come back on the main thread; null when the list could not be read. */
    public void requestFavoriteList(Context context, ServiceRequest.ServiceOp op, ServiceRequest.ServiceKind kind, ListCallback callback) {
        new ServiceRequest(context, op, kind) {
            @Override
            public void onResult(int requestCode, ServerResult result) {
                callback.onList(result.getItems());
            }
        }.setBusy(true, false);
    }

    /** Adds (INSERT) or removes (DELETE) one form code; the caller is handed the status ("Y" when done). */
    public void requestFavorite(Context context, ServiceRequest.ServiceOp op, ServiceRequest.ServiceKind kind, String code, StatusCallback callback) {
        ServiceRequest client = new ServiceRequest(context, op, kind) {
            @Override
            public void onResult(int requestCode, ServerResult result) {
                callback.onStatus(result.getStatus());
            }
        };
        client.setParameter("productIdx", code);
        client.setBusy(true, false);
    }
}
