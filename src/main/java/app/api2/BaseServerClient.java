/*
 * Base for server requests: it wraps one ServerConnection, adds two fixed parameters, shows a wait
 * dialog while busy and reports errors in a dialog whose OK button runs a retry action. The
 * connection hands the raw reply to the subclass's parseResponse. The resulting ServerResult
 * reaches onResult on the main thread, and the wait dialog is hidden after that. Callers set the
 * URL and parameters first, then start the request with setBusy, request or execute.
 */
package app.api2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

import app.util.BasicDialog;
import app.util.UrlBuilder;
import app.util.WaitDialog;

public abstract class BaseServerClient implements ResponseParser, ResultCallback {

    /**
     * Each client owns one connection, and the URL, parameters, files, parser, callback and error
     * action all live on it.
     */
    ServerConnection connection;
    private Context context;
    /**
     * Text for the error dialog; null selects the default "cannot connect to the server" message.
     */
    private String errorMessage = null;
    private Runnable retryAction = null;
    private Handler handler;
    WaitDialog progressDialog;
    private ConnectionListener listener = null;

    /**
     * Leaves the URL null, so the subclass sets it later with requestData, as FormListClient does.
     */
    protected BaseServerClient(Context context) {
        this(context, null);
    }

    protected BaseServerClient(Context context, String url) {
        this.context = context;
        connection = new ServerConnection(url);
        connection.setResponseParser(this);
        connection.setResultCallback(new ResultCallback(){
            @Override
            public void onResult(int result, ServerResult response) {
                // Results are reposted to the context's main looper, so onResult and then the
                // dialog dismissal run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseServerClient.this.onResult(result, response);
                        showLoading(false);
                    }
                });
            }
        });
        // Installs the error action with the retry field, which is still null here, so until
        // setErrorAndRetry is called the OK button runs no action.
        runWithRetry(retryAction);
        connection.setConnectionListener(listener);
        handler = new Handler(context.getMainLooper());
        setParameter("APPCONNECTCODE", Build.FINGERPRINT);
        setParameter("siteUrl", UrlBuilder.domainUrl(context));
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the error action, so a later failure shows message and OK runs retryAction.
     */
    public void setErrorAndRetry(String message, Runnable retryAction) {
        errorMessage = message;
        this.retryAction = retryAction;
        runWithRetry(retryAction);
    }

    protected void disconnect() {
        connection.disconnect();
    }

    /**
     * busy is passed straight to the connection's request. The wait dialog is shown only when
     * showDurationLoading is true and is hidden once the result is delivered.
     */
    public void setBusy(boolean busy, boolean showDurationLoading) {
        if (showDurationLoading) {
            showLoading(true);
        }
        connection.request(busy);
    }

    public void showLoading(boolean loading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    if (progressDialog == null) {
                        progressDialog = new WaitDialog(context);
                    }
                    progressDialog.show();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    protected void requestData(String url) {
        connection.setUrl(url);
    }

    public void setParameter(String name, String value) {
        connection.addParameter(name, value);
    }

    public void addParam(String name, String value) {
        setParameter(name, value);
    }

    /**
     * request and execute behave exactly like setBusy.
     */
    public void request(boolean busy, boolean showDurationLoading) {
        setBusy(busy, showDurationLoading);
    }

    public void execute(boolean busy, boolean showDurationLoading) {
        setBusy(busy, showDurationLoading);
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
        if (connection != null) {
            connection.setConnectionListener(listener);
        }
    }

    protected void runWithRetry(Runnable retryAction) {
        connection.setErrorAction(new Runnable(){
            @Override
            public void run() {
                showRetryDialog(retryAction);
            }
        });
    }

    private void showRetryDialog(Runnable retryAction) {
        if (getContext() != null) {
            // Posting to the main looper lets a failure reported from a background thread open the
            // dialog on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(retryAction);
                }
            });
        }
    }

    /**
     * The view argument is not used, and a null action is skipped.
     */
    private static void runAction(Runnable action, View view) {
        if (action != null) {
            action.run();
        }
    }

    private void showErrorDialog(Runnable retryAction) {
        BasicDialog basicDialog = new BasicDialog(context);
        basicDialog.setContent(errorMessage == null ? "서버에 접속할 수 없습니다." : errorMessage);
        basicDialog.setOkButton(view -> {
            runAction(retryAction,view);
        });
        basicDialog.setCancelable(false);
        basicDialog.show();
    }

    public void sendFile(String field, File file) {
        connection.addFile(field, file);
    }

}
