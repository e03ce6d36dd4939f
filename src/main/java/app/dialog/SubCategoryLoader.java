/*
 * Receives one panel's product list, creates a ProductGroup for each product, and either starts
 * one ProductLoader per product when the panel has a sub type or finishes at once. finishLoad runs
 * after every ProductLoader result but only acts when all are in or the request failed; it hands
 * the groups to the panel's adapter and reapplies the chosen category by clicking its chip. The
 * panel's loaded flag is set and onComplete run as soon as the product list arrives, before any
 * sub-option results.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.Plan;
import app.plan2.ServiceType2;
import app.core.monkeysphone.R;
import app.util.StringUtils;

class SubCategoryLoader extends DevicePlanLoader {

    /**
     * Counts finished ProductLoader results; -1 marks a failed product request.
     */
    int loadedCount = 0;

    CableChoiceDialog.ProductGroup[] groups;

    /**
     * True when the panel's id matches list 1's panel, choosing firstAdapter in finishLoad.
     */
    boolean isLeftList;
    final CategoryLoader categoryLoader;

    public SubCategoryLoader(CategoryLoader categoryLoader, Context context, DevicePlanLoader.ListMode listMode, ServiceType2 subType) {

        super(context, listMode, subType);

        this.categoryLoader = categoryLoader;

        this.isLeftList = this.categoryLoader.panel.getId() == categoryLoader.dialog.list1Layout.getId();
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {

        ArrayList<Plan> items = result.getItems();

        if(result.getStatus().equals("Y")){

            this.groups = new CableChoiceDialog.ProductGroup[items.size()];

            for(int i = 0 ; i < items.size(); i ++){

                CableChoiceDialog.ProductGroup temp = categoryLoader.dialog.new ProductGroup();

                temp.product = items.get(i);

                this.groups[i] = temp;
            }

            // The strip is marked disabled while sub-option requests run.
            if(this.categoryLoader.subType != null){

                ViewGroup categoryLayout = this.categoryLoader.panel.findViewById(R.id.ll_list_category);
                categoryLayout.setEnabled(false);

                for(int i = 0 ; i < items.size(); i++){
                    loadSubCategory(i, items.get(i), this.isLeftList);
                }

                // With no products no ProductLoader will call back, so the load finishes here.
                if(items.isEmpty()){
                    finishLoad();
                }
            }else{
                // Without a sub type every group counts as done at once and keeps null subItems.
                loadedCount = items.size();

                finishLoad();
            }

        }else{

            // -1 lets finishLoad run even though groups was never created; the message text is set
            // after that call.
            loadedCount = -1;

            finishLoad();

            this.categoryLoader.messageView.setText("가입 가능한 상품이 없습니다");

        }

        // Set after the product list only, so the progress dialog can close while sub-option
        // requests are still running.
        this.categoryLoader.dialog.loadedFlags[this.categoryLoader.index] = true;

        this.categoryLoader.onComplete.run();
    }

    /**
     * Requests the sub-options of one product, sending its code as the parent index along with the
     * carrier code, the sub type's name and the SOHO flag.
     */
    private void loadSubCategory(int index, Plan category, boolean isLeftList){

        BaseServerClient subLoader = new ProductLoader(this, this.getContext(), DevicePlanLoader.ListMode.LIST, this.categoryLoader.subType, index, category);
        subLoader.setParameter("tk_idx", MobileCarrier.toCode(this.categoryLoader.carrier));
        subLoader.setParameter("cd_model_type", this.categoryLoader.subType.name());
        subLoader.setParameter("cd_high_idx", category.getProductCode());
        subLoader.setParameter("cd_isSOHO", CableChoiceDialog.isSohoDialog(categoryLoader.dialog) ? "Y" : "N");
        subLoader.setBusy(true, false);
    }

    /**
     * The -1 test comes first, so groups.length is not read when groups was never created. It also
     * clears the dialog's shared loading flag, which both panels use.
     */
    void finishLoad(){
        // 서브 아이템이 모두 로드되었으면 publishResult 처리
        if(this.loadedCount == -1 || this.loadedCount == this.groups.length) {

            CableChoiceDialog.ProductAdapter adapter;

            this.categoryLoader.dialog.loading = false;

            if(isLeftList) {
                adapter = this.categoryLoader.dialog.firstAdapter;
            }else {
                adapter = this.categoryLoader.dialog.secondAdapter;
            }

            // Items are set without a refresh; the filter or the chip click below refreshes the
            // rows.
            if(this.groups != null)
                adapter.setItems(new ArrayList<>(Arrays.asList(this.groups)), false);

            LinearLayout categoryLayout = this.categoryLoader.panel.findViewById(R.id.ll_list_category);

            String selectedValue = this.categoryLoader.dialog.selectedCategory;

            // With no chosen category every group is shown. Otherwise a chip already marked
            // selected overrides selectedCategory, the chip whose tag matches is clicked, which
            // runs onCategoryClick, and every other chip is deselected. For example with chip tags
            // "A" and "B", none selected and selectedCategory "B", chip B is clicked and the list
            // keeps only products titled "B".
            if(StringUtils.isEmpty(selectedValue)) {
                adapter.applyFilter(null);
            }else {

                for (int i = 0; i < categoryLayout.getChildCount(); i++) {
                    if (categoryLayout.getChildAt(i).isSelected()) {
                        selectedValue = categoryLayout.getChildAt(i).getTag().toString();
                    }
                }

                for (int i = 0; i < categoryLayout.getChildCount(); i++) {
                    TextView tv = (TextView) categoryLayout.getChildAt(i);

                    if (tv.getTag().toString().equals(selectedValue)) {
                        tv.performClick();
                    } else {
                        tv.setSelected(false);

                        // For the ETC carrier the chips that were not chosen are removed from
                        // view.
                        if (this.categoryLoader.carrier == MobileCarrier.ETC)
                            tv.setVisibility(View.GONE);
                    }
                }
            }

            // Refreshes the strip and warning visibility now that the chips and their selection
            // are final.
            CableChoiceDialog.refreshCategory(this.categoryLoader.dialog, this.categoryLoader.panel);
        }
    }


}
