/*
 * Receives the int result code and the parsed ServerResult of a request.
 */
package app.api2;

public interface ResultCallback {
    void onResult(int result, ServerResult res);
}
