/*
 * Loads the five lists of the device dialog and, once all have reported back, restores the saved
 * selections or applies per-carrier defaults. run starts the loads, each with its own callback.
 * Every callback sets one done flag on this shared object and calls tryFinish, so whichever
 * arrives last triggers the finish. The package callback, ChildBinder, first fetches each row's
 * items and counts them in processedCount before setting packageDone. finishIfReady then dismisses
 * the wait dialog and either closes the dialog when nothing is offered or calls bindItems.
 */
package app.dialog;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.benefit.MobileCarrier;

import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.ListFilter;
import app.plan2.Plan2;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;

import app.util.ToastHelper;
import app.util.WaitDialog;

class PackageLoader implements Runnable {
    boolean feeDone;
    boolean hubDone;
    boolean packageDone;
    boolean secondTerminalDone;
    /**
     * May be null, and finishIfReady checks for that before dismissing.
     */
    final WaitDialog waitDialog;
    boolean terminalDone;
    final IotListDialog dialog;
    /**
     * Counts package rows whose item request has returned. ChildBinder compares it with the row
     * count.
     */
    int processedCount;

    PackageLoader(IotListDialog dialog, WaitDialog waitDialog) {
        this.dialog = dialog;
        this.waitDialog = waitDialog;
        this.processedCount = 0;
    }

    private void bindItems() {
        ArrayList<View> viewsList;
        View planView;
        // Takes the restore path unless both saved lists are null, or both are non-null and empty;
        // those two cases fall to the carrier defaults below. Example: an empty fee list with a
        // null device list still enters here and binds nothing.
        if ((IotListDialog.getYogumItems(this.dialog) != null || IotListDialog.getDanmalItems(this.dialog) != null)
                && (IotListDialog.getYogumItems(this.dialog) == null || IotListDialog.getYogumItems(this.dialog).size() != 0
                || IotListDialog.getDanmalItems(this.dialog) == null || IotListDialog.getDanmalItems(this.dialog).size() != 0)) {
            // Views are gathered here and selected only after updateTitles runs. A view that is
            // not found is added as null and skipped in the selection loop.
            viewsList = new ArrayList<>();

            for (int i = 0; IotListDialog.getYogumItems(this.dialog) != null && i < IotListDialog.getYogumItems(this.dialog).size(); i++) {
                SohoPlan sohoPlan = (SohoPlan) IotListDialog.getYogumItems(this.dialog).get(i);
                // A package plan becomes selectedPackage, and if several are saved, the last one
                // in the list is kept. Other plans go into selectedYogums, keyed by code.
                if (sohoPlan.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    this.dialog.selectedPackage = sohoPlan;
                    View itemView = IotListDialog.callFindItemView(this.dialog, this.dialog.packageList, sohoPlan.getCode());
                    if (itemView != null) {
                        itemView.setTag(sohoPlan);
                    }
                    viewsList.add(itemView);
                } else {
                    this.dialog.selectedYogums.put(sohoPlan.getCode(), sohoPlan);
                    View itemView2 = IotListDialog.callFindItemView(this.dialog, this.dialog.yogumList, sohoPlan.getCode());
                    if (itemView2 != null) {
                        itemView2.setTag(sohoPlan);
                    }
                    viewsList.add(itemView2);
                }
            }
            for (int i = 0; IotListDialog.getDanmalItems(this.dialog) != null && i < IotListDialog.getDanmalItems(this.dialog).size(); i++) {
                BorrowPlan borrowPlan = (BorrowPlan) IotListDialog.getDanmalItems(this.dialog).get(i);
                this.dialog.selectedDanmals.put(borrowPlan.getProductCode(), borrowPlan);
                // Hub devices are searched in hubList and all other devices in danmalList. Every
                // device is recorded in selectedDanmals by product code.
                if (borrowPlan.getNetwork() == ServiceType2.IOT_HUB) {
                    planView = IotListDialog.callFindItemView(this.dialog, this.dialog.hubList, borrowPlan.getProductCode());
                } else {
                    planView = IotListDialog.callFindItemView(this.dialog, this.dialog.danmalList, borrowPlan.getProductCode());
                }
                if (planView != null) {
                    planView.setTag(borrowPlan);
                }
                viewsList.add(planView);
            }
            this.dialog.updateTitles(this.dialog.selectedPackage == null);
            for (View itemView : viewsList) {
                Plan2 tag;
                if (itemView != null && (tag = (Plan2) itemView.getTag()) != null) {
                    if (tag.getNetwork() == ServiceType2.IOT_PACKAGE) {
                        // Only the first IOT_HUB_PACKAGE cable item is used, and a package with
                        // none is left unselected.
                        for (CableItem cableItem : tag.getItems()) {
                            if (cableItem.getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                                this.dialog.setPackageSelected(true, tag, itemView, cableItem);
                                IotListDialog.callRefreshDefaultList(this.dialog);
                                break;
                            }
                        }
                    } else {
                        // Non-package items pick DIRECT when isEnabled2 is true and HALBU
                        // otherwise.
                        this.dialog.setItemSelected(true, tag, itemView, tag.isEnabled2() ? ListFilter.DIRECT : ListFilter.HALBU);
                    }
                }
            }
            IotListDialog.callRefreshInfoTextViews(this.dialog);
        } else {
            // Titles get true for every carrier except LG. The SK group preselects matching
            // entries in danmalList, KT preselects matching entries in hubList and danmalList, and
            // any other carrier gets none.
            this.dialog.updateTitles(this.dialog.carrier != MobileCarrier.LG);
            viewsList = new ArrayList<>();
            if (MobileCarrier.isSkGroup(this.dialog.carrier)) {
                viewsList.addAll(Arrays.asList(this.dialog.findViewsByName(this.dialog.danmalList, "트래커")));
            } else if (this.dialog.carrier == MobileCarrier.KT) {
                viewsList.addAll(Arrays.asList(this.dialog.findViewsByName(this.dialog.hubList, "LAN")));
                viewsList.addAll(Arrays.asList(this.dialog.findViewsByNameExcluding(this.dialog.danmalList, "플러그", "2")));
            }
            for (View itemView : viewsList) {
                // Here the pay filter follows getCategory2 rather than isEnabled2.
                Plan2 tag = (Plan2) itemView.getTag();
                if (tag != null) {
                    this.dialog.setItemSelected(true, tag, itemView, tag.getCategory2() == ListFilter.DIRECT ? ListFilter.DIRECT : ListFilter.HALBU);
                }
            }
            this.dialog.onSelectionChanged(true, true);
            IotListDialog.callRefreshInfoTextViews(this.dialog);
        }
    }

