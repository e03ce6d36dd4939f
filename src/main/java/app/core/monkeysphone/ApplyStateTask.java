package app.core.monkeysphone;

import java.util.ArrayList;
import java.util.Arrays;

import app.plan2.BorrowPlan;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.PlanInfo;
import app.plan2.SohoPlan;

/**
 * Runnable that puts the saved PlanInfo periods back onto the cart's product arrays. Each group is
 * restored only when the loader's matching item list is non-empty.
 */
class ApplyStateTask implements Runnable {
    final PlanInfo[] addonInfos;
    final PlanInfo[] bottomAltInfos;
    final PlanInfo[] bottomInfos;
    final PlanInfo[] iotFeeInfos;
    final PlanInfo[] iotTerminalInfos;
    final DetailLoader loader;
    final PlanInfo[] leftInfos;
    final PlanInfo[] mainInfos;
    final PlanInfo[] topProductInfos;
    final PlanInfo[] rightInfos;
    final PlanInfo[] topInfos;

    ApplyStateTask(DetailLoader loader, PlanInfo[] mainInfos, PlanInfo[] topInfos, PlanInfo[] rightInfos, PlanInfo[] leftInfos, PlanInfo[] iotFeeInfos, PlanInfo[] iotTerminalInfos, PlanInfo[] bottomInfos, PlanInfo[] bottomAltInfos, PlanInfo[] topProductInfos, PlanInfo[] addonInfos) {
        this.loader = loader;
        this.mainInfos = mainInfos;
        this.topInfos = topInfos;
        this.rightInfos = rightInfos;
        this.leftInfos = leftInfos;
        this.iotFeeInfos = iotFeeInfos;
        this.iotTerminalInfos = iotTerminalInfos;
        this.bottomInfos = bottomInfos;
        this.bottomAltInfos = bottomAltInfos;
        this.topProductInfos = topProductInfos;
        this.addonInfos = addonInfos;
    }

    /**
     * For each slot that holds both a plan and a saved info, reapplies the info's spec with false
     * and then sets its stored period. Slots where either side is null are left unchanged. infos
     * is indexed by the same position as plans, so it must be at least as long. The same array is
     * edited in place and returned.
     */
    private Plan[] restoreItems(Plan[] plans, PlanInfo[] infos) {
        for (int i = 0; i < plans.length; i++) {
            if (plans[i] != null && infos[i] != null) {
                plans[i].applyPeriod(infos[i].toSpec(), false);
                plans[i].setPeriod(infos[i].getPeriod());
            }
        }
        return plans;
    }

