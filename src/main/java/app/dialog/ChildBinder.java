/*
 * Fetches the item list for every row of the package list and tells the shared PackageLoader when
 * all rows are done. run sends one ItemListRequest per child row. Each request's completion
 * callback raises the loader's processedCount, and when that count reaches the row count,
 * packageDone is set and tryFinish is called.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;

import app.benefit.MobileCarrier;

import app.plan2.Plan;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;

class ChildBinder implements Runnable {
    final PackageLoader loader;

    ChildBinder(PackageLoader loader) {
        this.loader = loader;
    }

    /**
     * Each row's tag must be a Plan, and its product code picks the items to fetch. setBusy comes
     * last, after all four parameters are set.
     */
    private void sendItemRequest(View itemView, Runnable done) {
        Plan tag = (Plan) itemView.getTag();
        Context context = loader.dialog.getContext();
        DevicePlanLoader.ListMode listMode = DevicePlanLoader.ListMode.LIST;
        ServiceType2 serviceType2 = ServiceType2.IOT_HUB_PACKAGE;
        BaseServerClient baseServerClient = new ItemListRequest(this, context, listMode, serviceType2, tag, done);
        baseServerClient.setParameter("tk_idx", MobileCarrier.toCode(loader.dialog.carrier));
        baseServerClient.setParameter("cd_model_type", serviceType2.name());
        baseServerClient.setParameter("cd_high_idx", tag.getProductCode());
        baseServerClient.setParameter("cd_isSOHO", IotListDialog.getServiceType(loader.dialog).equals(ServiceType.SOHO) ? "Y" : "N");
        baseServerClient.setBusy(true, false);
    }

    // Marks the package list done once every child row has reported back.
    private void onChildBound(LinearLayout packageRow) {
        loader.processedCount++;
        // Example: with three rows, the third callback takes processedCount from 2 to 3, which
        // matches the row count.
        if (loader.processedCount == packageRow.getChildCount()) {
            loader.packageDone = true;
            PackageLoader.tryFinish(loader);
        }
    }

    @Override
    public void run() {
        LinearLayout packageRow = (LinearLayout) IotListDialog.callFindListContainer(loader.dialog, loader.dialog.packageList);
        // With no rows, no request is sent and no callback would ever run, so the package load is
        // marked done here.
        if (packageRow.getChildCount() == 0) {
            loader.packageDone = true;
            PackageLoader.tryFinish(loader);
        } else {
            for (int i = 0; i < packageRow.getChildCount(); i++) {
                sendItemRequest(packageRow.getChildAt(i), () -> onChildBound(packageRow));
            }
        }
    }
}
