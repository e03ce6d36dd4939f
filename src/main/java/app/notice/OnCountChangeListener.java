/*
 * Callback fired after a row's count is parsed and is above zero.
 */
package app.notice;

import app.plan2.DeviceOrder;

public interface OnCountChangeListener {
    void onCountChange(DeviceOrder data);
}
