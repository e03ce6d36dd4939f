/*
 * Runnable that writes saved plan periods back onto the products held by a DetailLoader's cable
 * detail and its IoT product arrays. The constructor takes one PlanInfo array per product group.
 * run visits each group whose item list in the loader is non-empty and matches products to
 * PlanInfo entries by index, so the entry at index j belongs to the product at index j. Restored
 * arrays are stored back through the cable info setters. IoT fee and terminal products are
 * rewrapped in SohoPlan and BorrowPlan, and booking promotion values are copied into cable info
 * counts.
 */
package app.core.monkeysphone;

import java.util.ArrayList;
import java.util.Arrays;

import app.plan2.BorrowPlan;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.PlanInfo;
import app.plan2.SohoPlan;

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
     * Works in place and returns the same array. A slot is touched only when both the product and
     * its PlanInfo are non-null: it gets the PlanInfo's spec (with false) and then its period in
     * months. infos must be at least as long as plans, or indexing throws
     * ArrayIndexOutOfBoundsException.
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
     * Same steps as restoreItems, for Plan2 slot arrays such as the loader's IoT fee and terminal
     * arrays, which are changed directly.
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
        // Index for the addon loop at the end of run. It is declared here and only advanced there.
        int i = 0;
        if (loader.internetItems.getSize() > 0) {
            // The restored array is passed back through the setter. The loop below then sets
            // months again on whatever the getter returns after that call.
            loader.cableDetail.cableInfo.setMainProducts(restoreItems(loader.cableDetail.cableInfo.getMainProducts(), internetPlans), false);
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getMainProducts().length) {
                if (loader.cableDetail.cableInfo.getMainProducts()[j] != null && internetPlans[j] != null) {
                    loader.cableDetail.cableInfo.getMainProducts()[j].setMonths(internetPlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.wifiItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setMainAltProducts(restoreItems(loader.cableDetail.cableInfo.getMainAltProducts(), wifiPlans), false);
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getMainAltProducts().length) {
                if (loader.cableDetail.cableInfo.getMainAltProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getMainAltProducts()[j].setMonths(wifiPlans[j].getPeriod());
                }
                j++;
            }
        }
        // Both sides default to the current arrays, so a group whose list is empty is written back
        // unchanged by the single setLeftAndSlots call.
        Plan[] rightProducts = loader.cableDetail.cableInfo.getRightProducts();
        Plan[] leftProducts = loader.cableDetail.cableInfo.getLeftProducts();
        if (loader.tvItems.getSize() > 0) {
            rightProducts = restoreItems(loader.cableDetail.cableInfo.getRightProducts(), tvPlans);
        }
        if (loader.setTopItems.getSize() > 0) {
            leftProducts = restoreItems(loader.cableDetail.cableInfo.getLeftProducts(), setTopPlans);
        }
        // Right and left arrays are stored together in one call, with the right array passed
        // first.
        loader.cableDetail.cableInfo.setLeftAndSlots(rightProducts, leftProducts, false);
        if (loader.tvItems.getSize() > 0) {
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getRightProducts().length) {
                if (loader.cableDetail.cableInfo.getRightProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getRightProducts()[j].setMonths(tvPlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.setTopItems.getSize() > 0) {
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getLeftProducts().length) {
                if (loader.cableDetail.cableInfo.getLeftProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getLeftProducts()[j].setMonths(setTopPlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.feeItems.getSize() > 0) {
            // feeSlots is the loader's own array, so restoreSlots updates loader.iotFeeProducts
            // before each entry is replaced below.
            Plan2[] feeSlots = loader.iotFeeProducts;
            Plan2[] restoredFees = restoreSlots(feeSlots, iotFeePlans);
            for (int j = 0; j < restoredFees.length; j++) {
                if (restoredFees[j] != null) {
                    // Each non-null restored slot is replaced by a new SohoPlan built from it. Its
                    // sort order is then set from its own getter value, and its months are set
                    // only when a PlanInfo exists for that index.
                    loader.iotFeeProducts[j] = new SohoPlan(restoredFees[j]);
                    loader.iotFeeProducts[j].setSortOrder(loader.iotFeeProducts[j].getSortOrder());
                    if (iotFeePlans[j] != null) {
                        loader.iotFeeProducts[j].setMonths(iotFeePlans[j].getPeriod());
                    }
                }
            }
            // Row and subscription counts come from the booking's IoT fee promotion values, and
            // only when fee items exist.
            loader.cableDetail.cableInfo.setRowCount(loader.booking.getIotFeePromotion());
            loader.cableDetail.cableInfo.setSubscriptionCount(loader.booking.getIotFeeSalePromotion());
        }
        if (loader.terminalFeeItems.getSize() > 0) {
            Plan2[] terminalSlots = loader.iotTerminalProducts;
            Plan2[] restoredTerminals = restoreSlots(terminalSlots, iotTerminalPlans);
            for (int j = 0; j < restoredTerminals.length; j++) {
                if (restoredTerminals[j] != null) {
                    // Like the fee slots, but each entry becomes a BorrowPlan, and the terminal
                    // promotion values go into extra value and total count.
                    loader.iotTerminalProducts[j] = new BorrowPlan(restoredTerminals[j]);
                    loader.iotTerminalProducts[j].setSortOrder(loader.iotTerminalProducts[j].getSortOrder());
                    loader.iotTerminalProducts[j].setMonths(iotTerminalPlans[j].getPeriod());
                }
            }
            loader.cableDetail.cableInfo.setExtraValue(loader.booking.getIotTerminalPromotion());
            loader.cableDetail.cableInfo.setTotalCount(loader.booking.getIotTerminalSalePromotion());
        }
        if (loader.phoneItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setBottomProducts(restoreItems(loader.cableDetail.cableInfo.getBottomProducts(), phonePlans), false);
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getBottomProducts().length) {
                if (loader.cableDetail.cableInfo.getBottomProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getBottomProducts()[j].setMonths(phonePlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.terminalItems.getSize() > 0) {
            loader.cableDetail.cableInfo.setBottomAltProducts(restoreItems(loader.cableDetail.cableInfo.getBottomAltProducts(), phoneTerminalPlans), false);
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getBottomAltProducts().length) {
                if (loader.cableDetail.cableInfo.getBottomAltProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getBottomAltProducts()[j].setMonths(phoneTerminalPlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.cctvItems.getSize() > 0) {
            // CCTV products go through setTopProducts, which takes no flag argument here.
            loader.cableDetail.cableInfo.setTopProducts(restoreItems(loader.cableDetail.cableInfo.getTopProducts(), cctvPlans));
            int j = 0;
            while (j < loader.cableDetail.cableInfo.getTopProducts().length) {
                if (loader.cableDetail.cableInfo.getTopProducts()[j] != null) {
                    loader.cableDetail.cableInfo.getTopProducts()[j].setMonths(cctvPlans[j].getPeriod());
                }
                j++;
            }
        }
        if (loader.cctvTerminalItems.getSize() > 0) {
            // The addon list is copied into an array of length cctvTerminalPlans.length, or of the list
            // size if that is larger. Slots past the list's end are null, so restoreItems skips
            // them. The restored array is then wrapped in a new ArrayList.
            loader.cableDetail.cableInfo.setAddons(new ArrayList<>(Arrays.asList(restoreItems((Plan[]) loader.cableDetail.cableInfo.getAddons().toArray(new Plan[cctvTerminalPlans.length]), cctvTerminalPlans))));
            // Uses i from the start of run. The list is read back after setAddons, so months are
            // set on the elements the cable info now holds.
            while (i < loader.cableDetail.cableInfo.getAddons().size()) {
                if (loader.cableDetail.cableInfo.getAddons().get(i) != null) {
                    ((Plan) loader.cableDetail.cableInfo.getAddons().get(i)).setMonths(cctvTerminalPlans[i].getPeriod());
                }
                i++;
            }
        }
    }
}
