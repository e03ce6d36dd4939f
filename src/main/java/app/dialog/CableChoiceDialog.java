/*
 * Shows a full-screen dialog with up to two product lists, each filled by a chain of server
 * requests that load category chips, then products, then each product's sub-options. The Builder
 * packs every setting into the argument Bundle, and onViewCreated reads them back, wires each
 * RecyclerView to a ProductAdapter and starts a CategoryLoader for each list whose main type is
 * non-null. The loader classes write straight into this class's package-visible fields (panels,
 * adapters, selectedCategory, loading, loadedFlags) and call its static bridge methods, so those
 * fields must be set before any load starts. Selecting a product in one list clears the other, and
 * the OK button passes the chosen product and sub-option to the SelectionListener.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.api2.BaseRequest;
import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.Plan;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;
import app.core.monkeysphone.R;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

/**
 * 유선 선택 다이얼로그
 */
public class CableChoiceDialog extends BaseDialogFragment {

    /**
     * Text that updateEmptyState puts in a panel's message view when its list is empty:
     * loadingMessage while the shared loading flag is true, notFoundMessage otherwise.
     */
    private final String notFoundMessage = "해당하는 상품이 없습니다.";
    private final String loadingMessage = "상품을 불러오는 중입니다.";

    MobileCarrier telecom;

    /**
     * Both panels contain the same child ids (title, message, warning, category strip, list,
     * toggle), so every lookup goes through a panel to tell the lists apart, and the loaders
     * compare a panel against these fields to learn which list they serve.
     */
    RelativeLayout list1Layout;
    RelativeLayout list2Layout;

    /**
     * A null main type means that list is never loaded; the sub type decides whether per-product
     * sub-option requests are made in SubCategoryLoader.
     */
    ServiceType2 firstMainType;
    ServiceType2 firstSubType;
    ServiceType2 secondMainType;
    ServiceType2 secondSubType;

    RecyclerView list1Recycler;
    RecyclerView list2Recycler;

    ProductAdapter firstAdapter;
    ProductAdapter secondAdapter;

    /**
     * Toggle views whose selected state becomes the modify flag sent by the OK button.
     */
    View firstCheck;
    View secondCheck;

    SelectionListener listener;

    WaitDialog progressDialog;

    /**
     * Product codes to preselect, read from the Bundle; an empty string means no selection.
     */
    String firstMainIdx = "";
    String firstSubIdx = "";

    /**
     * Preferred category name for list 1; CategoryLoader uses it instead of the server's default
     * when it is not empty.
     */
    String firstCategory = "";

    String secondMainIdx = "";
    String secondSubIdx = "";

    String secondCategory = "";

    String firstWarning = "";
    String secondWarning = "";

    /**
     * Shared by both lists: set true whenever either list starts loading and set false by the
     * first SubCategoryLoader.finishLoad to run, which changes the text updateEmptyState shows for
     * both.
     */
    boolean loading = false;

    /**
     * One value for both panels. CategoryLoader sets it from the panel's preset category or the
     * server message, a chip click overwrites it, and finishLoad reads it to decide which chip to
     * click.
     */
    String selectedCategory = "";

    /**
     * A null value counts as not SOHO in isSoho.
     */
    ServiceType sohoType = ServiceType.NORMAL;

    /**
     * Index 0 is list 1 and index 1 is list 2. Both start true so that a list that is never loaded
     * does not hold the progress dialog open; a flag is cleared just before its load starts and
     * set back by SubCategoryLoader.
     */
    boolean[] loadedFlags = new boolean[] { true, true };

    public CableChoiceDialog() {
    }

    /**
     * Receives the dialog, the chosen product, its chosen sub-option and the modify flag. Neither
     * the OK nor the cancel path dismisses the dialog, so closing it is left to the listener.
     */
    public interface SelectionListener{
        void onSelected(androidx.fragment.app.DialogFragment dialog, Plan tv, Plan options, boolean modify);
    }

    /**
     * Collects settings in fields that create() copies into a Bundle under fixed keys;
     * onViewCreated and updateCategoryVisibility must read the same keys, since a mismatch just
     * yields the read-side default.
     */
    public static class Builder{

        MobileCarrier telecom;

        String firstCategory;
        ServiceType2 firstMainType;
        String firstMainIdx;
        ServiceType2 firstSubType;
        String firstSubIdx;
        String firstWarning;

        boolean firstCheckExist = false;
        boolean firstCheckSelected = false;


        String secondCategory;
        ServiceType2 secondMainType;
        String secondMainIdx;
        ServiceType2 secondSubType;
        String secondSubIdx;
        String secondWarning;

        boolean secondCheckExist = false;
        boolean secondCheckSelected = false;

        boolean showCategory = true;

        MobileCarrier yogumTelecom;
        ServiceType sohoType = ServiceType.NORMAL;


        public Builder(MobileCarrier telecom, ServiceType2 firstMainType, ServiceType2 firstSubType){

            this.telecom = telecom;

            this.firstMainType = firstMainType;
            this.firstSubType = firstSubType;
        }

