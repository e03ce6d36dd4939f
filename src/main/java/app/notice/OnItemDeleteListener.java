/*
 * Callback fired when a checked row is unchecked, after its count is reset to 0.
 */
package app.notice;

import app.plan2.DeviceOrder;

public interface OnItemDeleteListener {
    void onItemDelete(DeviceOrder data);
}
