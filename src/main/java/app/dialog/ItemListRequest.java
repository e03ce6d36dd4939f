/*
 * Handles the server reply for one package row's item list. Each returned item becomes a CableItem
 * added as a pay option under that row, then the row's completion callback runs. ChildBinder
 * builds and parameterises the request, and the callback is what advances the package count.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import app.api2.DevicePlanLoader;
import app.api2.ServerResult;

import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.Plan;
import app.plan2.ServiceType2;

class ItemListRequest extends DevicePlanLoader {
    final Runnable onDone;
    final ChildBinder childBinder;
    final Plan tag;

    ItemListRequest(ChildBinder binder, Context context, ListMode mode, ServiceType2 type, Plan plan, Runnable done) {
        super(context, mode, type);
        this.childBinder = binder;
        this.tag = plan;
        this.onDone = done;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
        // Items are added only when the status is "Y". Any other status adds nothing but still
        // falls through to the callback below.
        if (serverResult.getStatus().equals("Y")) {
            for (int index = 0; index < serverResult.getItems().size(); index++) {
                BorrowPlan item = (BorrowPlan) serverResult.getItems().get(index);

                CableItem cableItem = new CableItem();
                cableItem.setName(item.getProductCode());
                cableItem.setSubtitle(item.getName());
                cableItem.setKind(item.getNetwork());
                cableItem.setDetail(item.getSummary());
                cableItem.setVisible(item.isSelected());
                cableItem.setCount(1);
                cableItem.setSlot(item.getFee());
                cableItem.setLevel(item.getBonus());
                cableItem.setRank(item.getSharedData());
                cableItem.setPriority(item.getSms());

                // The row is looked up by the parent plan's product code, so every item in one
                // reply lands under the same row.
                ViewGroup containerView = (ViewGroup) IotListDialog.callFindItemView(childBinder.loader.dialog, childBinder.loader.dialog.packageList, this.tag.getProductCode());

                IotListDialog.callCreatePayOption(childBinder.loader.dialog, IotListDialog.callGetPayTypeLayout(childBinder.loader.dialog, containerView), item.getCategory(), cableItem, IotListDialog.callCreateItemClickListener(childBinder.loader.dialog));
            }
        }

        // This runs after every result, whatever its status, so each row's reply counts toward
        // finishing the package list.
        Runnable done = this.onDone;
        if (done != null) {
            done.run();
        }
    }
}
