/*
 * Specializes the bundle step dialog for combinations that need an internet product as an addon.
 * ComboParams carries the carriers and plan details and creates this fragment, and the parent
 * calls the overridden hooks to build the plan, size the list, draw the header and cells and check
 * whether joining may go ahead. openYogumDialog and checkJoinCondition both refuse to go on while
 * no addon exists. selectNormal resolves the addon: it reuses one already chosen, or asks the
 * server for the internet products of this combination, sets the plan's extra carrier from the
 * answer and then hands a label to the parent's selectNormalWithText.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.SpinnerDialog;
import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.PlanBase;
import app.plan2.ItemInfo;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ProductItem;
import app.plan2.ServiceType2;
import app.core.monkeysphone.R;
import app.util.ToastHelper;

import java.util.ArrayList;

public class ComboListFragment extends BundleStepDialog {

    /**
     * Each constructor lets BundleBuilder store its arguments first and only then calls setTelecom
     * with the extra carrier, so that carrier is the last value set.
     */
    public static class ComboParams extends BundleBuilder {

        public ComboParams(MobileCarrier telecom, MobileCarrier subTelecom, MobileCarrier extTelecom, String dorrevelName, int requiredIndex, PlanDetail2 requiredSummary){
            super(telecom, subTelecom, dorrevelName, requiredIndex, requiredSummary);
            setTelecom(extTelecom);
        }

        /**
         * The two single addon plans are each wrapped in a one-element array, the shape the
         * BundleBuilder constructor takes.
         */
        public ComboParams(MobileCarrier telecom, MobileCarrier subTelecom, MobileCarrier extTelecom, String dorrevelName, PlanDetail2[] planDetails, Plan addonPlans, Plan addonPlans2){
            super(telecom, subTelecom, dorrevelName, planDetails, new Plan[]{ addonPlans }, new Plan[]{ addonPlans2 });
            setTelecom(extTelecom);
        }

        public ComboParams(AddonPlan plan){
            super(plan);
            setTelecom(plan.getExtraCarrier());
        }

        @Override
        public DorrevelBaseFragment createFragment() { return new ComboListFragment(); }
    }

    /**
     * Builds a CarrierPlan with telecom in both carrier slots; subTelecom is not passed on, and
     * both trailing arguments are null.
     */
    @Override
    protected PlanBase createPlan(MobileCarrier telecom, MobileCarrier subTelecom, String dorrevelName, PlanDetail2[] planDetails) {
        return new CarrierPlan(telecom, telecom, dorrevelName, planDetails, null, null);
    }

    @Override
    protected int getPlanCount() {
        // A fixed count of 4 rows when the carrier is MobileCarrier.LG; every other carrier keeps
        // the parent's count.
        if(getTelecom() == MobileCarrier.LG) return 4;
        else return super.getPlanCount();
    }

    @Override
    protected void openYogumDialog(int position) {
        // Without any addon the dialog is not opened, and the user is asked to choose an internet
        // product first.
        if(((AddonPlan)plan).countAddons() == 0){
            ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
        } else {
            super.openYogumDialog(position);
        }
    }

    @Override
    protected boolean checkJoinCondition() {
        // Despite its name, this flag is true when the plan is not satisfied, which is the failing
        // case.
        boolean judgeSatisfied = !plan.isSatisfied();
        boolean judgeRequired = (((AddonPlan)plan).countAddons() == 0);
        // The missing addon is reported before the member count, so at most one toast appears. For
        // example, with zero addons and too few members only the internet product message shows
        // and the method returns false; it returns true only when both checks pass.
        if(judgeRequired){
            ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
        } else if(judgeSatisfied){
            ToastHelper.showCentered(getContext(), plan.getCode()+"결합은 "+ plan.getMinRequired()+"인 이상부터 결합이 가능합니다.");
        }
        return !judgeSatisfied && !judgeRequired;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden after super.onViewCreated so this wins over whatever the parent did with
        // messageText.
        messageText.setVisibility(View.GONE);
    }

    @Override
    protected void setupHeader(View view) {
        super.setupHeader(view);
        TextView chevronText = view.findViewById(R.id.btn_dorrevel_cell_tvplus);
        if(getTelecom() == MobileCarrier.KT){
            chevronText.setText("기여도");
            chevronText.setVisibility(View.VISIBLE);
        } else {
            chevronText.setVisibility(View.GONE);
        }
        // The price column header follows the same rule as the cells in bindCell and is shown only
        // for MobileCarrier.KT.
        view.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(getTelecom() == MobileCarrier.KT ? View.VISIBLE : View.GONE);
    }
    @Override
    protected void bindCell(View cellView, int position) {
        // For MobileCarrier.KT the tvplus button gets the check background and later shows the
        // ratio written by refreshCells; for any other carrier both the button and the price view
        // are hidden.
        if(getTelecom() == MobileCarrier.KT){
            cellView.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.VISIBLE);
            cellView.findViewById(R.id.btn_dorrevel_cell_tvplus).setBackgroundResource(R.drawable.sbtn_dorrevel_check);
        } else {
            cellView.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.GONE);
            cellView.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshCells() {
        super.refreshCells();
        // Runs after the parent refresh so the ratio text lands on the rebuilt rows. The child
        // index doubles as the plan index, so row order must match the plan's order.
        if(getTelecom() == MobileCarrier.KT){
            for(int index = 0; index < userFormLayout.getChildCount(); index++){
                double ratio = ((CarrierPlan) plan).getShareRatio(index);

                TextView btnRatio = userFormLayout.getChildAt(index).findViewById(R.id.btn_dorrevel_cell_tvplus);
                // The double is concatenated as is, so a ratio of 50 shows as "50.0%".
                btnRatio.setText(ratio + "%");
            }
        }
    }

    @Override
    protected String buildSlotLabel(Plan requiredPlan, Plan addonPlan) {
        String planText = super.buildSlotLabel(requiredPlan, addonPlan);
        // Example: with the plan enabled and a required plan whose subtitle is S, a parent label L
        // becomes "[S] L"; otherwise the parent label is returned unchanged.
        if(plan.isEnabled() && requiredPlan != null)
            planText = "[" + requiredPlan.getSubtitle() + "] " + planText;
        return planText;
    }

    @Override
    protected void selectNormal(int position) {
        if(plan.isEnabled()){
            // Only the first addon slot decides whether the server list has to be loaded.
            if(((AddonPlan) plan).getAddons()[0] == null){
                // No addon chosen yet: load the internet products available for this combination
                BaseServerClient loader = new DevicePlanLoader(getContext(), DevicePlanLoader.ListMode.ENABLE_CATEGORY, ServiceType2.NET){
                    @Override
                    public void onResult(int code, ServerResult res) {
                        ArrayList<ItemInfo> listResult = new ArrayList<>();
                        // Every code except the cable family one gets a fixed first entry ahead of
                        // the server items, so only then does spinner index 0 mean that fixed
                        // entry.
                        if(!plan.getCode().equals("케이블 가족결합"))
                            listResult.add(new ItemInfo("", "헬로비전"));
                        // Server items are added only for status "Y"; any other status leaves just
                        // the fixed entry, or nothing at all for the cable code.
                        if(res.getStatus().equals("Y")){
                            listResult.addAll(res.getItems());
                        }
                        // A choice is needed only with at least two entries. Example: a non-cable
                        // code with two server items gives three entries and a spinner; the cable
                        // code with one server item gives one entry and takes the branch below.
                        if(listResult.size() > 1){
                            ProductItem[] listItems = new ProductItem[listResult.size()];
                            for(int i = 0; i < listResult.size(); i++){
                                listItems[i] = new ProductItem(listResult.get(i).getDescription());
                            }

                            SpinnerDialog spinnerDialog = new SpinnerDialog.Builder(listItems).build();
                            spinnerDialog.setOnItemClickListener((parent, view, idx, id) -> onCategoryPicked(listResult, position, parent, view, idx, id));
                            spinnerDialog.show(ComboListFragment.this.getChildFragmentManager(), "DlgSpinner");
                        } else if(plan.getCode().equals("케이블 가족결합")){
                            // For the cable code a single item is applied directly with the extra
                            // carrier ETC; an empty list only shows a toast and selects nothing.
                            if(listResult.size() > 0) {
                                ((AddonPlan) plan).setExtraCarrier(MobileCarrier.ETC);
                                ComboListFragment.super.selectNormalWithText(position, listResult.get(0).getName());
                            } else
                                ToastHelper.showCentered(getContext(), "가입 가능한 인터넷 상품이 없습니다.");
                        } else {
                            ((AddonPlan) plan).setExtraCarrier(MobileCarrier.Hello);
                            // Reached by any other code when the server added nothing, so only the
                            // fixed entry exists and MobileCarrier.Hello is set with an empty
                            // label. ComboListFragment.super is needed because this runs inside
                            // the anonymous loader.
                            ComboListFragment.super.selectNormalWithText(position, "");
                        }
                    }

                    private void onCategoryPicked(ArrayList<ItemInfo> listResult, int position, AdapterView parent, View view, int idx, long id) {
                        String tempText = "";
                        // Index 0 is the fixed entry only when that entry was added, so for the
                        // cable code every index is a server item. Example: in a non-cable list of
                        // three entries, index 0 gives Hello with an empty label, and index 2
                        // gives ETC with the name of the second server item.
                        if(idx != 0 || plan.getCode().equals("케이블 가족결합")) {
                            ((AddonPlan) plan).setExtraCarrier(MobileCarrier.ETC);
                            tempText = listResult.get(idx).getName();
                        } else {
                            ((AddonPlan) plan).setExtraCarrier(MobileCarrier.Hello);
                        }
                        ComboListFragment.super.selectNormalWithText(position, tempText);
                    }
                };

                // Parameters must be set after the loader is built and before request; they send
                // the carrier code and the combination code.
                loader.setParameter("tk_idx", MobileCarrier.toCode(plan.getCarrier()));
                loader.setParameter("CEC_combination", plan.getCode());
                loader.request(true, false);

            } else {
                // An addon already exists, so no request is made; its title becomes the label only
                // when its carrier is ETC, and otherwise the label is empty.
                String tempText = "";
                MobileCarrier extraCarrier = ((AddonPlan)plan).getAddons()[0].getTelecom();
                if(extraCarrier == MobileCarrier.ETC)
                    tempText = ((AddonPlan)plan).getAddons()[0].getTitle();
                super.selectNormalWithText(position, tempText);
            }
        } else {
            // A disabled plan skips addon handling and selects with an empty label.
            super.selectNormalWithText(position, "");
        }
    }
}
