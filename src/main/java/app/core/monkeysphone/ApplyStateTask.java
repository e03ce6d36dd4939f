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
    final PlanInfo[] cctvTerminalPlans;
    final PlanInfo[] phoneTerminalPlans;
    final PlanInfo[] phonePlans;
    final PlanInfo[] iotFeePlans;
    final PlanInfo[] iotTerminalPlans;
    final DetailLoader loader;
    final PlanInfo[] setTopPlans;
    final PlanInfo[] internetPlans;
    final PlanInfo[] cctvPlans;
    final PlanInfo[] tvPlans;
    final PlanInfo[] wifiPlans;

    ApplyStateTask(DetailLoader loader, PlanInfo[] internetPlans, PlanInfo[] wifiPlans, PlanInfo[] tvPlans, PlanInfo[] setTopPlans, PlanInfo[] iotFeePlans, PlanInfo[] iotTerminalPlans, PlanInfo[] phonePlans, PlanInfo[] phoneTerminalPlans, PlanInfo[] cctvPlans, PlanInfo[] cctvTerminalPlans) {
        this.loader = loader;
        this.internetPlans = internetPlans;
        this.wifiPlans = wifiPlans;
        this.tvPlans = tvPlans;
        this.setTopPlans = setTopPlans;
        this.iotFeePlans = iotFeePlans;
        this.iotTerminalPlans = iotTerminalPlans;
        this.phonePlans = phonePlans;
        this.phoneTerminalPlans = phoneTerminalPlans;
        this.cctvPlans = cctvPlans;
        this.cctvTerminalPlans = cctvTerminalPlans;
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
                plans[i].setMonths(infos[i].getPeriod());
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
                slots[i].setMonths(infos[i].getPeriod());
            }
        }
        return slots;
    }

    @Override
    public void run() {
        int i = 0;
        if (loader.internetItems.getSize() > 0) {
            // After the array goes back through the setter, it is read again from cableInfo and
            // the periods are set a second time. This makes the stored periods hold on whatever
            // the setter left in place.
            loader.cableDetail.cableInfo.setMainProducts(restoreItems(loader.cableDetail.cableInfo.getMainProducts(), internetPlans), false);
            int i2 = 0;
            while (i2 < loader.cableDetail.cableInfo.getMainProducts().length) {
                if (loader.cableDetail.cableInfo.getMainProducts()[i2] != null && internetPlans[i2] != null) {
                    loader.cableDetail.cableInfo.getMainProducts()[i2].setMonths(internetPlans[i2].getPeriod());
                }
                i2++;
            }
        }
        if (loader.wifiItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setMainAltProducts(restoreItems(loader.cableDetail.cableInfo.getMainAltProducts(), wifiPlans), false);
            int i3 = 0;
            while (i3 < loader.cableDetail.cableInfo.getMainAltProducts().length) {
                if (loader.cableDetail.cableInfo.getMainAltProducts()[i3] != null) {
                    loader.cableDetail.cableInfo.getMainAltProducts()[i3].setMonths(wifiPlans[i3].getPeriod());
                }
                i3++;
            }
        }
        // Right and left arrays are restored separately but written back together in one
        // setLeftAndSlots call. A group whose list is empty passes its current array back
        // unchanged.
        Plan[] rightProducts = loader.cableDetail.cableInfo.getRightProducts();
        Plan[] leftProducts = loader.cableDetail.cableInfo.getLeftProducts();
        if (loader.tvItems.getSize() > 0) {
            rightProducts = restoreItems(loader.cableDetail.cableInfo.getRightProducts(), tvPlans);
        }
        if (loader.setTopItems.getSize() > 0) {
            leftProducts = restoreItems(loader.cableDetail.cableInfo.getLeftProducts(), setTopPlans);
        }
        loader.cableDetail.cableInfo.setLeftAndSlots(rightProducts, leftProducts, false);
        // The periods are set again after the combined setter, as is done for the main products.
        if (loader.tvItems.getSize() > 0) {
            int i4 = 0;
            while (i4 < loader.cableDetail.cableInfo.getRightProducts().length) {
                if (loader.cableDetail.cableInfo.getRightProducts()[i4] != null) {
                    loader.cableDetail.cableInfo.getRightProducts()[i4].setMonths(tvPlans[i4].getPeriod());
                }
                i4++;
            }
        }
        if (loader.setTopItems.getSize() > 0) {
            int i5 = 0;
            while (i5 < loader.cableDetail.cableInfo.getLeftProducts().length) {
                if (loader.cableDetail.cableInfo.getLeftProducts()[i5] != null) {
                    loader.cableDetail.cableInfo.getLeftProducts()[i5].setMonths(setTopPlans[i5].getPeriod());
                }
                i5++;
            }
        }
        if (loader.feeItems.getSize() > 0) {
            // Restored fee slots are wrapped in new SohoPlan objects and written back into the
            // same loader array at the same index.
            Plan2[] feeSlots = loader.iotFeeProducts;
            Plan2[] restoredFees = restoreSlots(feeSlots, iotFeePlans);
            for (int i6 = 0; i6 < restoredFees.length; i6++) {
                if (restoredFees[i6] != null) {
                    loader.iotFeeProducts[i6] = new SohoPlan(restoredFees[i6]);
                    loader.iotFeeProducts[i6].setSortOrder(loader.iotFeeProducts[i6].getSortOrder());
                    if (iotFeePlans[i6] != null) {
                        loader.iotFeeProducts[i6].setMonths(iotFeePlans[i6].getPeriod());
                    }
                }
            }
            // Row and subscription counts are copied from the selected plan only when fee items
            // exist.
            loader.cableDetail.cableInfo.setRowCount(loader.booking.getIotFeePromotion());
            loader.cableDetail.cableInfo.setSubscriptionCount(loader.booking.getIotFeeSalePromotion());
        }
        if (loader.terminalFeeItems.getSize() > 0) {
            Plan2[] terminalSlots = loader.iotTerminalProducts;
            Plan2[] restoredTerminals = restoreSlots(terminalSlots, iotTerminalPlans);
            for (int i7 = 0; i7 < restoredTerminals.length; i7++) {
                if (restoredTerminals[i7] != null) {
                    // Terminal slots get the same treatment as fee slots, but are wrapped as
                    // BorrowPlan.
                    loader.iotTerminalProducts[i7] = new BorrowPlan(restoredTerminals[i7]);
                    loader.iotTerminalProducts[i7].setSortOrder(loader.iotTerminalProducts[i7].getSortOrder());
                    loader.iotTerminalProducts[i7].setMonths(iotTerminalPlans[i7].getPeriod());
                }
            }
            loader.cableDetail.cableInfo.setExtraValue(loader.booking.getIotTerminalPromotion());
            loader.cableDetail.cableInfo.setTotalCount(loader.booking.getIotTerminalSalePromotion());
        }
        if (loader.phoneItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setBottomProducts(restoreItems(loader.cableDetail.cableInfo.getBottomProducts(), phonePlans), false);
            int i8 = 0;
            while (i8 < loader.cableDetail.cableInfo.getBottomProducts().length) {
                if (loader.cableDetail.cableInfo.getBottomProducts()[i8] != null) {
                    loader.cableDetail.cableInfo.getBottomProducts()[i8].setMonths(phonePlans[i8].getPeriod());
                }
                i8++;
            }
        }
        if (loader.terminalItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setBottomAltProducts(restoreItems(loader.cableDetail.cableInfo.getBottomAltProducts(), phoneTerminalPlans), false);
            int i9 = 0;
            while (i9 < loader.cableDetail.cableInfo.getBottomAltProducts().length) {
                if (loader.cableDetail.cableInfo.getBottomAltProducts()[i9] != null) {
                    loader.cableDetail.cableInfo.getBottomAltProducts()[i9].setMonths(phoneTerminalPlans[i9].getPeriod());
                }
                i9++;
            }
        }
        if (loader.cctvItems.getSize() > 0) {
            // Unlike the other groups, setTopProducts is called without the false flag.
            loader.cableDetail.cableInfo.setTopProducts(restoreItems(loader.cableDetail.cableInfo.getTopProducts(), cctvPlans));
            int i10 = 0;
            while (i10 < loader.cableDetail.cableInfo.getTopProducts().length) {
                if (loader.cableDetail.cableInfo.getTopProducts()[i10] != null) {
                    loader.cableDetail.cableInfo.getTopProducts()[i10].setMonths(cctvPlans[i10].getPeriod());
                }
                i10++;
            }
        }
        if (loader.cctvTerminalItems.getSize() > 0) {
            // The addon list is copied into an array of length cctvTerminalPlans.length, or of the list
            // size if that is larger. Slots past the list's end are null, so restoreItems skips
            // them. The restored array is then wrapped in a new ArrayList.
            loader.cableDetail.cableInfo.setAddons(new ArrayList<>(Arrays.asList(restoreItems((Plan[]) loader.cableDetail.cableInfo.getAddons().toArray(new Plan[cctvTerminalPlans.length]), cctvTerminalPlans))));
            // This loop reuses i from the top of run, which is still 0 here.
            while (i < loader.cableDetail.cableInfo.getAddons().size()) {
                if (loader.cableDetail.cableInfo.getAddons().get(i) != null) {
                    ((Plan) loader.cableDetail.cableInfo.getAddons().get(i)).setMonths(cctvTerminalPlans[i].getPeriod());
                }
                i++;
            }
        }
    }
}
