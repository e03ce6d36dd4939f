/*
 * Shows a price-summary dialog for a bundle plan whose addon (internet) and secondary (Wi-Fi)
 * products sit in a fixed number of slots. onCreate rebuilds the addon arrays, extra carrier and
 * promotion flag from the arguments that BundleBuilder.toBundle writes. initViews then adds one
 * slot view per slot, and refresh relabels the slots and the price totals. A tap on a slot or on
 * the add button goes through an optional service-type spinner to selectSlot. That opens a
 * cable-choice picker whose listener runs the optional filter, stores the chosen pair at the
 * resolved index and refreshes. The inherited plan is cast to AddonPlan throughout, so it must be
 * one.
 */
package app.dorrevel;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.SelectionMode;

import app.dialog.CableChoiceDialog;
import app.dialog.SpinnerDialog;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;

import app.util.ItemPairFilter;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ProductItem;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;

public abstract class BundleStepDialog extends DorrevelBaseFragment{

    TextView mobilePriceText;
    TextView internetPriceText;
    TextView totalPriceText;
    TextView messageText;
    View addButton;
    LinearLayout internetContainer;

    /**
     * Optional pair check used by the picker listener; while it is null every chosen pair is
     * accepted.
     */
    ItemPairFilter filter;

    protected BundleStepDialog() {}

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_dorrevel_pricesum;
    }
    @Override
    protected void initViews() {
        mobilePriceText = requireView().findViewById(R.id.tv_dorrevel_dis_mobile);
        internetPriceText = requireView().findViewById(R.id.tv_dorrevel_dis_internet);
        totalPriceText = requireView().findViewById(R.id.tv_dorrevel_dis_total);
        addButton = requireView().findViewById(R.id.btn_dorrevel_add_internet);
        internetContainer = requireView().findViewById(R.id.ll_dorrevel_internet);
        messageText = requireView().findViewById(R.id.tv_dorrevel_message);

        // Each slot is inserted before the container's last child, so that child stays last.
        // refresh relies on this by walking only the first getChildCount()-1 children. With 3
        // slots the order becomes slot0, slot1, slot2, then the original last child.
        for (int i = 0; i < ((AddonPlan)plan).getAddonSlots(); ++i) {
            internetContainer.addView(createSlotView(i),internetContainer.getChildCount()-1);
        }
        updateAddButtonVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = plan.getCode();
        // Keeps the code up to and including its first ")". For example "ABC(X)Y" becomes
        // "ABC(X)".
        if(title.contains(")")) title = title.substring(0, title.indexOf(")")+1);

        // Puts a line break before the marker text so the title wraps onto a second line at that
        // point.
        if(title.contains("청소년")){
            title = title.replace("청소년", "\n청소년");
        }

        ((TextView)requireView().findViewById(R.id.tv_dorrevel_dis_normal_title)).setText(title);
        messageText.setTextColor(ResourcesCompat.getColor(getContext().getResources(),R.color.pink, null));
        // Lets the notice shrink from text10 down to text05 in 1-pixel steps to fit the available
        // space.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(messageText, getContext().getResources().getDimensionPixelSize(R.dimen.text05), getContext().getResources().getDimensionPixelSize(R.dimen.text10), 1, TypedValue.COMPLEX_UNIT_PX);
        messageText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }

    @Override
    protected void setupButtons() {
        super.setupButtons();
        addButton.setOnClickListener((view -> onAddClicked(view)));
    }

    @Override
    protected void refresh() {
        super.refresh();

        Plan[] internets = ((AddonPlan)plan).getAddons();
        Plan[] wifis = ((AddonPlan)plan).getSecondaryAddons();
        // Walks only the slot views and indexes both addon arrays by the same i, so each array
        // must be at least as long as the slot count. Slot 0 always stays visible so there is
        // always a slot to tap. Later slots hide while their addon is missing or has no product
        // code.
        for (int i = 0; i < internetContainer.getChildCount()-1; ++i) {
            int visibilty;
            if(i==0) visibilty = View.VISIBLE;
            else if( internets[i]== null || StringUtils.isEmpty(internets[i].getProductCode())) visibilty = View.GONE;
            else visibilty = View.VISIBLE;

            internetContainer.getChildAt(i).setVisibility(visibilty);

            ((TextView)internetContainer.getChildAt(i).findViewById(R.id.btn_dorrevel_internet)).setText(buildSlotLabel(internets[i], wifis[i]));

        }
        // Totals come from the plan after the slot loop, so they reflect any selection just
        // stored.
        showPriceSums(plan.sumCounts(), ((AddonPlan)plan).sumAddonPrices(), plan.getTotalCount());
    }

    /**
     * Static entry point used by the picker listener, which runs in an anonymous class.
     */
    static void refreshAddButton(BundleStepDialog dlg){
        dlg.updateAddButtonVisibility();

    }

    /**
     * Default warning text passed to the picker as its first warning; subclasses may override it.
     */
    protected String getExtraTag(){
        return "";
    }
    private void updateAddButtonVisibility(){

        int c = 0;
        Plan[] addons = ((AddonPlan)plan).getAddons();
        for (int i = 0; i < addons.length; i++){
            Plan item = addons[i];
            if(item != null && !StringUtils.isEmpty(item.getProductCode())){
                ++c;
            }
        }
        // The count is clamped to 1 because slot 0 is shown even when empty. With 3 slots and none
        // filled, c becomes 1 and the button shows; with 2 of 2 filled it hides. With a single
        // slot the button never shows.
        c = Math.max(1, c);
        addButton.setVisibility(c < ((AddonPlan)plan).getAddonSlots() ? View.VISIBLE : View.GONE);
    }

    private View createSlotView(int idx){
        ViewGroup group = (ViewGroup) View.inflate(getContext(), R.layout.item_dorrevel_internet, null);
        // The comment line under a slot appears only when the plan has exactly one slot.
        group.findViewById(R.id.tv_dorrevel_comment).setVisibility(((AddonPlan)plan).getAddonSlots()==1?View.VISIBLE:View.GONE);
        // Zero width with weight 1 gives every slot an equal share of the row at a fixed all30
        // height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, getContext().getResources().getDimensionPixelSize(R.dimen.all30), 1);
        // Only slots after the first get a left gap.
        param.leftMargin= idx!=0 ? getContext().getResources().getDimensionPixelSize(R.dimen.all07):0;
        group.setLayoutParams(param);
        group.setOnClickListener((view -> onSlotClicked(idx,view)));
        return group;
    }
    // Returns idx if that slot is filled, otherwise the first empty slot before it.
    private int findAvailableIndex(int idx){
        Plan[] addons = ((AddonPlan)plan).getAddons();
        if(addons[idx] != null && !StringUtils.isEmpty(addons[idx].getProductCode())){
            return idx;
        }
        for (int i = 0; i < idx; i++) {
            Plan item = addons[i];
            if(item == null || StringUtils.isEmpty(item.getProductCode()))
                return i;
        }
        return idx;
    }

    /**
     * Counts as LG only when the telecom is LG and the plan is not a CarrierPlan.
     */
    private boolean isLgCarrier() {
        return getTelecom() == MobileCarrier.LG && !(plan instanceof CarrierPlan);
    }

    private void onSlotClicked(int idx, View view){
        if(isLgCarrier()){
            chooseSlotType(idx);
        }else {
            selectNormal(idx);
        }
    }
    private void onAddClicked(View view){
        if(isLgCarrier()){
            // The add button always targets the last slot; selectSlot then moves that to the first
            // earlier empty slot. For example, with 3 slots filled as [A, empty, empty], idx 2
            // resolves to 1.
            chooseSlotType(((AddonPlan) plan).getAddonSlots() -1);
        }else {
            selectNormal(((AddonPlan) plan).getAddonSlots() -1);
        }
    }


    private void chooseSlotType(final int idx){
        final ServiceType soho ;
        // An enabled plan supplies its own subtype; otherwise the subtype comes from the
        // "_P_SOHO_TYPE" argument, which the builder sets to NORMAL unless changed.
        if(plan.isEnabled())
            soho = ((AddonPlan)plan).getSubtype();
        else
            soho = StringUtils.getSerializable(getArguments(),"_P_SOHO_TYPE",ServiceType.class);
        // The spinner appears only before the first addon is set, on an enabled plan whose subtype
        // is NONE. Choosing row 0 selects NONE and any other row selects SOHO.
        if(((AddonPlan)plan).getAddons()[0] == null && plan.isEnabled() && soho.equals(ServiceType.NONE)){
            ProductItem[] items = {new ProductItem("일반 인터넷"), new ProductItem("소호 인터넷")};
            SpinnerDialog d = new SpinnerDialog.Builder(items).build();

            d.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position == 0)
                        selectSlot(idx, "", ServiceType.NONE);
                    else
                        selectSlot(idx, "", ServiceType.SOHO);
                }
            });
            d.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
        }else{
            // Without a spinner, the plan's current subtype is reused, except that a disabled plan
            // whose argument says SOHO is forced to SOHO.
            if(plan.isEnabled() || !soho.equals(ServiceType.SOHO)){
                selectSlot(idx, "", ((AddonPlan)plan).getSubtype());
            }else{
                selectSlot(idx, "", ServiceType.SOHO);
            }
        }

    }

    protected void showPriceSums(int mobilePrice, int addonPrice, int totalPrice){
        // Each amount is rounded by roundPrice, formatted with StringUtils.formatNumber, and
        // suffixed with the won sign.
        mobilePriceText.setText(StringUtils.formatNumber(roundPrice(mobilePrice)) + "원");
        internetPriceText.setText(StringUtils.formatNumber(roundPrice(addonPrice))+"원");
        totalPriceText.setText(StringUtils.formatNumber(roundPrice(totalPrice))+"원");
    }
    /**
     * Returns "" when the first plan is missing or has no product code, so that slot shows no
     * label. With both present, for example "Net500" and "WiFi", it returns "Net500+WiFi". The "+"
     * is skipped if the first name is empty.
     */
    protected String buildSlotLabel(Plan plan, Plan plan2){
        if(plan == null || StringUtils.isEmpty(plan.getProductCode())){
            return "";
        }
        StringBuilder builder = new StringBuilder(plan.getName());
        if(plan2!=null && !StringUtils.isEmpty(plan2.getProductCode())){
            if(builder.length() > 0) builder.append("+");
            builder.append(plan2.getName());
        }
        return builder.toString();
    }
    protected void selectNormal(int idx) {
        selectSlot(idx, "", ServiceType.NORMAL);
    }
    protected void selectNormalWithText(int idx, String title) {
        selectSlot(idx, title, ServiceType.NORMAL);
    }
    public MobileCarrier getCarrier(){
        return  ((AddonPlan)plan).getExtraCarrier();
    }

    protected void selectSlot(int idx, String title, ServiceType type) {
        // The target index is fixed when the picker opens, not when it reports back, so the
        // listener writes to the slot resolved at tap time.
        int fitIndex = findAvailableIndex(idx);
        CableChoiceDialog.Builder builder = new CableChoiceDialog.Builder(getCarrier(), ServiceType2.NET, ServiceType2.WIFI);
        builder.setFirstCategory(title);
        builder.setFirstWarning(getExtraTag());
        builder.setYogumTelecom(getTelecom());
        // The category row is hidden only when the telecom is Hello.
        builder.setShowCategory(getTelecom() != MobileCarrier.Hello);
        builder.setSohoType(type);

        CableChoiceDialog dlg = builder.create();
        dlg.setListener(new CableChoiceDialog.SelectionListener() {
            @Override
            public void onSelected(androidx.fragment.app.DialogFragment dialog, Plan first, Plan second, boolean cablePromotion) {

                // Clearing a slot (no product code) skips the filter, and a missing filter accepts
                // everything. A rejected pair returns before dismiss(), so the choice is dropped and
                // the picker stays open.
                boolean isDeactive = first == null || StringUtils.isEmpty(first.getProductCode());
                boolean noFilter = !isDeactive && filter == null;
                boolean satisfied = !isDeactive && !noFilter && filter.test(BundleStepDialog.this, fitIndex, first, second);
                if (!isDeactive && !noFilter && !satisfied) return;

                // The warning toast does not block the choice; the pair is still stored below.
                if(!isDeactive && plan.getCode().contains("투게더") && (first.getName().contains("광랜") || first.getName().contains("100M"))){
                    ToastHelper.showCentered(getContext(), "인터넷 11,000원 할인은 500M이상 인터넷에만 적용됩니다.");
                }

                ((AddonPlan)plan).setAddon(fitIndex, first);
                ((AddonPlan)plan).setSecondaryAddon(fitIndex, second);
                ((AddonPlan)plan).setSubtype(type);
                // refresh() does not touch the add button, so its visibility is recomputed first.
                BundleStepDialog.refreshAddButton(BundleStepDialog.this);
                refresh();
                // Dismissed only after the plan and views are updated; a rejected pair returned
                // earlier and leaves the picker open.
                dialog.dismiss();
            }
        });
        dlg.show(getChildFragmentManager(), CableChoiceDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable[] items = StringUtils.getParcelableArray(getArguments(),"_P_INTERNET_ARR",Plan.class);
        Parcelable[] subItems = StringUtils.getParcelableArray(getArguments(),"_P_WIFI_ARR",Plan.class);
        ((AddonPlan)plan).setExtraCarrier(StringUtils.getSerializable(getArguments(), "_P_CABLE_TELECOM",MobileCarrier.class));
        Plan[] internetArr, wifiArr;
        int slots = ((AddonPlan)plan).getAddonSlots();
        // With no passed items, both arrays start empty at the slot count.
        if(items == null){
            internetArr = new Plan[slots];
            wifiArr = new Plan[slots];
        }else{
            // This plan keeps every passed item even beyond the slot count; others are sized to the
            // slot count. With 2 slots and 3 items the arrays get length 2. The Wi-Fi array must
            // be at least as long as the internet array.
            if(plan.getCode().contains("참 쉬운 가족결합")){
                internetArr = new Plan[Math.max(slots, items.length)];
                wifiArr = new Plan[Math.max(slots, items.length)];
            }
            else{
                internetArr = new Plan[slots];
                wifiArr = new Plan[slots];
            }
            // The copy stops at whichever is shorter, the target array or the passed items.
            for (int j = 0; j < internetArr.length && j < items.length; ++j){
                internetArr[j] = (Plan)items[j];
                wifiArr[j] = (Plan)subItems[j];
            }
        }

        ((AddonPlan)plan).setAddons(internetArr);
        ((AddonPlan)plan).setSecondaryAddons(wifiArr);
        // A missing key reads as false.
        boolean promotion = getArguments().getBoolean("_P_IS_PROMOTION");
        ((AddonPlan)plan).setFlagged(promotion);
        // A KT plan under promotion switches its discount type to PREMIUM.
        if(plan.getCarrier() == MobileCarrier.KT && promotion){
            plan.setDiscountType(SelectionMode.PREMIUM);
        }
        if(plan.getCarrier() == MobileCarrier.LG && plan.getCode().contains("투게더")){
            // Shows the speed warning at most once, for the first matching addon, thanks to the
            // break.
            for(int i = 0; i < ((AddonPlan)plan).getAddons().length; ++i){
                if(((AddonPlan)plan).getAddons()[i]!=null && (((AddonPlan)plan).getAddons()[i].getName().contains("100M") || ((AddonPlan)plan).getAddons()[i].getName().contains("광랜"))) {
                    ToastHelper.showCentered(getContext(), "인터넷 11,000원 할인은 500M이상 인터넷에만 적용됩니다.");
                    break;
                }
            }
        }

    }
    /**
     * Must be set before a pick completes to affect it; passing null turns checking off again.
     */
    public void setFilter(ItemPairFilter filter){
        this.filter = filter;
    }




    /**
     * Collects the dialog arguments that onCreate reads back.
     */
    public abstract static class BundleBuilder extends DorrevelBaseFragment.Builder{
        MobileCarrier telecom2;
        Plan[] internetPlans;
        Plan[] wifiPlans;
        boolean promotion = false;
        ServiceType sohoType = ServiceType.NORMAL;
        public BundleBuilder(MobileCarrier tc, MobileCarrier telecom2, String title, int count, PlanDetail2 data){
            super(tc, telecom2, title, count, data);
            this.telecom2 = tc;
        }
        public BundleBuilder(MobileCarrier telecom, MobileCarrier tc, String title, PlanDetail2[] data, Plan[] plans1, Plan[] plans2){
            super(telecom, tc, title, data);
            this.telecom2 = telecom;
            this.internetPlans = plans1;
            this.wifiPlans = plans2;
        }

        /**
         * Seeds the builder from an existing plan so the dialog reopens with its current slots,
         * carrier and promotion flag. sohoType stays NORMAL unless setSohoType is called.
         */
        public BundleBuilder(AddonPlan plan){
            super(plan);
            this.telecom2 = plan.getExtraCarrier();
            this.internetPlans = plan.getAddons();
            this.wifiPlans = plan.getSecondaryAddons();
            this.promotion = plan.isFlagged();
        }

        @Override
        protected Bundle toBundle() {
            Bundle bundle = super.toBundle();
            bundle.putSerializable("_P_CABLE_TELECOM", telecom2);
            bundle.putParcelableArray("_P_INTERNET_ARR",internetPlans);
            bundle.putParcelableArray("_P_WIFI_ARR",wifiPlans);
            bundle.putBoolean("_P_IS_PROMOTION", promotion);
            bundle.putSerializable("_P_SOHO_TYPE",sohoType);
            return bundle;
        }

        public void setTelecom(MobileCarrier telecom2) {
            this.telecom2 = telecom2;
        }

        public void setInternetPlans(Plan[] internetPlans) {
            this.internetPlans = internetPlans;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }
        public void setSohoType(ServiceType serviceType){
            this.sohoType = serviceType;
        }


        public void setWifiPlans(Plan[] wifiPlans) {
            this.wifiPlans = wifiPlans;
        }
    }
}
