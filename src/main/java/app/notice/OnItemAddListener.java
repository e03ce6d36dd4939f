/*
 * Callback fired when a row is checked, after its count is set to 1.
 */
package app.notice;

import app.plan2.DeviceOrder;

public interface OnItemAddListener {
    void onItemAdd(DeviceOrder data);
}
