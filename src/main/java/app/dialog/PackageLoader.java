package app.dialog;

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

/**
 * Loads five lists in parallel. Each callback sets one done flag, and the first call that finds
 * all five set dismisses the wait dialog and binds selections.
 */
class PackageLoader implements Runnable {
    boolean feeDone;
    boolean hubDone;
    boolean packageDone;
    boolean secondTerminalDone;
    final WaitDialog waitDialog;
    boolean terminalDone;
    final IotListDialog dialog;
    /**
     * Counts package rows whose item request has returned. ChildBinder compares it with the
     * package row count.
     */
    int processedCount;

    PackageLoader(IotListDialog dialog, WaitDialog waitDialog) {
        this.dialog = dialog;
        this.waitDialog = waitDialog;
        this.processedCount = 0;
    }

    /**
     * Restores saved yogum and danmal selections when present. Otherwise it preselects
     * carrier-specific defaults.
     */
    private void bindItems() {
        ArrayList<View> viewsList;
        View hubList;
        // The restore branch is taken when at least one saved list is non-null and the two are not
        // both empty.
        if ((IotListDialog.getYogumItems(this.dialog) != null || IotListDialog.getDanmalItems(this.dialog) != null)
                && (IotListDialog.getYogumItems(this.dialog) == null || IotListDialog.getYogumItems(this.dialog).size() != 0
                || IotListDialog.getDanmalItems(this.dialog) == null || IotListDialog.getDanmalItems(this.dialog).size() != 0)) {
            viewsList = new ArrayList<>();

            for (int i2 = 0; IotListDialog.getYogumItems(this.dialog) != null && i2 < IotListDialog.getYogumItems(this.dialog).size(); i2++) {
                SohoPlan sohoPlan = (SohoPlan) IotListDialog.getYogumItems(this.dialog).get(i2);
                // An IOT_PACKAGE plan becomes selectedPackage and is looked up in packageList. If
                // several exist, the last one wins. Other plans go into selectedYogums by id.
                if (sohoPlan.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    IotListDialog iotListDialog = this.dialog;
                    iotListDialog.selectedPackage = sohoPlan;
                    View itemView = IotListDialog.callFindItemView(iotListDialog, iotListDialog.packageList, sohoPlan.getCode());
                    if (itemView != null) {
                        itemView.setTag(sohoPlan);
                    }
                    // A view that was not found is still added as null. The selection loop below
                    // skips it.
                    viewsList.add(itemView);
                } else {
                    this.dialog.selectedYogums.put(sohoPlan.getCode(), sohoPlan);
                    IotListDialog iotListDialog2 = this.dialog;
                    View itemView2 = IotListDialog.callFindItemView(iotListDialog2, iotListDialog2.yogumList, sohoPlan.getCode());
                    if (itemView2 != null) {
                        itemView2.setTag(sohoPlan);
                    }
                    viewsList.add(itemView2);
                }
            }
            for (int i3 = 0; IotListDialog.getDanmalItems(this.dialog) != null && i3 < IotListDialog.getDanmalItems(this.dialog).size(); i3++) {
                BorrowPlan borrowPlan = (BorrowPlan) IotListDialog.getDanmalItems(this.dialog).get(i3);
                this.dialog.selectedDanmals.put(borrowPlan.getProductCode(), borrowPlan);
                // Hub terminals are looked up in hubList and all other terminals in danmalList.
                // Both kinds are recorded by product code.
                if (borrowPlan.getNetwork() == ServiceType2.IOT_HUB) {
                    IotListDialog iotListDialog5 = this.dialog;
                    hubList = IotListDialog.callFindItemView(iotListDialog5, iotListDialog5.hubList, borrowPlan.getProductCode());
                } else {
                    IotListDialog iotListDialog6 = this.dialog;
                    hubList = IotListDialog.callFindItemView(iotListDialog6, iotListDialog6.danmalList, borrowPlan.getProductCode());
                }
                if (hubList != null) {
                    hubList.setTag(borrowPlan);
                }
                viewsList.add(hubList);
            }
            IotListDialog iotListDialog7 = this.dialog;
            // True is passed when no package plan was restored.
            iotListDialog7.updateTitles(iotListDialog7.selectedPackage == null);
            for (View view2 : viewsList) {
                Plan2 tag;
                if (view2 != null && (tag = (Plan2) view2.getTag()) != null) {
                    if (tag.getNetwork() == ServiceType2.IOT_PACKAGE) {
                        // The package is selected with its first IOT_HUB_PACKAGE item, in HashSet
                        // iteration order. The break keeps it to one.
                        for (CableItem cableItem : (HashSet<CableItem>) tag.getItems()) {
                            if (cableItem.getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                                this.dialog.setPackageSelected(true, tag, view2, cableItem);
                                IotListDialog.callRefreshDefaultList(this.dialog);
                                break;
                            }
                        }
                    } else {
                        // isEnabled2 picks DIRECT and otherwise HALBU.
                        this.dialog.setItemSelected(true, tag, view2, tag.isEnabled2() ? ListFilter.DIRECT : ListFilter.HALBU);
                    }
                }
            }
            IotListDialog.callRefreshInfoTextViews(this.dialog);
        } else {
            IotListDialog iotListDialog8 = this.dialog;
            // On the default path the argument is true for every carrier except LG.
            iotListDialog8.updateTitles(iotListDialog8.carrier != MobileCarrier.LG);
            viewsList = new ArrayList<>();
            // SK group preselects "트래커" terminals. KT preselects "LAN" hubs plus "플러그" terminals,
            // excluding "2". Other carriers get no preselection.
            if (MobileCarrier.isSkGroup(this.dialog.carrier)) {
                IotListDialog iotListDialog9 = this.dialog;
                viewsList.addAll(Arrays.asList(iotListDialog9.findViewsByName(iotListDialog9.danmalList, "트래커")));
            } else if (this.dialog.carrier == MobileCarrier.KT) {
                IotListDialog iotListDialog10 = this.dialog;
                viewsList.addAll(Arrays.asList(iotListDialog10.findViewsByName(iotListDialog10.hubList, "LAN")));
                IotListDialog iotListDialog11 = this.dialog;
                viewsList.addAll(Arrays.asList(iotListDialog11.findViewsByNameExcluding(iotListDialog11.danmalList, "플러그", "2")));
            }
            for (View view3 : viewsList) {
                Plan2 tag2 = (Plan2) view3.getTag();
                if (tag2 != null) {
                    this.dialog.setItemSelected(true, tag2, view3, tag2.getCategory2() == ListFilter.DIRECT ? ListFilter.DIRECT : ListFilter.HALBU);
                }
            }
            this.dialog.onSelectionChanged(true, true);
            IotListDialog.callRefreshInfoTextViews(this.dialog);
        }
    }