        /**
         * Unset string fields are stored as null, and the reads that use getString(key, "") turn
         * them back into empty strings.
         */
        public CableChoiceDialog create(){

            Bundle args = new Bundle();

            args.putSerializable("telecom", this.telecom);

            args.putString("_P_FIRST_CATEGORY", this.firstCategory);
            args.putSerializable("_P_FIRST_MAIN_TYPE", this.firstMainType);
            args.putString("_P_FIRST_MAIN_IDX", this.firstMainIdx);
            args.putSerializable("_P_FIRST_SUB_TYPE", this.firstSubType);
            args.putString("_P_FIRST_SUB_IDX", this.firstSubIdx);
            args.putString("_P_FIRST_WARNING", this.firstWarning);

            args.putBoolean("_P_FIRST_CHECK_EXIST", this.firstCheckExist );
            args.putBoolean("_P_FIRST_CHECK_SELECTED", this.firstCheckSelected );


            args.putString("_P_SECOND_CATEGORY", this.secondCategory);
            args.putSerializable("_P_SECOND_MAIN_TYPE", this.secondMainType);
            args.putString("_P_SECOND_MAIN_IDX", this.secondMainIdx);
            args.putSerializable("_P_SECOND_SUB_TYPE", this.secondSubType);
            args.putString("_P_SECOND_SUB_IDX", this.secondSubIdx);
            args.putString("_P_SECOND_WARNING", this.secondWarning);

            args.putBoolean("_P_SECOND_CHECK_EXIST", this.secondCheckExist );
            args.putBoolean("_P_SECOND_CHECK_SELECTED", this.secondCheckSelected );

            args.putBoolean("_P_SHOW_CATEGORY", this.showCategory );

            args.putSerializable("_P_YOGUM_TELECOM", this.yogumTelecom);
            args.putSerializable("_P_SOHO_TYPE", this.sohoType);

            CableChoiceDialog dialog = new CableChoiceDialog();
            dialog.setArguments(args);
            return dialog;
        }

        /**
         * 첫번째 리스트의 카테고리 설정.
         */
        public void setFirstCategory(String category){
            this.firstCategory = category;
        }

        public void setFirstMainIdx(String mainIdx){
            this.firstMainIdx = mainIdx;
        }

        /**
         * exist shows the toggle and the warning text of list 1; selected is the toggle's initial
         * state.
         */
        public void setFirstCheck(boolean exist, boolean selected){
            this.firstCheckExist = exist;
            this.firstCheckSelected = selected;
        }

        public void setFirstSubIdx(String subIdx){
            this.firstSubIdx = subIdx;
        }

        public void setFirstWarning(String warning) { this.firstWarning = warning; }

        public void setSohoType(ServiceType sohoType){ this.sohoType = sohoType; }

        public void setSecondCategory(String category){
            this.secondCategory = category;
        }


        public void setSecondMainIdx(String secondMainIdx) {
            this.secondMainIdx = secondMainIdx;
        }

        /**
         * 두번째 타입이 null일경우 1개 리스트만 보이게 처리.
         */
        public void setSecondMainType(ServiceType2 type){
            this.secondMainType = type;
        }

        public void setSecondCheck(boolean exist, boolean selected){
            this.secondCheckExist = exist;
            this.secondCheckSelected = selected;
        }

        public void setSecondSubIdx(String subIdx) {
            this.secondSubIdx = subIdx;
        }

        public void setSecondSubType(ServiceType2 type) {
            this.secondSubType = type;
        }

        public void setSecondWarning(String warning) {
            this.secondWarning = warning;
        }

        public void setShowCategory(boolean showCategory) {
            this.showCategory = showCategory;
        }

        /**
         * Compared with the panel's carrier in CategoryLoader.onCategoryClick to decide how
         * placeholders in a category description are filled.
         */
        public void setYogumTelecom(MobileCarrier yogumTelecom) {
            this.yogumTelecom = yogumTelecom;
        }
    }