    /**
     * Same as restoreItems, but for Plan2 slots.
     */
    private Plan2[] restoreSlots(Plan2[] slots, PlanInfo[] infos) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && infos[i] != null) {
                slots[i].applyPeriod(infos[i].toSpec(), false);
                slots[i].setPeriod(infos[i].getPeriod());
            }
        }
        return slots;
    }

    @Override
    public void run() {
        int i = 0;
        if (!loader.internetItems.isEmpty()) {
            // After the array goes back through the setter, it is read again from cableInfo and
            // the periods are set a second time. This makes the stored periods hold on whatever
            // the setter left in place.
            loader.detail.cableInfo.setMainProducts(restoreItems(loader.detail.cableInfo.getMainProducts(), mainInfos), false);
            int i2 = 0;
            while (i2 < loader.detail.cableInfo.getMainProducts().length) {
                if (loader.detail.cableInfo.getMainProducts()[i2] != null) {
                    loader.detail.cableInfo.getMainProducts()[i2].setPeriod(mainInfos[i2].getPeriod());
                }
                i2++;
            }
        }
        if (!loader.wifiItems.isEmpty()) {
            loader.detail.cableInfo.setMainAltProducts(restoreItems(loader.detail.cableInfo.getTopNames(), topInfos), false);
            int i3 = 0;
            while (i3 < loader.detail.cableInfo.getTopNames().length) {
                if (loader.detail.cableInfo.getTopNames()[i3] != null) {
                    loader.detail.cableInfo.getTopNames()[i3].setPeriod(topInfos[i3].getPeriod());
                }
                i3++;
            }
        }
        // Right and left arrays are restored separately but written back together in one
        // setLeftAndSlots call. A group whose list is empty passes its current array back
        // unchanged.
        Plan[] rightProducts = loader.detail.cableInfo.getRightProducts();
        Plan[] leftProducts = loader.detail.cableInfo.getLeftProducts();
        if (!loader.tvItems.isEmpty()) {
            rightProducts = restoreItems(loader.detail.cableInfo.getRightProducts(), rightInfos);
        }
        if (!loader.setTopItems.isEmpty()) {
            leftProducts = restoreItems(loader.detail.cableInfo.getLeftProducts(), leftInfos);
        }
        loader.detail.cableInfo.setLeftAndSlots(rightProducts, leftProducts, false);
        // The periods are set again after the combined setter, as is done for the main products.
        if (!loader.tvItems.isEmpty()) {
            int i4 = 0;
            while (i4 < loader.detail.cableInfo.getRightProducts().length) {
                if (loader.detail.cableInfo.getRightProducts()[i4] != null) {
                    loader.detail.cableInfo.getRightProducts()[i4].setPeriod(rightInfos[i4].getPeriod());
                }
                i4++;
            }
        }
        if (!loader.setTopItems.isEmpty()) {
            int i5 = 0;
            while (i5 < loader.detail.cableInfo.getLeftProducts().length) {
                if (loader.detail.cableInfo.getLeftProducts()[i5] != null) {
                    loader.detail.cableInfo.getLeftProducts()[i5].setPeriod(leftInfos[i5].getPeriod());
                }
                i5++;
            }
        }
        if (!loader.feeItems.isEmpty()) {
            // Restored fee slots are wrapped in new SohoPlan objects and written back into the
            // same loader array at the same index.
            Plan2[] feeSlots = loader.iotFeeProducts;
            Plan2[] restoredFees = restoreSlots(feeSlots, iotFeeInfos);
            for (int i6 = 0; i6 < restoredFees.length; i6++) {
                if (restoredFees[i6] != null) {
                    loader.iotFeeProducts[i6] = new SohoPlan(restoredFees[i6]);
                    loader.iotFeeProducts[i6].setSortOrder(loader.iotFeeProducts[i6].getSortOrder());
                    loader.iotFeeProducts[i6].setPeriod(iotFeeInfos[i6].getPeriod());
                }
            }
            // Row and subscription counts are copied from the selected plan only when fee items
            // exist.
            loader.detail.cableInfo.setRowCount(loader.selectedPlan.getRowCount());
            loader.detail.cableInfo.setSubscriptionCount(loader.selectedPlan.getSubscriptionCount());
        }
        if (!loader.terminalFeeItems.isEmpty()) {
            Plan2[] terminalSlots = loader.iotTerminalProducts;
            Plan2[] restoredTerminals = restoreSlots(terminalSlots, iotTerminalInfos);
            for (int i7 = 0; i7 < restoredTerminals.length; i7++) {
                if (restoredTerminals[i7] != null) {
                    // Terminal slots get the same treatment as fee slots, but are wrapped as
                    // BorrowPlan.
                    loader.iotTerminalProducts[i7] = new BorrowPlan(restoredTerminals[i7]);
                    loader.iotTerminalProducts[i7].setSortOrder(loader.iotTerminalProducts[i7].getSortOrder());
                    loader.iotTerminalProducts[i7].setPeriod(iotTerminalInfos[i7].getPeriod());
                }
            }
            loader.detail.cableInfo.setExtraValue(loader.selectedPlan.getExtraValue());
            loader.detail.cableInfo.setTotalCount(loader.selectedPlan.getTotalCount());
        }
        if (!loader.phoneItems.isEmpty()) {
            loader.detail.cableInfo.setBottomProducts(restoreItems(loader.detail.cableInfo.getBottomProducts(), bottomInfos), false);
            int i8 = 0;
            while (i8 < loader.detail.cableInfo.getBottomProducts().length) {
                if (loader.detail.cableInfo.getBottomProducts()[i8] != null) {
                    loader.detail.cableInfo.getBottomProducts()[i8].setPeriod(bottomInfos[i8].getPeriod());
                }
                i8++;
            }
        }
        if (!loader.terminalItems.isEmpty()) {
            loader.detail.cableInfo.setBottomAltProducts(restoreItems(loader.detail.cableInfo.getBottomAlts(), bottomAltInfos), false);
            int i9 = 0;
            while (i9 < loader.detail.cableInfo.getBottomAlts().length) {
                if (loader.detail.cableInfo.getBottomAlts()[i9] != null) {
                    loader.detail.cableInfo.getBottomAlts()[i9].setPeriod(bottomAltInfos[i9].getPeriod());
                }
                i9++;
            }
        }
        if (!loader.cctvItems.isEmpty()) {
            // Unlike the other groups, setTopProducts is called without the false flag.
            loader.detail.cableInfo.setTopProducts(restoreItems(loader.detail.cableInfo.getTopProducts(), topProductInfos));
            int i10 = 0;
            while (i10 < loader.detail.cableInfo.getTopProducts().length) {
                if (loader.detail.cableInfo.getTopProducts()[i10] != null) {
                    loader.detail.cableInfo.getTopProducts()[i10].setPeriod(topProductInfos[i10].getPeriod());
                }
                i10++;
            }
        }
        if (!loader.cctvTerminalItems.isEmpty()) {
            // The addon list is copied into an array of length addonInfos.length, or of the list
            // size if that is larger. Slots past the list's end are null, so restoreItems skips
            // them. The restored array is then wrapped in a new ArrayList.
            loader.detail.cableInfo.setAddons(new ArrayList<>(Arrays.asList(restoreItems((Plan[]) loader.detail.cableInfo.getAddons().toArray(new Plan[addonInfos.length]), addonInfos))));
            // This loop reuses i from the top of run, which is still 0 here.
            while (i < loader.detail.cableInfo.getAddons().size()) {
                if (loader.detail.cableInfo.getAddons().get(i) != null) {
                    ((Plan) loader.detail.cableInfo.getAddons().get(i)).setPeriod(addonInfos[i].getPeriod());
                }
                i++;
            }
        }
    }
}
