/*
 * Handles the reply for one add-on item requested by ProductDetailLoader, copies the returned plan
 * into that item and counts the reply on the shared loader. Once every item has replied, the items
 * are set on the probe's device as a set, fee package slot 0 is selected and the IoT package type
 * is applied through CableProbeTask.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.Plan2;
import app.plan2.ServiceType2;

/**
 * 각 상세 상품 항목의 조회 응답을 모아 최종 요금 정보로 합칩니다.
 */
class ProductDetailCallback extends DevicePlanLoader {

    final CableItem item;
    final int index;
    /**
     * Shared by every callback of one run; it holds the items array and completedCount.
     */
    final ProductDetailLoader loader;

    ProductDetailCallback(ProductDetailLoader parent, Context baseContext, ListMode mode, ServiceType2 resultType, CableItem item, int index) {
        super(baseContext, mode, resultType);

        loader = parent;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        BorrowPlan plan = null;

        // A failed reply leaves the item unchanged and marks fee package slot 0 unpaid.
        if (result.getStatus().equals("Y"))
            plan = (BorrowPlan)result.getItems().get(0);
        else
            loader.probe.loader.feePackageItems.setPaid(0, false);

        if (plan != null) {
            item.setName(plan.getName());
            item.setSubtitle(plan.getSubtitle());
            item.setKind(plan.getNetwork());
            item.setDetail(plan.getDetail());
            item.setLevel(plan.getBonus());
            item.setRank(plan.getSharedData());
            item.setPriority(plan.getSms());
            item.setVisible(plan.isVisible());
            // index points into both loader.items and the booking's IoT package items, so the two
            // arrays must line up.
            item.setCount(loader.probe.loader.booking.getIotPackageItems()[index].getCount());
            item.setSlot(plan.getFee());
            item.setLimit(plan.getSortOrder());
        }

        // Failures are counted too, so one failed reply does not stall the merge.
        loader.completedCount++;

        if (loader.completedCount == loader.items.length) {
            // Duplicate references in items collapse into a single entry.
            HashSet packageItems = new HashSet(Arrays.asList(loader.items));

            ((Plan2)loader.probe.device).setItems(packageItems);
            loader.probe.loader.feePackageItems.setSelected(0, true);
            CableProbeTask.callApplyCableType(loader.probe, ServiceType2.IOT_PACKAGE);
        }
    }
}