    /**
     * The listener is kept only in a field, not in the argument Bundle.
     */
    public void setListener(SelectionListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_cablechoice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Copies every Builder setting back into fields; the loaders and the click handlers read
        // these fields, not the Bundle.
        this.telecom = StringUtils.getSerializable(args, "telecom", MobileCarrier.class);

        this.firstCategory = args.getString("_P_FIRST_CATEGORY", "");
        this.firstMainType = StringUtils.getSerializable(args, "_P_FIRST_MAIN_TYPE", ServiceType2.class);
        this.firstMainIdx = args.getString("_P_FIRST_MAIN_IDX", "");
        this.firstSubType = StringUtils.getSerializable(args, "_P_FIRST_SUB_TYPE", ServiceType2.class);
        this.firstSubIdx = args.getString("_P_FIRST_SUB_IDX", "");
        this.firstWarning = args.getString("_P_FIRST_WARNING", "");

        this.secondCategory = args.getString("_P_SECOND_CATEGORY", "");
        this.secondMainType = StringUtils.getSerializable(args, "_P_SECOND_MAIN_TYPE", ServiceType2.class);
        this.secondMainIdx = args.getString("_P_SECOND_MAIN_IDX", "");
        this.secondSubType = StringUtils.getSerializable(args, "_P_SECOND_SUB_TYPE", ServiceType2.class);
        this.secondSubIdx = args.getString("_P_SECOND_SUB_IDX", "");
        this.secondWarning = args.getString("_P_SECOND_WARNING");
        this.sohoType = StringUtils.getSerializable(args, "_P_SOHO_TYPE", ServiceType.class);

        // Shown below when at least one list loads, and dismissed by checkLoadComplete.
        this.progressDialog = new WaitDialog(this.getContext());

        this.list1Layout = requireView().findViewById(R.id.rl_cablelist_list1);
        this.list2Layout = requireView().findViewById(R.id.rl_cablelist_list2);

        // Both toggles use the same id, so each is found inside its own panel.
        this.firstCheck = this.list1Layout.findViewById(R.id.tv_cablelist_hellowifi);
        this.secondCheck = this.list2Layout.findViewById(R.id.tv_cablelist_hellowifi);

        this.list1Recycler = this.list1Layout.findViewById(R.id.lv_cablelist);
        this.list2Recycler = this.list2Layout.findViewById(R.id.lv_cablelist);

        this.list1Recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.list2Recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // A 1-pixel-class divider in light grey between rows, sized by the px01 dimension.
        this.list1Recycler.addItemDecoration(new ItemDividerDecoration(0xFFD7D7D7, this.getContext().getResources().getDimensionPixelSize(R.dimen.px01)));
        this.list2Recycler.addItemDecoration(new ItemDividerDecoration(0xFFD7D7D7, this.getContext().getResources().getDimensionPixelSize(R.dimen.px01)));

        // The flag tells selectProduct which adapter to clear and which to update.
        this.firstAdapter = new ProductAdapter(true);
        this.secondAdapter = new ProductAdapter(false);

        this.list1Recycler.setAdapter(this.firstAdapter);
        this.list2Recycler.setAdapter(this.secondAdapter);

        // The warning text is shown or hidden together with the toggle here;
        // updateCategoryVisibility later hides it again if the warning string is empty.
        if(this.getArguments().getBoolean("_P_FIRST_CHECK_EXIST", false)){
            this.firstCheck.setVisibility(View.VISIBLE);
            this.list1Layout.findViewById(R.id.tv_cablelist_warning).setVisibility(View.VISIBLE);
            this.firstCheck.setSelected(this.getArguments().getBoolean("_P_FIRST_CHECK_SELECTED", true));
        }else{
            this.firstCheck.setVisibility(View.GONE);
            this.list1Layout.findViewById(R.id.tv_cablelist_warning).setVisibility(View.GONE);
            this.firstCheck.setSelected(false);
        }
        if(this.getArguments().getBoolean("_P_SECOND_CHECK_EXIST", false)){
            this.secondCheck.setVisibility(View.VISIBLE);
            this.list2Layout.findViewById(R.id.tv_cablelist_warning).setVisibility(View.VISIBLE);
            this.secondCheck.setSelected(this.getArguments().getBoolean("_P_SECOND_CHECK_SELECTED", true));
        }else{
            this.secondCheck.setVisibility(View.GONE);
            this.list2Layout.findViewById(R.id.tv_cablelist_warning).setVisibility(View.GONE);
            this.secondCheck.setSelected(false);
        }

        // One shared listener that only flips the clicked view's selected state.
        View.OnClickListener clickListener = v -> CableChoiceDialog.toggleSelection(v);

        this.firstCheck.setOnClickListener(clickListener);
        this.secondCheck.setOnClickListener(clickListener);

        // 저장 idx => 카테고리까지만 있을시 처리.
        {
            // When only a main code was saved, a sub code is built as the main code plus "-1", the
            // same form ProductLoader gives its placeholder row; for example main "12" becomes sub
            // "12-1".
            if(!StringUtils.isEmpty(this.firstMainIdx) && StringUtils.isEmpty(this.firstSubIdx))
                this.firstSubIdx = this.firstMainIdx + "-1";

            if(!StringUtils.isEmpty(this.secondMainIdx) && StringUtils.isEmpty(this.secondSubIdx))
                this.secondSubIdx = this.secondMainIdx + "-1";

            // The selection is set before any items exist; rows are matched by code when the
            // adapters later bind.
            this.firstAdapter.setSelection(this.firstMainIdx, this.firstSubIdx);

            this.secondAdapter.setSelection(this.secondMainIdx, this.secondSubIdx);

        }

        if(this.firstMainType != null) {

            // TELL gets one of two fixed labels, chosen by whether telecom is one specific carrier
            // constant; any other type uses its own label. A fixed suffix is appended in both
            // cases.
            String headerText = ((this.firstMainType == ServiceType2.TELL) ? (telecom == MobileCarrier.LG ? "홈보이" : "일반 전화") : this.firstMainType.getLabel()) + " 선택";

            TextView list1Title = this.list1Layout.findViewById(R.id.tv_cablelist_title);
            list1Title.setText(headerText);
        }

        if(this.secondMainType != null){

            String headerText = (secondMainType == ServiceType2.TELL ? (telecom == MobileCarrier.LG ? "홈보이" : "일반 전화") : this.secondMainType.getLabel()) + " 선택";

            TextView list2Title = this.list2Layout.findViewById(R.id.tv_cablelist_title);
            list2Title.setText(headerText);
        }

        {
            // With both main types set, both VAT notices are hidden; with at most one set, both
            // are visible, though list 2's panel is itself hidden by updateSecondVisibility when
            // only list 1 is used.
            this.list1Layout.findViewById(R.id.tv_cablelist_vat).setVisibility((this.firstMainType != null && this.secondMainType != null) ? View.GONE : View.VISIBLE);
            this.list2Layout.findViewById(R.id.tv_cablelist_vat).setVisibility((this.firstMainType == null || this.secondMainType == null) ? View.VISIBLE : View.GONE);
        }

        ((TextView)this.list1Layout.findViewById(R.id.tv_cablelist_warning)).setText(this.firstWarning);
        ((TextView)this.list2Layout.findViewById(R.id.tv_cablelist_warning)).setText(this.secondWarning);

        // Run before loading, when the category strips have no chips yet, so both strips start
        // hidden and only a non-empty warning shows.
        updateCategoryVisibility(this.list1Layout);
        updateCategoryVisibility(this.list2Layout);

        View ok = this.requireView().findViewById(R.id.btn_dlg_ok);
        View cancel = this.requireView().findViewById(R.id.btn_dlg_cancel);
        View close = this.requireView().findViewById(R.id.btn_dlg_close);

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the cancel button notifies the listener. It sends fresh Plans that carry
                // just the first list's main and sub types, with modify taken from the Bundle. The
                // close button calls dismiss() instead.
                if (view.getId() == R.id.btn_dlg_cancel) {

                    if (listener != null) {

                        Plan listTemp1 = new Plan();
                        Plan listTemp2 = new Plan();

                        listTemp1.setNetwork(firstMainType);
                        listTemp2.setNetwork(firstSubType);

                        listener.onSelected(CableChoiceDialog.this, listTemp1, listTemp2, getArguments().getBoolean("_P_FIRST_CHECK_SELECTED", true));
                    }

                } else {
                    dismiss();
                }
            }
        };

        // The same listener serves both buttons and branches on the clicked view's id.
        cancel.setOnClickListener(cancelListener);
        close.setOnClickListener(cancelListener);

        ok.setOnClickListener(new View.OnClickListener() {

            // Replaces a null result, a Plan without a product code, or any code containing "-1"
            // with an empty Plan; the placeholder code "12-1" from the example above becomes new
            // Plan().
            private Plan checkTemp(Plan listTemp) {
                if (listTemp == null
                        || listTemp.getProductCode() == null
                        || listTemp.getProductCode().contains("-1"))
                    return new Plan();
                else
                    return listTemp;
            }

            // Takes the main product from the first list if it has one, otherwise from the second,
            // and reads modify from the toggle of the list that supplied it; if neither list has a
            // main product, modify stays false and listTemp1 stays null. The sub-option is chosen
            // the same way but independently of where the main product came from.
            private void finish(){

                Plan listTemp1 = null;
                Plan listTemp2 = null;

                Plan tempType1 = null;
                Plan tempType2 = null;


                boolean modify = false;

                if (null != firstAdapter)
                    listTemp1 = firstAdapter.getSelectedProduct();

                if (null != firstAdapter)
                    listTemp2 = firstAdapter.getSelectedSubProduct();


                if (null != secondAdapter)
                    tempType1 = secondAdapter.getSelectedProduct();

                if (null != secondAdapter)
                    tempType2 = secondAdapter.getSelectedSubProduct();


                if (listTemp1 != null){
                    listTemp1 = checkTemp(listTemp1);
                    modify = firstCheck.isSelected();
                }
                else if (tempType1 != null) {
                    listTemp1 = checkTemp(tempType1);
                    modify = secondCheck.isSelected();
                }
                if (listTemp2 != null)
                    listTemp2 = checkTemp(listTemp2);
                else if (tempType2 != null)
                    listTemp2 = checkTemp(tempType2);

                if (listener != null) {
                    listener.onSelected(CableChoiceDialog.this, listTemp1, listTemp2, modify);
                }



            }

            // Shows a centered toast made of the label followed by a fixed prompt.
            private void showSelect(String label){

                ToastHelper.showCentered(getContext(), label + " 상품을 선택해주세요.");
            }

            // Validation differs by mode: with one list, both a main product and a sub-option must
            // be chosen; with two lists, a main product in either list is enough, and a sub-option
            // is only demanded when neither list has one.
            @Override
            public void onClick(View v) {

                if (null == firstAdapter || null == secondAdapter)
                    return;


                // When no sub type is set, groups keep null subItems and getSelectedSubProduct
                // returns an empty Plan, so the sub-option check passes as soon as a product is
                // chosen.
                if(secondMainType == null){

                    if (null == firstAdapter.getSelectedProduct()) {
                        showSelect(firstMainType.getLabel());
                        return;
                    } else if (null == firstAdapter.getSelectedSubProduct()) {
                        showSelect(firstSubType.getLabel());
                        return;
                    }

                    finish();

                }else{

                    if((null == firstAdapter.getSelectedProduct() && null == secondAdapter.getSelectedProduct())){

                        // The prompt names both lists as "second/first" when the second type has a
                        // label, otherwise only the first.
                        String headerText = firstMainType.getLabel();

                        if(! StringUtils.isEmpty(secondMainType.getLabel()))
                            headerText = secondMainType.getLabel() + "/" + headerText;

                        showSelect(headerText);

                        return;
                    }else if(null == firstAdapter.getSelectedSubProduct() && null == secondAdapter.getSelectedSubProduct()) {
                        // The prompt names the sub type of whichever list holds the main
                        // selection.
                        if(firstAdapter.getSelectedProduct() != null){
                            showSelect(firstSubType.getLabel());
                            return;
                        }else if(secondAdapter.getSelectedProduct() != null){
                            showSelect(secondSubType.getLabel());
                            return;
                        }
                    }

                    finish();
                }
            }
        });

        // Hides list 2 when only list 1 has a type.
        updateSecondVisibility();

        // The dialog stays up until checkLoadComplete sees both flags set.
        if(this.firstMainType != null || this.secondMainType != null){

            this.progressDialog.show();
        }

        if(this.firstMainType != null) {

            // Clearing the flag before the request starts keeps checkLoadComplete from dismissing
            // the progress dialog early.
            this.loadedFlags[0] = false;

            this.loadCategory(this.telecom, this.firstMainType, this.firstSubType, this.list1Layout, 0, this::checkLoadComplete);
        }

        if(this.secondMainType != null){

            this.loadedFlags[1] = false;

            this.loadCategory(this.telecom, this.secondMainType, this.secondSubType, this.list2Layout, 1, this::checkLoadComplete);
        }
    }

    /**
     * Runs once per list after its product list arrives. With both lists loading, the first call
     * sees {true, false} and does nothing, and the second sees {true, true} and dismisses.
     */
    private void checkLoadComplete(){

        if(this.loadedFlags[0] && this.loadedFlags[1]){

            this.progressDialog.dismiss();
        }
    }

    /**
     * Shows the loading text in the panel's message view, raises the shared loading flag and
     * starts a CategoryLoader for the panel, sending the carrier code, the main type's enum name
     * and the SOHO flag. index is the panel's slot in loadedFlags, and onComplete runs when that
     * slot is set.
     */
    private void loadCategory(MobileCarrier telecom, ServiceType2 mainType, ServiceType2 subType, ViewGroup panel, int index, Runnable onComplete){

        TextView subLayout = panel.findViewById(R.id.tv_cablelist_message);

        subLayout.setText("상품을 불러오는 중입니다.");

        subLayout.setVisibility(View.VISIBLE);

        this.loading = true;

        BaseServerClient loader = new CategoryLoader(this, getContext(), DevicePlanLoader.ListMode.CATEGORY, mainType, panel, telecom, mainType, subType, subLayout, index, onComplete);
        loader.setParameter("tk_idx", MobileCarrier.toCode(telecom));
        loader.setParameter("cc_type", mainType.name());
        loader.setParameter("cc_isSOHO", isSoho() ? "Y" : "N");
        loader.setBusy(true, true);
    }

    /**
     * Holds every product group of one list in allItems and the groups currently shown in
     * filteredItems, which is the same list object until a category filter runs. The selection is
     * kept as product code strings, so it survives reloads and filtering and is resolved against
     * the items only when rows are bound or a result is asked for.
     */
    class ProductAdapter extends RecyclerView.Adapter implements Filterable {

        RecyclerView recyclerView;

        /**
         * Product codes of the chosen row and sub-option; an empty string means nothing is chosen.
         */
        private String selectedMainIdx = "";
        private String selectedSubIdx = "";

        private boolean isFirstList = true;

        /**
         * Selection lookups search allItems, so a product hidden by the current filter can still
         * be returned as selected.
         */
        private ArrayList<ProductGroup> allItems = new ArrayList<>();
        private ArrayList<ProductGroup> filteredItems = new ArrayList<>();

        private Filter filter;

        public ProductAdapter(boolean isFirstList){

            this.isFirstList = isFirstList;
        }

        /**
         * Builds one sub-option cell that shares the row width equally with its siblings through a
         * layout weight of 1. Both branches use the same layout parameters and differ only in text
         * size, larger content text with one list and title-size text with two. Every cell after
         * the first gets a 1-pixel left margin that acts as a divider.
         */
        private View createSubItemView(boolean showDivider, Plan item){

            RelativeLayout child = (RelativeLayout)View.inflate(CableChoiceDialog.this.getContext(), R.layout.item_dlg_cable_cablelist_sub, null);

            TextView subTextView = (TextView)child.getChildAt(0);
            subTextView.setText(item.getCategory());

            LinearLayout.LayoutParams richLayoutParam;

            if(secondMainType == null){

                richLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CableChoiceDialog.this.getContext().getResources().getDimensionPixelSize(R.dimen.text_cable_result_content));

            }else{

                richLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CableChoiceDialog.this.getContext().getResources().getDimensionPixelSize(R.dimen.text_cable_item_title));
            }

            richLayoutParam.setMargins(showDivider ? 1 : 0,0,0,0);

            child.setLayoutParams(richLayoutParam);

            return child;
        }

        /**
         * Passes the tapped cell's index, so that exact sub-option is selected together with its
         * parent product.
         */
        private void onSubItemClick(ProductGroup item, int index, View view) {
            selectProduct(item, index);
        }

        /**
         * The position can be NO_POSITION while the list is being rebuilt, so the tap is ignored
         * then. The row is read from filteredItems because that is what is on screen, and index -1
         * makes selectProduct pick the first sub-option.
         */
        private void onItemClick(ItemHolder holder, View view) {

            int position = holder.getAdapterPosition();

            if (position == RecyclerView.NO_POSITION)
                return;

            ProductGroup item = filteredItems.get(position);

            selectProduct(item, -1);
        }

        /**
         * For one carrier the button opens a fixed web page in a browsable view intent and
         * returns. For the others it asks the server for a schedule image; for one more carrier
         * the row's category text decides the sub type sent, giving one of two fixed strings when
         * it contains certain words and an empty string otherwise.
         */
        private void onDetailClick(ItemHolder holder, View view) {

            int position = holder.getAdapterPosition();

            if (position == RecyclerView.NO_POSITION)
                return;

            if (telecom == MobileCarrier.Hello) {
                Intent chromeIntent = StringUtils.createViewIntent("http://www.lghellovision.net/product/tv/channelView.do");
                chromeIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                CableChoiceDialog.this.getContext().startActivity(chromeIntent);

                return;
            }

            ProductGroup item = filteredItems.get(position);

            String subType = "";
            if (telecom == MobileCarrier.KT) {
                if(item.product.getCategory().contains("지니") && !item.product.getCategory().contains("스카이라이프"))
                    subType = "GENIE";
                else if(item.product.getCategory().contains("스카이라이프"))
                    subType = "GENIE_SKY_LIFE";
            }

            showPlanDialog(subType);
        }

        /**
         * Marks the row selected and gives it a light grey background, or resets it to white.
         */
        private void highlightItem(boolean highlight, View view) {

            view.setSelected(highlight);

            final int normalBgColor = 0xFFFFFFFF;
            final int selectedBgColor = 0xFFF1F1F1;

            view.setBackgroundColor(highlight ? selectedBgColor : normalBgColor);
        }

        /**
         * Sub-option cells come from getChildAt, so a missing child is skipped. A selected cell
         * gets a dark background, white text and a check icon on the left; an unselected one gets
         * white background, dark text and no icon.
         */
        private void styleSubItem(boolean highlight, View view) {
            if (view == null) return;

            view.setSelected(highlight);

            final int normalBgColor = 0xFFFFFFFF;
            final int selectedBgColor = 0xFF2F2F2F;

            view.setBackgroundColor(highlight ? selectedBgColor : normalBgColor);

            TextView textView = view.findViewById(R.id.tv);
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    highlight ? R.drawable.check_detail : 0,
                    0,
                    0,
                    0
            );

            final int normalTextColor = 0xFF333333;
            final int selectedTextColor = 0xFFFFFFFF;

            textView.setTextColor(highlight ? selectedTextColor : normalTextColor);
        }

        private void showPlanDialog(String subType) {
            // On status "Y", the message is the image link shown in ImageDialogFragment. Otherwise the
            // message is error text, with a fixed fallback when it is empty.
            BaseServerClient tvPlanGetter = new BaseRequest(CableChoiceDialog.this.getContext(), BaseRequest.Mode.CABLE_TV_PLAN) {

                @Override
                public void onResult(int requestId, ServerResult result) {

                    String link = result.getMessage();

                    if (result.getStatus().equals("Y")) {

                        String title = "TV 편성표 보기" + "(" + telecom.getLabel(false) + ")";

                        new ImageDialogFragment.PhotoZoomBuilder(title, link).build().show(CableChoiceDialog.this.getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());

                        return;
                    } else {

                        String errorMsg = link;

                        if (StringUtils.isEmpty(errorMsg))
                            errorMsg = "등록된 이미지가 없습니다.";

                        ToastHelper.showCentered(getContext(), errorMsg);

                        return;
                    }
                }
            };

            // The SOHO flag is sent as "Y" only for one carrier and only when the dialog is in
            // SOHO mode.
            tvPlanGetter.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, null));
            tvPlanGetter.setParameter("VI_sub_type", subType);
            tvPlanGetter.setParameter("VI_isSOHO", telecom == MobileCarrier.LG && isSoho() ? "Y" : "N");
            tvPlanGetter.setBusy(true, true);
        }

        /**
         * The RecyclerView is kept so applyFilter and publishResults can update the empty-state
         * view; it is null until the adapter is attached.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {

            super.onAttachedToRecyclerView(recyclerView);

            this.recyclerView = recyclerView;
        }

        /**
         * Called on the other list by selectProduct; unlike setSelection it also refreshes the
         * rows.
         */
        public void clearSelection(){
            this.selectedMainIdx = "";
            this.selectedSubIdx = "";

            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((ItemHolder)holder, position);
        }

        /**
         * An empty category shows every group at once and updates the empty state directly. A
         * non-empty one goes through the Filter, which publishes its result and updates the empty
         * state later.
         */
        public void applyFilter(String category) {

            if (StringUtils.isEmpty(category)) {

                this.filteredItems = this.allItems;

                notifyDataSetChanged();

                updateListState(CableChoiceDialog.this, this.recyclerView);

                return;
            }

            this.getFilter().filter(category);
        }

        /**
         * Linear search of allItems for the group whose product code equals the stored main code;
         * returns null when nothing matches.
         */
        public Plan getSelectedProduct() {

            for (ProductGroup i : this.allItems) {
                if(this.selectedMainIdx != null && this.selectedMainIdx.equals(i.product.getProductCode()))
                    return i.product;
            }

            return null;
        }

        /**
         * Finds the group of the chosen main product and returns its chosen sub-option. It returns
         * an empty Plan when the group has no sub list or when the chosen sub-option carries one
         * of the placeholder labels that ProductLoader inserts, and null when no group or
         * sub-option matches.
         */
        public Plan getSelectedSubProduct() {
            for(ProductGroup i : this.allItems){
                if(this.selectedSubIdx == null || !this.selectedMainIdx.equals(i.product.getProductCode())) continue;

                if (i.subItems == null)
                    return new Plan();

                for(Plan ii : i.subItems){

                    if(this.selectedSubIdx.equals(ii.getProductCode())) {
                        if(ii.getCategory().equals("미적용") || ii.getCategory().contains("미구매")){
                            return new Plan();
                        }else {
                            return ii;
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Click listeners are attached once per holder and read the holder's position at click
         * time, so recycled holders still report the row they currently show.
         */
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View item = View.inflate(CableChoiceDialog.this.getContext(), R.layout.item_dlg_cable_cablelist, null);

            ItemHolder holder = new ItemHolder(item);

            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));

            holder.detailButton.setOnClickListener(view -> onDetailClick(holder, view));

            return holder;
        }

        /**
         * Rebuilds the sub-option cells on every bind after removing the old ones, then styles the
         * row and its cells from the stored codes.
         */
        public void bindItem(ItemHolder holder, int position) {

            ProductGroup item = filteredItems.get(position);

            holder.titleView.setText(item.product.getCategory());
            holder.infoView.setText(item.product.getSummary());
            // With an empty summary, the info line is GONE when sub-options fill the row and
            // INVISIBLE otherwise, keeping the row's height.
            holder.infoView.setVisibility(StringUtils.isEmpty(item.product.getSummary()) ? ((item.subItems != null && item.subItems.size() > 0) ? View.GONE : View.INVISIBLE) : View.VISIBLE);

            if (item.subItems != null && item.subItems.size() > 0) {

                holder.subContainer.removeAllViews();

                for (int z = 0; z < item.subItems.size(); z++) {

                    View newItem = this.createSubItemView(z != 0, item.subItems.get(z));

                    // 클릭 이벤트 설정
                    final int subItemPosition = z;

                    newItem.setOnClickListener(v -> ProductAdapter.this.onSubItemClick(item, subItemPosition, v));

                    holder.subContainer.addView(newItem);
                }

                holder.subContainer.setVisibility(View.VISIBLE);
            } else {

                holder.subContainer.setVisibility(View.GONE);
            }

            // A matching row is highlighted, and each cell is styled by comparing its sub-option's
            // code with the stored sub code; cells and subItems share indexes because the cells
            // were built from subItems just above.
            if(!StringUtils.isEmpty(this.selectedMainIdx) && this.selectedMainIdx.equals(item.product.getProductCode())){

                if (item.subItems != null && item.subItems.size() != 0) {

                    this.highlightItem(true, holder.itemView);

                    for(int i = 0 ; i < holder.subContainer.getChildCount(); i++){

                        this.styleSubItem(this.selectedSubIdx != null && this.selectedSubIdx.equals(item.subItems.get(i).getProductCode()), holder.subContainer.getChildAt(i));
                    }
                } else {

                    this.highlightItem(true, holder.itemView);
                }

            }else{

                // Rows that are not chosen are reset, because recycled holders may still carry the
                // styling of an earlier row.
                this.highlightItem(false, holder.itemView);

                for(int i = 0 ; i < holder.subContainer.getChildCount(); i++){

                    this.styleSubItem(false, holder.subContainer.getChildAt(i));
                }
            }
        }

        /**
         * Clears the other list first, so at most one list holds a selection, then stores the
         * row's product code and a sub code. Index -1 becomes 0 through Math.max; for example
         * tapping the row of product "12" whose first sub-option is its placeholder "12-1" stores
         * ("12", "12-1"). A row without sub-options stores an empty sub code.
         */
        protected void selectProduct(ProductGroup item, int subIndex) {

            String first;
            String second;

            if (this.isFirstList) {
                secondAdapter.clearSelection();
            } else {
                firstAdapter.clearSelection();
            }

            first = item.product.getProductCode();

            if (item.subItems != null && item.subItems.size() > 0) {

                second = item.subItems.get(Math.max(0, subIndex)).getProductCode();
            } else
                second = "";

            if (this.isFirstList) {
                firstAdapter.setSelection(first, second);
            } else {
                secondAdapter.setSelection(first, second);
            }

            // Both adapters are refreshed because setSelection does not notify.
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        /**
         * Wraps one product row; rows fill the width and wrap their height (the -1 and -2 layout
         * values). The detail button is visible only when firstMainType is TV, and INVISIBLE keeps
         * its space otherwise.
         */
        private class ItemHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView infoView;

            LinearLayout subContainer;

            View detailButton;

            public ItemHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_cablelist_item_title);
                infoView = itemView.findViewById(R.id.tv_cablelist_item_info);
                subContainer = itemView.findViewById(R.id.ll_cablelist_item_container);

                detailButton = itemView.findViewById(R.id.btn_cablelist_item);

                detailButton.setVisibility(firstMainType.equals(ServiceType2.TV) ? View.VISIBLE : View.INVISIBLE);
                this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }
        }

        /**
         * Both lists point at the same object, so no filter is active afterwards. finishLoad
         * passes false because applyFilter or a chip click refreshes the rows right after.
         */
        public void setItems(ArrayList<ProductGroup> subItems, boolean updateAdapter) {
            this.allItems = subItems;
            this.filteredItems = subItems;

            if (updateAdapter)
                notifyDataSetChanged();
        }

        /**
         * Stores the codes without refreshing rows; callers notify afterwards.
         */
        public void setSelection(String selectedMainIdx, String selectedSubIdx) {
            this.selectedMainIdx = selectedMainIdx;
            this.selectedSubIdx = selectedSubIdx;
        }

        /**
         * Created once and reused. A group passes when its product title equals the category name
         * exactly; performFiltering runs on a worker thread and publishResults on the main thread,
         * which swaps filteredItems and updates the empty state.
         */
        @Override
        public Filter getFilter() {

            if (this.filter == null) {
                this.filter = new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence category) {

                        ArrayList<ProductGroup> results = new ArrayList<>();

                        for (int i = 0; i < allItems.size(); i++) {

                            String filteredCategory = category.toString();

                            if (filteredCategory.isEmpty() || allItems.get(i).product.getTitle().equals(filteredCategory))
                                results.add(allItems.get(i));
                        }

                        FilterResults filterResults = new FilterResults();

                        filterResults.values = results;
                        filterResults.count = results.size();

                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        filteredItems = (ArrayList<ProductGroup>)results.values;

                        notifyDataSetChanged();

                        updateListState(CableChoiceDialog.this, recyclerView);
                    }
                };
            }

            return this.filter;
        }
    }

    /**
     * When the list is empty it is hidden and the panel's message view shows the loading or
     * not-found text, chosen by the shared loading flag; otherwise the list shows and the message
     * view hides.
     */
    private void updateEmptyState(RecyclerView recyclerView) {

        boolean empty = ((ProductAdapter) recyclerView.getAdapter()).getItemCount() == 0;

        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);

        View emptyView = ((ViewGroup) recyclerView.getParent()).findViewById(R.id.tv_cablelist_message);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        ((TextView) emptyView).setText(loading ? loadingMessage : notFoundMessage);
    }

    /**
     * Package-visible static bridge that lets other classes in the package reach a private method;
     * the bridges below serve the same purpose.
     */
    static void updateListState(CableChoiceDialog instance, RecyclerView recyclerView) {
        instance.updateEmptyState(recyclerView);
    }

    private boolean isSoho(){
        return this.sohoType != null ? this.sohoType.equals(ServiceType.SOHO) : false;
    }

    static boolean isSohoDialog(CableChoiceDialog instance) {
        return instance.isSoho();
    }

    private static void toggleSelection(View view) {
        view.setSelected(!view.isSelected());
    }

    static void alignWarningStatic(CableChoiceDialog instance, ViewGroup viewGroup) {
        instance.alignWarning(viewGroup);
    }

    /**
     * The warning goes below the category strip, left of the toggle, when the strip is wider than
     * half the dialog height, and beside the strip otherwise. With this class's getDialogHeight,
     * which returns MATCH_PARENT (-1), the threshold is -0.5, so any measured width of 0 or more
     * takes the first layout.
     */
    private void layoutWarningBox(LinearLayout categoryContainer, TextView warningText) {
        int finalWidth = categoryContainer.getWidth();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (finalWidth > getDialogHeight() * 0.5f) {

            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_list_category);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_cablelist_hellowifi);

            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_list_category);

            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_list_category);
        }

        warningText.setLayoutParams(layoutParams);
    }

    static void refreshCategory(CableChoiceDialog instance, ViewGroup panel) {
        instance.updateCategoryVisibility(panel);
    }

    /**
     * The strip is hidden when it has no chips or when the Bundle disables categories; the warning
     * is hidden when the stored warning for this panel is empty.
     */
    private void updateCategoryVisibility(ViewGroup panel) {

        LinearLayout categoryLayout = panel.findViewById(R.id.ll_list_category);
        TextView warningText = panel.findViewById(R.id.tv_cablelist_warning);

        boolean categoryHidden = categoryLayout.getChildCount() <= 0 || !getArguments().getBoolean("_P_SHOW_CATEGORY", true);

        boolean noWarning = StringUtils.isEmpty(panel.equals(this.list1Layout) ? this.firstWarning : this.secondWarning);

        categoryLayout.setVisibility(categoryHidden ? View.GONE : View.VISIBLE);
        warningText.setVisibility(noWarning ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when firstMainType is null, leaving list 2's panel as the layout defines it.
     */
    private void updateSecondVisibility() {

        if(this.firstMainType != null){

            if(this.secondMainType == null)
                this.list2Layout.setVisibility(View.GONE);
            else
                this.list2Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout is posted so the strip's width is read after it has been measured.
     */
    private void alignWarning(ViewGroup panel) {

        TextView warningText = panel.findViewById(R.id.tv_cablelist_warning);
        LinearLayout categoryContainer = panel.findViewById(R.id.ll_list_category);

        categoryContainer.post(() -> layoutWarningBox(categoryContainer, warningText));
    }

    /**
     * One product and its sub-options. subItems stays null when the list has no sub type and is a
     * list, possibly empty, once ProductLoader has run.
     */
    class ProductGroup {
        Plan product;
        ArrayList<Plan> subItems;
    }

    @Override
    public int getTheme() {
        // Full-screen translucent theme without a title, with the dialog sized to match its parent
        // in both directions.
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
    }

    @Override
    protected int getDialogWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }


}