    /**
     * Static entry point the five callbacks use to ask for the finish check.
     */
    static void tryFinish(PackageLoader packageLoader) {
        packageLoader.finishIfReady();
    }

    // Proceeds only after all five list loads have reported back.
    private void finishIfReady() {
        // Calls that arrive before the last flag is set do nothing.
        if (this.packageDone && this.feeDone && this.hubDone && this.terminalDone && this.secondTerminalDone) {
            if (this.waitDialog != null) {
                this.waitDialog.dismiss();
            }
            // When both the package and fee lists are empty, this shows a toast, dismisses the dialog and
            // returns without binding.
            if (IotListDialog.callFindListContainer(this.dialog, this.dialog.packageList).getChildCount() == 0 && IotListDialog.callFindListContainer(this.dialog, this.dialog.yogumList).getChildCount() == 0) {
                ToastHelper.showAtOffset(this.dialog.getContext(), "현재 제공하는 상품이 존재하지 않습니다", Gravity.CENTER, 1);
                this.dialog.dismiss();
                return;
            }
            bindItems();
        }
    }

    @Override
    public void run() {
        // The terminal type is loaded twice, once into danmalList and once into defaultList, each
        // with its own done flag.
        IotListDialog.callLoadList(this.dialog, ServiceType2.IOT_PACKAGE, this.dialog.packageList, new ChildBinder(this));
        IotListDialog.callLoadList(this.dialog, ServiceType2.IOT_FEE, this.dialog.yogumList, new FeeCallback(this));
        IotListDialog.callLoadList(this.dialog, ServiceType2.IOT_HUB, this.dialog.hubList, new HubCallback(this));
        IotListDialog.callLoadList(this.dialog, ServiceType2.IOT_TER, this.dialog.danmalList, new TerminalCallback(this));
        IotListDialog.callLoadList(this.dialog, ServiceType2.IOT_TER, this.dialog.defaultList, new SecondTerminalCallback(this));
    }
}
