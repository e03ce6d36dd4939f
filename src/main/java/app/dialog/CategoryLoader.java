/*
 * Handles the category response for one panel: it turns each returned category into a chip in the
 * panel's strip, picks the initial selectedCategory, and starts a SubCategoryLoader for the
 * panel's product list. Its fields are read later by SubCategoryLoader and ProductLoader through
 * their reference to this object. A chip click records the category, shows its warning text with
 * placeholders filled, and filters the panel's list to that category.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.ItemInfo;
import app.plan2.ServiceType2;
import app.core.monkeysphone.R;
import app.util.StringUtils;

class CategoryLoader extends DevicePlanLoader{

    final MobileCarrier carrier;

    final CableChoiceDialog dialog;
    final ViewGroup panel;
    final ServiceType2 mainType;
    final ServiceType2 subType;
    final TextView messageView;
    /**
     * Slot in the dialog's loadedFlags, 0 for list 1 and 1 for list 2; SubCategoryLoader sets it
     * and then runs onComplete.
     */
    final int index;
    final Runnable onComplete;

    CategoryLoader(CableChoiceDialog dialog, Context context, DevicePlanLoader.ListMode listMode, ServiceType2 serviceType, ViewGroup panel, MobileCarrier carrier, ServiceType2 mainType, ServiceType2 subType, TextView messageView, final int index, final Runnable onComplete) {
        super(context, listMode, serviceType);

        this.dialog = dialog;

        this.panel = panel;
        this.carrier = carrier;

        this.mainType = mainType;
        this.subType = subType;
        this.messageView = messageView;

        this.index = index;

        this.onComplete = onComplete;
    }

    /**
     * Chips are only added when the status is "Y" and there is at least one item; otherwise
     * selectedCategory becomes null, so finishLoad applies no category filter. The product request
     * is started in either case.
     */
    @Override
    public void onResult(int requestCode, ServerResult result) {

        LinearLayout categoryLayout = this.panel.findViewById(R.id.ll_list_category);

        if(result.getStatus().equals("Y") && result.getItems().size() > 0){

            // Panels are compared by reference; a preset category for the panel wins over the
            // server's message.
            if(this.panel == this.dialog.list1Layout && !StringUtils.isEmpty(this.dialog.firstCategory)){
                this.dialog.selectedCategory = this.dialog.firstCategory;
            }else if(this.panel == this.dialog.list2Layout && !StringUtils.isEmpty(this.dialog.secondCategory)){
                this.dialog.selectedCategory = this.dialog.secondCategory;
            }else{
                this.dialog.selectedCategory = result.getMessage();
            }


            // Only the first chip gets true, and createCategoryView uses the flag just to drop
            // that chip's left margin; it does not mark the chip selected.
            boolean selected = true;

            for (ItemInfo i : (ArrayList<ItemInfo>) result.getItems()) {
                View tv = createCategoryView(i, selected, panel);

                categoryLayout.addView(tv);
                selected = false;
            }
        }else{
            this.dialog.selectedCategory = null;
        }

        CableChoiceDialog.alignWarningStatic(this.dialog, this.panel);

        // For the ETC carrier the strip stays as it was until finishLoad refreshes it, after that
        // method has hidden the chips that were not chosen.
        if(!(this.carrier == MobileCarrier.ETC)) {
            CableChoiceDialog.refreshCategory(this.dialog, this.panel);
        }

        // Requests the panel's product list with the carrier code, the main type's name and the
        // SOHO flag.
        BaseServerClient subLoader = new SubCategoryLoader(this, this.getContext(), DevicePlanLoader.ListMode.LIST, this.mainType);
        subLoader.setParameter("tk_idx", MobileCarrier.toCode(carrier));
        subLoader.setParameter("cd_model_type", this.mainType.name());
        subLoader.setParameter("cd_isSOHO", CableChoiceDialog.isSohoDialog(dialog) ? "Y" : "N");
        subLoader.setBusy(true, false);

    }

    /**
     * Records the category name, scrolls the list to the top and marks only the tapped chip
     * selected. The description becomes the warning text, then the panel's adapter is filtered by
     * the chip's tag, the category name.
     */
    private void onCategoryClick(ItemInfo category, ViewGroup panel, ViewGroup warningRoot, MobileCarrier telecom, TextView categoryView, View view) {

        this.dialog.selectedCategory = category.getName();

        RecyclerView listView = panel.findViewById(R.id.lv_cablelist);
        listView.scrollToPosition(0);

        for (int i = 0; i < ((LinearLayout) view.getParent()).getChildCount(); i++) {
            ((LinearLayout) view.getParent()).getChildAt(i).setSelected(((LinearLayout) view.getParent()).getChildAt(i).equals(view));
        }

        TextView warningText = warningRoot.findViewById(R.id.tv_cablelist_warning);

        String warningValue = category.getDescription();

        MobileCarrier yogumTelecom = StringUtils.getSerializable(this.dialog.getArguments(), "_P_YOGUM_TELECOM", MobileCarrier.class);

        // When the panel's carrier differs from the one in the Bundle, {telecom} becomes that
        // carrier's code, or the whole text is cleared if none was set, and {cableTelecom} becomes
        // a fixed short name for one carrier or the carrier's English name. When the two are
        // equal, any brace clears the text. For example "A {telecom}" with no carrier in the
        // Bundle becomes "".
        if (telecom != yogumTelecom) {
            if (!StringUtils.isEmpty(warningValue)) {
                if (warningValue.contains("{telecom}")) {
                    if (yogumTelecom == null)
                        warningValue = "";
                    else
                        warningValue = warningValue.replace("{telecom}", yogumTelecom.getCode());
                }

                if (warningValue.contains("{cableTelecom}")) {
                    warningValue = warningValue.replace("{cableTelecom}", telecom == MobileCarrier.Hello ? "헬로" : telecom.getEnglishName());
                }

            } else {
                warningValue = "";
            }
        } else {
            if (warningValue.contains("{") || warningValue.contains("}"))
                warningValue = "";
        }

        warningText.setText(warningValue);

        this.dialog.firstWarning = warningValue;

        CableChoiceDialog.refreshCategory(this.dialog, panel);

        CableChoiceDialog.ProductAdapter adapter;

        // Panels are compared with equals to pick the matching adapter.
        if (panel.equals(this.dialog.list1Layout))
            adapter = (CableChoiceDialog.ProductAdapter) this.dialog.list1Recycler.getAdapter();
        else
            adapter = (CableChoiceDialog.ProductAdapter) this.dialog.list2Recycler.getAdapter();


        adapter.applyFilter(categoryView.getTag().toString());
    }

    /**
     * The chip shows the category code and keeps the name as its tag; the tag is what the filter
     * uses and what finishLoad matches against selectedCategory. Its look comes from a selector
     * background and text colour, so setSelected on the chip changes how it is drawn.
     */
    private View createCategoryView(ItemInfo category, boolean selected, ViewGroup panel) {

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.all10);

        TextView tv = new TextView(getContext());

        tv.setBackgroundResource(R.drawable.sbg_detail_check);

        tv.setGravity(Gravity.CENTER);

        tv.setPadding(padding, 0, padding, 0);
        tv.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.stxt_detail_check));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text12));

        tv.setText(category.getCode());
        tv.setTag(category.getName());

        // Both panel arguments are the same object, since onResult passes this.panel to this
        // method.
        tv.setOnClickListener(view -> onCategoryClick(category, panel, CategoryLoader.this.panel, carrier, tv, view));

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.leftMargin = selected ? 0 : 1;

        tv.setLayoutParams(param);

        return tv;
    }
}
