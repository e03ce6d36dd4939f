/*
 * Callback receiving a raw list of loaded items and an error code.
 */
package app.velvafen;

import java.util.ArrayList;

public interface ListCallback {
    void onListResult(ArrayList items, String errorCode);
}
