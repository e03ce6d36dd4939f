/*
 * Loads the sub-options of one product and stores them in the product's slot of the
 * SubCategoryLoader's group array. A disabled product gets an extra placeholder option at the
 * front whose code is the product code plus "-1". Each result, including a missing one, increments
 * the shared counter and asks the SubCategoryLoader whether every slot is filled.
 */
package app.dialog;

import android.content.Context;

import java.util.ArrayList;

import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.Plan;
import app.plan2.ServiceType2;

class ProductLoader extends DevicePlanLoader {

    final SubCategoryLoader subLoader;
    final Plan plan;
    final int index;

    public ProductLoader(SubCategoryLoader subLoader, Context context, DevicePlanLoader.ListMode listMode, ServiceType2 subType, int index, Plan plan){
        super(context, listMode, subType);

        this.subLoader = subLoader;

        this.index = index;
        this.plan = plan;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {

        // Writing into a fixed slot keeps the groups in product order whatever order the results
        // come back in.
        CableChoiceDialog.ProductGroup target = this.subLoader.groups[this.index];

        target.product = this.plan;

        // A missing result or item list still counts as loaded, with an empty sub list.
        if(result == null || result.getItems() == null){

            target.subItems = new ArrayList<>();

        }else {

            target.subItems = result.getItems();

            // The placeholder is inserted at index 0, so tapping the product row, which selects
            // the first sub-option, picks it. Phone-type networks get a device label, which for
            // one network and carrier pair also carries a price suffix chosen by SOHO mode and
            // fixed values in its numeric fields; other types get the sub type label with a
            // suffix. getSelectedSubProduct and checkTemp turn these rows into an empty Plan.
            if(!plan.isEnabled()) {
                Plan newItem = new Plan();

                if(plan.getNetwork().equals(ServiceType2.NET_TELL) || plan.getNetwork().equals(ServiceType2.TELL)){

                    if(plan.getNetwork().equals(ServiceType2.NET_TELL) && this.subLoader.categoryLoader.carrier == MobileCarrier.LG){
                        newItem.setCategory("단말기 미구매(CPG)"+(CableChoiceDialog.isSohoDialog(this.subLoader.categoryLoader.dialog) ? " (3,300원)" : "(1,100원)"));
                        newItem.setVoice(1000);
                        newItem.setVideo(2000);
                        newItem.setCallMinutes(3000);
                        newItem.setTether(4000);
                        newItem.setExtraData(5000);
                        newItem.setHotspot(6000);
                    }else{
                        newItem.setCategory("단말기 미구매");
                    }

                }else{
                    newItem.setCategory(this.subLoader.categoryLoader.subType.getLabel() + " 미적용");
                }

                newItem.setCode(plan.getProductCode() + "-1");

                target.subItems.add(0, newItem);
            }
        }

        // The counter lives on the SubCategoryLoader, and finishLoad only acts once it equals the
        // number of groups.
        this.subLoader.loadedCount += 1;

        subLoader.finishLoad();
    }

}
