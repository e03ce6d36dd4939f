/*
 * Callback receiving the list that ItemAdapter.emitResult builds from its whole data map.
 */
package app.notice;

import java.util.ArrayList;

import app.plan2.DeviceOrder;

public interface OnCompleteListener {
    void onComplete(ArrayList<DeviceOrder> dataList);
}
