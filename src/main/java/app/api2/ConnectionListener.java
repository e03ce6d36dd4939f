package app.api2;

/**
 * Reports how far a request's upload (the files added with sendFile) has got, in percent. Called
 * on the connection's worker thread.
 */
public interface ConnectionListener {
    void onProgress(int percent);
}
