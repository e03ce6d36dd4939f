/*
 * Delivers a loaded list of DeviceOrder items to a listener in one call.
 */
package app.core.monkeysphone;

import app.plan2.DeviceOrder;

import java.util.ArrayList;

interface ItemsCallback {
    void onItemsLoaded( ArrayList< DeviceOrder > notices );
}
