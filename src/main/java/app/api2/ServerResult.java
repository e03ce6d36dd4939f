/*
 * Holds a request's status, message, note and item list, as set by parseResponse.
 */
package app.api2;

import java.util.ArrayList;

public class ServerResult {
    /**
     * This field carries the status through setStatus and getStatus and starts as "N". The field
     * named status carries the message and starts empty.
     */
    private String message = "N";
    private String status = "";
    private String note = "";
    private ArrayList items = null;

    public String getMessage() {
        if (status == null) {
            status = "";
        }
        return status;
    }

    public String getStatus() {
        return message;
    }


    public ArrayList getItems() {
        return items;
    }

    public String getNote() {
        return note;
    }

    /**
     * True only for a non-null, non-empty list.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public void setMessage(String message) {
        this.status = message;
    }

    public void setStatus(String status) {
        this.message = status != null ? status : "";
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