    /**
     * Static entry point used by every completion callback.
     */
    static void tryFinish(PackageLoader packageLoader) {
        packageLoader.finishIfReady();
    }

    // Proceeds only after all five list loads have reported back.
    private void finishIfReady() {
        // Callbacks arriving before the last one return here without effect. Completion order does
        // not matter.
        if (this.packageDone && this.feeDone && this.hubDone && this.terminalDone && this.secondTerminalDone) {
            if (this.waitDialog != null) {
                this.waitDialog.dismiss();
            }
            // When both the package and fee lists are empty, this shows a toast, calls Y1 and
            // returns without binding.
            if (IotListDialog.callFindListContainer(this.dialog, this.dialog.packageList).getChildCount() == 0 && IotListDialog.callFindListContainer(this.dialog, this.dialog.yogumList).getChildCount() == 0) {
                ToastHelper.showAtOffset(this.dialog.getContext(), "현재 제공하는 상품이 존재하지 않습니다", 17, 1);
                this.dialog.dismiss();
                return;
            }
            bindItems();
        }
    }

    @Override
    public void run() {
        IotListDialog iotListDialog = this.dialog;
        // IOT_TER is loaded twice: into danmalList and into defaultList. Each load has its own
        // flag.
        IotListDialog.callLoadList(iotListDialog, ServiceType2.IOT_PACKAGE, iotListDialog.packageList, new ChildBinder(this));
        IotListDialog iotListDialog2 = this.dialog;
        IotListDialog.callLoadList(iotListDialog2, ServiceType2.IOT_FEE, iotListDialog2.yogumList, new FeeCallback(this));
        IotListDialog iotListDialog3 = this.dialog;
        IotListDialog.callLoadList(iotListDialog3, ServiceType2.IOT_HUB, iotListDialog3.hubList, new HubCallback(this));
        IotListDialog iotListDialog4 = this.dialog;
        IotListDialog.callLoadList(iotListDialog4, ServiceType2.IOT_TER, iotListDialog4.danmalList, new TerminalCallback(this));
        IotListDialog iotListDialog5 = this.dialog;
        IotListDialog.callLoadList(iotListDialog5, ServiceType2.IOT_TER, iotListDialog5.defaultList, new SecondTerminalCallback(this));
    }
}
