/*
 * Contract for turning a raw response string into a ServerResult.
 */
package app.api2;

public interface ResponseParser {
    ServerResult parseResponse(String response);
}
