/*
 * Loads device plans for a service type and waits for the result. When the load completes, it
 * clears the cart's alternate main products. If the server answered "Y" with at least one item,
 * the first item goes into slot 0. It then reports the row position and plans to onProductSelected
 * and dismisses the dialog.
 */
package app.core.monkeysphone;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.plan2.CableData;
import app.plan2.Plan;
import app.plan2.ServiceType2;

class ItemPickerDialog extends DevicePlanLoader {
    final Plan basePlan;
    final DialogFragment dialog;
    final ActCableDetail detail;
    final Plan plan;
    final int position;

    ItemPickerDialog(ActCableDetail actCableDetail, Context context, DevicePlanLoader.ListMode mode, ServiceType2 serviceType, int position, Plan plan, Plan basePlan, DialogFragment dialog) {
        super(context, mode, serviceType);
        this.detail = actCableDetail;
        this.position = position;
        this.plan = plan;
        this.basePlan = basePlan;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int i, ServerResult result) {
        CableData cartState = detail.cableInfo;
        // The clear happens before the status check, so a failed or empty load leaves no alternate
        // product in the cart.
        cartState.clearArray(cartState.getMainAltProducts());
        if (result.getStatus().equals("Y") && result.getItems() != null && result.getItems().size() > 0) {
            detail.cableInfo.setMainAltProduct(0, (Plan) result.getItems().get(0), false);
        }
        detail.onProductSelected(position, plan, basePlan);
        dialog.dismiss();
    }
}
