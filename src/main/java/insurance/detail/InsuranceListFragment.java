/*
 * Shows a full-screen dialog listing insurance products for a carrier pair in two columns, iOS and
 * Android, with a row of category tabs, an availability toggle and an optional extra-coverage
 * checkbox. Builder packs the inputs into the fragment arguments, and onViewCreated unpacks them,
 * sets up one RecyclerView and InsuranceAdapter per column and requests the category list. The
 * category response builds the tabs, picks a default category and then requests the products. The
 * product response splits items between the two adapters and filters them by that category's code.
 * The fields categories, products, selectedCategory and filter are shared between the two server
 * callbacks, the tab handlers and the adapters' Filter. The chosen product, or null on reset, goes
 * out through OnInsuranceSelectedListener.
 */
package insurance.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import app.api2.BaseServerClient;
import app.api2.ProductListParser2;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.BaseDialogFragment;
import app.plan2.Bundle2;
import app.plan2.DeviceType;
import app.plan2.ExtendedItemInfo;
import app.ui.binding.InsuranceDialogBinding;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;
import billing.Category;
import billing.ExtraPriceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceListFragment extends BaseDialogFragment {

    /**
     * Receives the tapped product with its extra-coverage bundle already attached or cleared, or
     * null when the reset button closes the dialog.
     */
    public interface OnInsuranceSelectedListener {
        void onInsuranceSelected(ExtraPriceItem items);
    }

    /**
     * Read by the close handler, and copied into each adapter once by setupRecyclerView during
     * onViewCreated.
     */
    private OnInsuranceSelectedListener listener;

    private InsuranceDialogBinding binding = null;
    private MobileCarrier telecom;
    private MobileCarrier subTelecom;
    /**
     * Only a default, since onViewCreated overwrites it from the arguments.
     */
    private DeviceType modelType = DeviceType.PHONE4G;
    /**
     * Null shows both columns; IOS or ANDROID narrows the dialog to that column and rejects taps
     * on items of the other category.
     */
    private Category insuranceType = null;
    /**
     * When set, only categories whose code contains this text become tabs, and the category
     * request adds IS_ALL_LIST=Y.
     */
    private String enableCategoryKeyword = null;
    /**
     * Only consulted together with the LG carrier in the item click rules.
     */
    private boolean rentalMode = false;
    /**
     * Code of the tab to preselect; when empty, the category response's message is used instead.
     */
    private String basicCategory;
    /**
     * Null means no device context: the dialog starts in ALL mode, the availability toggle is
     * hidden and the per-item tap checks that need a phone are skipped.
     */
    private String phoneName;
    private String phoneMaker;
    private String phoneModelIdx;
    /**
     * Passed through to isExcluded together with the model index and maker.
     */
    private int chulgoPrice;

    /**
     * Raw ExtendedItemInfo list from the category response, null until that response succeeds; it
     * may hold more entries than there are tabs when a keyword drops some.
     */
    private List categories = null;
    /**
     * ExtraPriceItem list from the product response, null until it succeeds;
     * filterCategoryVisibility does nothing while this or categories is null.
     */
    private List products = null;
    /**
     * Set only when basicCategory is empty, from the category response's message;
     * findSelectedCategoryView searches the tabs for this code.
     */
    private String initialCategory;
    /**
     * Category code currently used as the filter constraint for both adapters.
     */
    private String selectedCategory;

    // 현재 사용 가능한 보험만 보기(AVAILABLE)/ 전체 보기(ALL)
    private AvailabilityFilter filter = AvailabilityFilter.AVAILABLE;

    // 보험 목록 다이얼로그 생성용 빌더
    public static class Builder {
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        DeviceType modelType = DeviceType.PHONE4G;
        Category insuranceType;
        String enableCategoryKeyword;
        boolean rentalMode;
        String basicCategory;
        String phoneName;
        String phoneMaker;
        String phoneModelIdx;
        int chulgoPrice;

        public Builder(MobileCarrier telecom, MobileCarrier subTelecom, Category insuranceType) {
            this.telecom = telecom;
            this.subTelecom = subTelecom;
            this.insuranceType = insuranceType;
        }

        /**
         * Keys written here must match the ones read in onViewCreated. Fields whose setter was
         * never called stay null or 0, and a null phone name puts the dialog into ALL mode.
         */
        public InsuranceListFragment build() {
            Bundle args = new Bundle();
            args.putSerializable("telecom", telecom);
            args.putSerializable("subTelecom", subTelecom);
            args.putSerializable("_P_INSURANCE_TYPE", insuranceType);
            args.putSerializable("_P_MODEL_TYPE", modelType);
            args.putString("_P_ENABLE_CATEGORY_KEYWORD", enableCategoryKeyword);
            args.putBoolean("_P_MODE_RENTAL", rentalMode);
            args.putString("_P_BASIC_CATEGORY", basicCategory);
            args.putString("_P_PHONE_NAME", phoneName);
            args.putString("_P_PHONE_MAKER", phoneMaker);
            args.putString("_P_PHONE_MD_IDX", phoneModelIdx);
            args.putInt("_P_PHONE_CHULGO_PRICE", chulgoPrice);
            InsuranceListFragment fragment = new InsuranceListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public void setBasicCategory(String basicCategory) {
            this.basicCategory = basicCategory;
        }

        public void setEnableCategoryKeyword(String enableCategoryKeyword) {
            this.enableCategoryKeyword = enableCategoryKeyword;
        }

        public void setChulgoPrice(int chulgoPrice) {
            this.chulgoPrice = chulgoPrice;
        }

        public void setPhoneMaker(String phoneMaker) {
            this.phoneMaker = phoneMaker;
        }

        public void setPhoneName(String phoneName) {
            this.phoneName = phoneName;
        }

        public void setRentalMode(boolean rentalMode) {
            this.rentalMode = rentalMode;
        }

        public void setPhoneModelIdx(String phoneModelIdx) {
            this.phoneModelIdx = phoneModelIdx;
        }

        public void setModelType(DeviceType modelType) {
            this.modelType = modelType;
        }
    }

    @Override
    public int getTheme() {
        // Full-screen translucent theme; getDialogWidth and getDialogHeight also return
        // MATCH_PARENT.
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because every later handler and callback reaches the views through it.
        binding = InsuranceDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 파라미터 가져오기
        Bundle args = getArguments();
        // Expects the Bundle written by Builder.build; there is no fallback when the arguments are
        // absent.
        telecom = (MobileCarrier) args.getSerializable("telecom");
        subTelecom = (MobileCarrier) args.getSerializable("subTelecom");
        insuranceType = (Category) args.getSerializable("_P_INSURANCE_TYPE");
        modelType = (DeviceType) args.getSerializable("_P_MODEL_TYPE");
        enableCategoryKeyword = args.getString("_P_ENABLE_CATEGORY_KEYWORD");
        rentalMode = args.getBoolean("_P_MODE_RENTAL");
        basicCategory = args.getString("_P_BASIC_CATEGORY");
        phoneName = args.getString("_P_PHONE_NAME");
        phoneMaker = args.getString("_P_PHONE_MAKER");
        phoneModelIdx = args.getString("_P_PHONE_MD_IDX");
        chulgoPrice = args.getInt("_P_PHONE_CHULGO_PRICE");
        // 단말 정보가 없으면 전체 보험 표시
        if (phoneName == null) filter = AvailabilityFilter.ALL;

        // The titles set here are hidden again below when insuranceType fixes a single column.
        binding.insuranceIos.titleText.setText("IOS");
        binding.insuranceAndroid.titleText.setText("안드로이드");

        // Each include gets its own RecyclerView and adapter; getAdapter later finds it again by
        // R.id.lv_insurance inside the same include root.
        setupRecyclerView(binding.insuranceIos.getRoot());
        setupRecyclerView(binding.insuranceAndroid.getRoot());

        // 상세보험 체크박스 덧붙은 추가보장 클릭 시
        binding.cbInsuranceExtra.setOnClickListener(this::onToggleClicked);

        // 선택 닫기 버튼 눌렀을 때
        View.OnClickListener closeButtonListener = new View.OnClickListener() {
            // Shared by the close icon and the reset text. Only the reset button reports null to
            // the listener, and both buttons dismiss.
            @Override
            public void onClick(View v) {
                // 선택 해제시 null 리턴, 화면 닫기
                if (v.equals(binding.tvBtnDlgReset)) {
                    if (listener != null) {
                        listener.onInsuranceSelected(null);
                    }
                }
                dismiss();
            }
        };
        binding.ivBtnDlgClose.setOnClickListener(closeButtonListener);
        binding.tvBtnDlgReset.setOnClickListener(closeButtonListener);

        // 보험 카테고리 가져오기 서버 요청
        requestCategories(telecom, subTelecom);

        // 보험 enum별 카테고리 표시
        if (insuranceType != null) {
            // With a fixed type, the titles are hidden and only the matching column is shown. The
            // Android column gets weight 1 and no margin so it fills the row alone.
            binding.insuranceIos.titleText.setVisibility(View.GONE);
            binding.insuranceAndroid.titleText.setVisibility(View.GONE);
            binding.insuranceIos.getRoot().setVisibility(insuranceType == Category.IOS ? View.VISIBLE : View.GONE);
            binding.insuranceAndroid.getRoot().setVisibility(insuranceType == Category.ANDROID ? View.VISIBLE : View.GONE);
            if (insuranceType == Category.ANDROID) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                binding.insuranceAndroid.getRoot().setLayoutParams(param);
            }
        } else {
            // Both columns are shown side by side, and the Android one gets a left margin to
            // separate it from the iOS column.
            binding.insuranceIos.titleText.setVisibility(View.VISIBLE);
            binding.insuranceAndroid.titleText.setVisibility(View.VISIBLE);
            binding.insuranceIos.getRoot().setVisibility(View.VISIBLE);
            binding.insuranceAndroid.getRoot().setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            param.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_7);
            binding.insuranceAndroid.getRoot().setLayoutParams(param);
        }

        if (phoneName == null) {
            // INVISIBLE rather than GONE, so the toggle's space stays reserved when there is no
            // phone to judge availability against.
            binding.tvListBohumToggle.setVisibility(View.INVISIBLE);
        } else {
            binding.tvListBohumToggle.setVisibility(View.VISIBLE);
        }
        binding.tvListBohumToggle.setOnClickListener(this::onFilterClicked);
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Flips between the two modes; the button starts in AVAILABLE styling unless phoneName is
     * null, in which case the toggle is not shown at all.
     */
    private void onFilterClicked(View v) {
        if (filter == AvailabilityFilter.AVAILABLE) {
            showAllInsurance();
        } else {
            showAvailableInsurance();
        }
    }

    /**
     * Switches to ALL mode and shows both columns whatever insuranceType is. The filter field is
     * set before bindEmptyView because the adapters' Filter reads it while filtering.
     * updateSelection then makes every tab visible again.
     */
    private void showAllInsurance() {
        binding.tvListBohumToggle.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_toggle_on));
        binding.tvListBohumToggle.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        binding.tvListBohumToggle.setText("가입가능 보험만 보기");
        filter = AvailabilityFilter.ALL;
        binding.insuranceAndroid.getRoot().setVisibility(View.VISIBLE);
        binding.insuranceIos.getRoot().setVisibility(View.VISIBLE);
        binding.insuranceAndroid.titleText.setVisibility(View.VISIBLE);
        binding.insuranceIos.titleText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        param.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_7);
        binding.insuranceAndroid.getRoot().setLayoutParams(param);
        getAdapter(binding.insuranceIos.getRoot()).bindEmptyView(selectedCategory, binding.insuranceIos.getRoot());
        getAdapter(binding.insuranceAndroid.getRoot()).bindEmptyView(selectedCategory, binding.insuranceAndroid.getRoot());
        updateSelection();
    }

    /**
     * Switches to AVAILABLE mode and restores the column layout for insuranceType.
     * filterCategoryVisibility then hides tabs with no available product and may move the
     * selection before both lists are refiltered.
     */
    private void showAvailableInsurance() {
        binding.tvListBohumToggle.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_toggle_off));
        binding.tvListBohumToggle.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        binding.tvListBohumToggle.setText("전체 보험 보기");
        filter = AvailabilityFilter.AVAILABLE;
        if (insuranceType == null) {
            binding.insuranceAndroid.getRoot().setVisibility(View.VISIBLE);
            binding.insuranceAndroid.titleText.setVisibility(View.VISIBLE);
            binding.insuranceIos.getRoot().setVisibility(View.VISIBLE);
            binding.insuranceIos.titleText.setVisibility((View.VISIBLE));
        } else if (insuranceType == Category.ANDROID) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            param.leftMargin = 0;
            binding.insuranceAndroid.getRoot().setLayoutParams(param);
            binding.insuranceAndroid.getRoot().setVisibility(View.VISIBLE);
            binding.insuranceIos.getRoot().setVisibility(View.GONE);
            binding.insuranceAndroid.titleText.setVisibility(View.GONE);
        } else {
            binding.insuranceAndroid.getRoot().setVisibility(View.GONE);
            binding.insuranceIos.getRoot().setVisibility(View.VISIBLE);
            binding.insuranceIos.titleText.setVisibility(View.GONE);
        }
        filterCategoryVisibility();
        getAdapter(binding.insuranceIos.getRoot()).bindEmptyView(selectedCategory, binding.insuranceIos.getRoot());
        getAdapter(binding.insuranceAndroid.getRoot()).bindEmptyView(selectedCategory, binding.insuranceAndroid.getRoot());
    }

    /**
     * Returns the tab whose code equals initialCategory, not the currently selected tab. It
     * returns null before categories load, or when initialCategory is null because basicCategory
     * was given. Every child is assumed to carry an ExtendedItemInfo tag, as createCategoryView
     * sets.
     */
    private TextView findSelectedCategoryView() {
        if (this.categories != null) {
            for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); i++) {
                TextView btn = (TextView) binding.llInsuranceCategory.getChildAt(i);
                ExtendedItemInfo item = (ExtendedItemInfo) btn.getTag();
                if (item.getCode().equals(initialCategory)) {
                    return btn;
                }
            }
        }

        return null;
    }

    private void updateCategoryCheck(ExtendedItemInfo item) {
        // Shows or hides the checkbox and its label only; unlike applyInsuranceFilter it changes
        // neither their text nor the adapters' bundle.
        boolean cbVisible = isInsuranceMatching(item.getDetail());
        binding.cbInsuranceExtra.setVisibility(cbVisible ? View.VISIBLE : View.GONE);
        binding.tvInsuranceExtra.setVisibility(cbVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Used in ALL mode. The tab row is hidden when there are no categories, and every tab is made
     * visible, since createCategoryView creates them GONE.
     */
    private void updateSelection() {
        binding.llInsuranceCategory.setVisibility(this.categories == null || this.categories.isEmpty() ? View.GONE : View.VISIBLE);

        boolean needsSelect = true;
        for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
            binding.llInsuranceCategory.getChildAt(i).setVisibility(View.VISIBLE);
            if (needsSelect && binding.llInsuranceCategory.getChildAt(i).isSelected()) {
                needsSelect = false;
            }
        }

        // Runs only when no tab is selected; it selects the initialCategory tab and refilters both
        // columns by it. findSelectedCategoryView rescans the children on each of its three calls.
        if (needsSelect && findSelectedCategoryView() != null) {
            findSelectedCategoryView().setSelected(true);
            selectedCategory = initialCategory;
            updateCategoryCheck((ExtendedItemInfo) findSelectedCategoryView().getTag());
            getAdapter(binding.insuranceIos.getRoot()).bindEmptyView(selectedCategory, binding.insuranceIos.getRoot());
            getAdapter(binding.insuranceAndroid.getRoot()).bindEmptyView(selectedCategory, binding.insuranceAndroid.getRoot());
        }
    }

    /**
     * Used in AVAILABLE mode to hide tabs that have no usable product. It counts, per tab, the
     * products that match insuranceType (or any type when it is null) and are not excluded.
     * Example: tabs A, B, C with products A (ok), A (excluded), C (ok) give counts [1,0,1], so B
     * is hidden.
     */
    @SuppressWarnings("ConstantConditions")
    private void filterCategoryVisibility() {
        if (this.products == null || this.categories == null)
            return;

        // Maps each tab's code to its child index. counts is sized by categories, which is never
        // smaller than the number of tabs, because tabs are only made from categories.
        Map<String, Integer> indexMap = new HashMap<>();
        int[] counts = new int[this.categories.size()];
        for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
            indexMap.put(((ExtendedItemInfo) binding.llInsuranceCategory.getChildAt(i).getTag()).getCode(), i);
        }

        for (int i = 0; i < this.products.size(); ++i) {
            ExtraPriceItem item = (ExtraPriceItem) this.products.get(i);
            if (insuranceType == null || insuranceType == item.getCategory()) {
                if (!isExcluded(item, chulgoPrice, phoneModelIdx, phoneMaker) && indexMap.containsKey(item.getCode())) {
                    Integer key = indexMap.get(item.getCode());
                    if (key != null) {
                        ++counts[key];
                    }
                }
            }
        }

        for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
            if (counts[i] == 0) {
                binding.llInsuranceCategory.getChildAt(i).setVisibility(View.GONE);
            } else {
                binding.llInsuranceCategory.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        // Reference tab for re-selection, taken after visibility has been updated.
        View oldSelected = findSelectedCategoryView();
        for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
            TextView btn = (TextView) binding.llInsuranceCategory.getChildAt(i);
            // Acts only when the selected tab was just hidden. It clears every selection and hides
            // the checkbox, then picks the initialCategory tab if still visible, otherwise the
            // first visible tab. It stops after the first hidden selected tab.
            if (btn.getVisibility() == View.GONE && btn.isSelected()) {
                for (int j = 0; j < binding.llInsuranceCategory.getChildCount(); ++j) {
                    binding.llInsuranceCategory.getChildAt(j).setSelected(false);
                    binding.cbInsuranceExtra.setVisibility(View.GONE);
                    binding.tvInsuranceExtra.setVisibility(View.GONE);
                }

                View newSelection = null;
                if (oldSelected != null && oldSelected.getVisibility() == View.VISIBLE) {
                    newSelection = oldSelected;
                } else {
                    for (int j = 0; j < binding.llInsuranceCategory.getChildCount(); ++j) {
                        TextView check = (TextView) binding.llInsuranceCategory.getChildAt(j);
                        if (check.getVisibility() == View.VISIBLE) {
                            newSelection = check;
                            break;
                        }
                    }
                }

                if (newSelection != null) {
                    ExtendedItemInfo item = (ExtendedItemInfo) newSelection.getTag();
                    selectedCategory = item.getCode();
                    newSelection.setSelected(true);
                    // Refilters both columns so the lists follow the tab that is now selected.
                    getAdapter(binding.insuranceIos.getRoot()).bindEmptyView(selectedCategory, binding.insuranceIos.getRoot());
                    getAdapter(binding.insuranceAndroid.getRoot()).bindEmptyView(selectedCategory, binding.insuranceAndroid.getRoot());

                    updateCategoryCheck(item);
                }
                break;
            }
        }


        // The whole row is hidden when no tab survived the count.
        boolean hide = true;
        for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
            if (binding.llInsuranceCategory.getChildAt(i).getVisibility() == View.VISIBLE) {
                hide = false;
                break;
            }
        }

        binding.llInsuranceCategory.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // 추가보장 정보가 있고 보험 타입이 맞는지 확인
    private boolean isInsuranceMatching(Bundle2 insuranceItem) {
        return !(insuranceItem == null || StringUtils.isEmpty(insuranceItem.getTitle())) &&
                ((insuranceType == null || insuranceItem.getCategory() == null) || (insuranceType != null && insuranceType == insuranceItem.getCategory()));
    }

    private void applyInsuranceFilter(Bundle2 insurance) {
        // Called when a tab is preselected or clicked. It resets the checkbox to unchecked and
        // fills its texts from the bundle.
        boolean cbVisible = isInsuranceMatching(insurance);
        binding.cbInsuranceExtra.setVisibility(cbVisible ? View.VISIBLE : View.GONE);
        binding.tvInsuranceExtra.setVisibility(cbVisible ? View.VISIBLE : View.GONE);
        binding.cbInsuranceExtra.setSelected(false);
        if (cbVisible) {
            binding.cbInsuranceExtra.setText(insurance.getSummary());
            binding.tvInsuranceExtra.setText(insurance.getPrefix());
        }
        // Stores the bundle in both adapters with the filter off, so prices show without the
        // add-on until the checkbox is toggled. The adapters are not notified here; callers
        // refilter through bindEmptyView.
        getAdapter(binding.insuranceIos.getRoot()).setItemFilter(insurance).setFilterEnabled(false);
        getAdapter(binding.insuranceAndroid.getRoot()).setItemFilter(insurance).setFilterEnabled(false);
    }

    // 보험 목록 RecyclerView 설정
    private void setupRecyclerView(ViewGroup parentView) {
        RecyclerView recyclerView = parentView.findViewById(R.id.lv_insurance);
        // Vertical list with a one-pixel-dimension divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDividerDecoration(-2829100, getContext().getResources().getDimensionPixelSize(R.dimen.px01)));
        InsuranceAdapter adapter = new InsuranceAdapter();
        recyclerView.setAdapter(adapter);
        // The listener is copied at this moment, so setListener has to run before the view is
        // created for item taps to be reported.
        adapter.setItemListener(listener);
    }

    private InsuranceAdapter getAdapter(ViewGroup parentView) {
        return (InsuranceAdapter) findRecyclerView(parentView).getAdapter();
    }

    private RecyclerView findRecyclerView(ViewGroup parentView) {
        return parentView.findViewById(R.id.lv_insurance);
    }

    // 카테고리 클릭했을 때
    private void onCategoryClicked(final ExtendedItemInfo itemInfo, View currClickView) {
        if (!currClickView.isSelected()) {
            findRecyclerView(binding.insuranceIos.getRoot()).scrollToPosition(0);
            findRecyclerView(binding.insuranceAndroid.getRoot()).scrollToPosition(0);
            for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
                binding.llInsuranceCategory.getChildAt(i).setSelected(binding.llInsuranceCategory.getChildAt(i).equals(currClickView));
            }
            applyInsuranceFilter(itemInfo.getDetail());
            ExtendedItemInfo clickedInfo = (ExtendedItemInfo) currClickView.getTag();
            selectedCategory = clickedInfo.getCode();

            getAdapter(binding.insuranceIos.getRoot()).bindEmptyView(clickedInfo.getCode(), binding.insuranceIos.getRoot());
            getAdapter(binding.insuranceAndroid.getRoot()).bindEmptyView(clickedInfo.getCode(), binding.insuranceAndroid.getRoot());
        }
    }

    //상세 보험 추가하기 클릭했을 때 체크박스 ui update
    private void onToggleClicked(View v) {
        // Flips the checkbox and mirrors it into filterEnabled. notifyDataSetChanged reruns
        // bindItem so the displayed prices add or drop the bundle amount.
        binding.cbInsuranceExtra.setSelected(!binding.cbInsuranceExtra.isSelected());
        getAdapter(binding.insuranceIos.getRoot()).setFilterEnabled(binding.cbInsuranceExtra.isSelected()).notifyDataSetChanged();
        getAdapter(binding.insuranceAndroid.getRoot()).setFilterEnabled(binding.cbInsuranceExtra.isSelected()).notifyDataSetChanged();
    }

    // 카테고리 요청 쿼리
    private void requestCategories(MobileCarrier telecom, MobileCarrier subTelecom) {
        BaseServerClient parser = new ProductListParser2(getContext(), ProductListParser2.ProductKind.BOHUM_CATEGORY) {
            @Override
            public void onResult(int status, ServerResult result) {
                // On status Y, a tab is preselected when its code equals basicCategory, or the
                // response message when basicCategory is empty, and that tab's detail bundle is
                // applied.
                if (result.getStatus().equals("Y")) {
                    categories = result.getItems();
                    for (Object obj : categories) {
                        ExtendedItemInfo item = (ExtendedItemInfo) obj;
                        if (enableCategoryKeyword == null || item.getCode().contains(enableCategoryKeyword)) {
                            boolean isSelect = item.getCode().equals(StringUtils.isEmpty(basicCategory) ? result.getMessage() : basicCategory);
                            binding.llInsuranceCategory.addView(createCategoryView(item, isSelect));
                            if (isSelect) applyInsuranceFilter(item.getDetail());
                        }
                    }
                }

                // On any status the default is basicCategory, or the response message when that is
                // empty; only in that case are initialCategory and selectedCategory set here.
                String defaultCategory = basicCategory;
                if (StringUtils.isEmpty(defaultCategory)) {
                    defaultCategory = result.getMessage();
                    initialCategory = result.getMessage();
                    selectedCategory = initialCategory;
                }
                // With a keyword the default does not contain, the first tab is selected and its
                // code becomes the default. Example: keyword "5G", tabs "5G A" and "5G B", default
                // "LTE A" lead to "5G A" being used.
                if (binding.llInsuranceCategory.getChildCount() <= 0 || enableCategoryKeyword == null || defaultCategory.contains(enableCategoryKeyword)) {
                    // do nothing
                } else {
                    defaultCategory = ((ExtendedItemInfo) binding.llInsuranceCategory.getChildAt(0).getTag()).getCode();
                    for (int i = 0; i < binding.llInsuranceCategory.getChildCount(); ++i) {
                        binding.llInsuranceCategory.getChildAt(i).setSelected(i == 0);
                    }
                }
                binding.llInsuranceCategory.setVisibility(binding.llInsuranceCategory.getChildCount() == 0 ? View.GONE : View.VISIBLE);

                // Products are fetched only after categories, so the default code is known when
                // the lists are first filtered.
                requestProducts(telecom, subTelecom, defaultCategory);
            }
        };

        // Both requests send the carrier pair encoded by MobileCarrier.toCodeForPair.
        parser.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
        if (!StringUtils.isEmpty(enableCategoryKeyword)) {
            parser.setParameter("IS_ALL_LIST", "Y");
        }

        parser.setBusy(
                true,
                true);
    }

    private TextView createCategoryView(final ExtendedItemInfo item, boolean isSelect) {
        // Tab for one category, labelled with its code, and carrying the ExtendedItemInfo as its
        // tag for every later lookup.
        final TextView tv = new TextView(getContext());
        tv.setBackgroundResource(R.drawable.sbg_detail_check);
        tv.setGravity(Gravity.CENTER);
        int horizontalPadding = this.requireContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_7);
        tv.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        tv.setTextColor(ContextCompat.getColorStateList(this.requireContext(), R.color.stxt_detail_check));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.requireContext().getResources().getDimensionPixelSize(R.dimen.detail_txt_title));
        tv.setText(item.getCode());
        // Starts hidden; updateSelection or filterCategoryVisibility decides later whether it
        // shows.
        tv.setVisibility(View.GONE);
        tv.setOnClickListener(v -> InsuranceListFragment.this.onCategoryClicked(item, tv));
        tv.setTag(item);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every tab but the first gets a one-pixel gap on its left.
        param.leftMargin = binding.llInsuranceCategory.getChildCount() == 0 ? 0 : 1;
        tv.setLayoutParams(param);
        if (isSelect) {
            tv.setSelected(true);
        }
        return tv;
    }

    /**
     * Loads every product, then filters them by the category chosen in requestCategories.
     */
    private void requestProducts(MobileCarrier telecom, MobileCarrier subTelecom, final String selectedCategoryName) {
        BaseServerClient parser = new ProductListParser2(getContext(), ProductListParser2.ProductKind.BOHUM_LIST) {
            @Override
            public void onResult(int status, ServerResult result) {
                InsuranceAdapter iosAdapter = getAdapter(binding.insuranceIos.getRoot());
                InsuranceAdapter androidAdapter = getAdapter(binding.insuranceAndroid.getRoot());

                ArrayList iosItems = new ArrayList();
                ArrayList androidItems = new ArrayList();
                // On status Y, items whose category is IOS go to the iOS column and everything
                // else, including a null category, goes to the Android column. On any other status
                // the adapters keep their previous, initially empty, lists.
                if (result.getStatus().equals("Y")) {
                    products = result.getItems();
                    for (int index = 0; index < products.size(); index++) {
                        if (((ExtraPriceItem) products.get(index)).getCategory() == Category.IOS) {
                            iosItems.add((ExtraPriceItem) products.get(index));
                        } else {
                            androidItems.add((ExtraPriceItem) products.get(index));
                        }
                    }
                    iosAdapter.setItems(iosItems);
                    androidAdapter.setItems(androidItems);
                }

                // Both columns are filtered by the default category, and the empty label follows
                // the result.
                selectedCategory = selectedCategoryName;
                iosAdapter.bindEmptyView(selectedCategoryName, binding.insuranceIos.getRoot());
                androidAdapter.bindEmptyView(selectedCategoryName, binding.insuranceAndroid.getRoot());
                // Without a phone, all tabs are shown; with one, tabs lacking available products
                // are hidden.
                if (phoneName == null) updateSelection();
                else filterCategoryVisibility();
            }
        };
        parser.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
        parser.setBusy(
                true,
                true);
    }

    /**
     * Holds allItems, the full list from setItems, and items, the subset published by the Filter
     * that the RecyclerView shows. itemFilter is the current tab's bundle and filterEnabled
     * mirrors the checkbox.
     */
    private class InsuranceAdapter extends RecyclerView.Adapter<InsuranceViewHolder> implements Filterable {
        OnInsuranceSelectedListener listener;
        ArrayList allItems = new ArrayList();
        ArrayList items = new ArrayList();
        Filter filter;
        Bundle2 itemFilter;
        boolean filterEnabled;

        public InsuranceAdapter() {
        }

        /**
         * Refilters by category code and sets the empty label once filtering completes. The
         * label's visibility is decided in the listener, which Filter calls after publishResults
         * has replaced items.
         */
        public void bindEmptyView(final String category, final LinearLayout parent) {
            final TextView tv = parent.findViewById(R.id.tv_insurance_empty);
            tv.setText("등록된 상품이 없습니다");
            getFilter().filter(category, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int i) {
                    tv.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public ExtraPriceItem getItem(int position) {
            return (ExtraPriceItem) this.items.get(position);
        }

        @SuppressLint("SetTextI18n")
        public void bindItem(InsuranceViewHolder holder, int position) {
            // The bundle is set on a new ExtraPriceItem built from the row item, and the displayed
            // name and price string come from that object.
            ExtraPriceItem extraPriceItem = new ExtraPriceItem(getItem(position));
            if (filterEnabled) {
                extraPriceItem.setBundle(this.itemFilter);
            } else {
                extraPriceItem.setBundle(null);
            }

            holder.nameText.setText(extraPriceItem.getName());
            holder.infoText.setText(StringUtils.formatPrice(extraPriceItem.getPriceString(true)));
            int price = extraPriceItem.getBasePrice();
            // Adds the bundle's count to the base price when the checkbox is on, except for items
            // whose name contains "케어 80". Example: base 5000 plus count 1500 shows 6500 formatted
            // with the won suffix.
            if (this.filterEnabled && this.itemFilter != null && !extraPriceItem.getName().contains("케어 80")) {
                price += this.itemFilter.getCount();
            }
            holder.priceText.setText(StringUtils.formatNumber(price + "") + "원");
        }

        public InsuranceAdapter setItemFilter(Bundle2 itemInfo) {
            this.itemFilter = itemInfo;
            return this;
        }

        public InsuranceAdapter setFilterEnabled(boolean enabled) {
            this.filterEnabled = enabled;
            return this;
        }

        public void setItems(ArrayList itemList) {
            // Both fields point to the same list until a filter run publishes a new items list.
            this.items = this.allItems = itemList;
        }

        public void setItemListener(OnInsuranceSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(InsuranceViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item taps pass, in order, the category check, the LG rental rule, the KT S22 rule
            // and the exclusion check. Each failing rule shows a toast and keeps the dialog open.
            View v = View.inflate(getContext(), R.layout.item_insurance, null);
            final InsuranceViewHolder holder = new InsuranceViewHolder(v);
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                ExtraPriceItem item = getItem(holder.getAdapterPosition());
                                // With a phone and a fixed type, items of the other category are
                                // rejected.
                                if (phoneName != null && insuranceType != null && insuranceType != item.getCategory()) {
                                    ToastHelper.showCentered(requireContext(), item.getName() + " 보험은 조건에 맞지 않아 가입할 수 없습니다.");
                                    return;
                                }

                                if (telecom == MobileCarrier.LG && rentalMode && item.getName().contains("맘대로") && item.getName().contains("폰교체")) {
                                    ToastHelper.showCentered(getContext(), "맘대로 폰교체와 중고폰 가격보장 프로그램은 중복 가입이 불가 합니다.");
                                    return;
                                } else if (telecom == MobileCarrier.KT && phoneName != null && !phoneName.contains("S22") && item.getName().contains("갤럭시 케어 Lite")) {
                                    ToastHelper.showCentered(getContext(), "갤럭시 케어 Lite 상품은 갤럭시 S22 시리즈만 가입 가능합니다.");
                                    return;
                                }

                                if (phoneName != null && isExcluded(item, chulgoPrice, phoneModelIdx, phoneMaker)) {
                                    ToastHelper.showCentered(requireContext(), item.getName() + " 보험은 조건에 맞지 않아 가입할 수 없습니다.");
                                    return;
                                }

                                // Uses the same rule as the price shown, attaching the bundle only
                                // when the checkbox is on and the name lacks "케어 80". Here the
                                // bundle is set on the list item itself.
                                item.setBundle(filterEnabled && !item.getName().contains("케어 80") ? itemFilter : null);

                                listener.onInsuranceSelected(item);
                                dismiss();
                            }
                        }
                    });
            holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public Filter getFilter() {
            // Created lazily once and reused for every bindEmptyView call.
            if (this.filter == null) {
                this.filter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        // A null or empty constraint becomes "", which lets every item pass the
                        // code check.
                        if (constraint == null || StringUtils.isEmpty(constraint.toString())) {
                            constraint = "";
                        }

                        ArrayList filteredArray = new ArrayList();
                        for (int i = 0; i < InsuranceAdapter.this.allItems.size(); i++) {
                            // Literal backslash-n sequences and real newlines are removed from
                            // both sides before the exact comparison. Example: code "A\nB" matches
                            // constraint "AB".
                            String constraint2 = constraint.toString().replace("\\n", "").replace("\n", "");
                            String code = ((ExtraPriceItem) InsuranceAdapter.this.allItems.get(i)).getCode().replace("\\n", "").replace("\n", "");

                            if (constraint2 == null) {
                                constraint2 = "";
                            }
                            if (code == null) {
                                code = "";
                            }
                            if (constraint2.length() == 0 || code.equals(constraint2)) {
                                // Reads the fragment's filter field at filtering time: ALL keeps
                                // every matching item, while AVAILABLE also drops excluded ones.
                                if (InsuranceListFragment.this.filter == AvailabilityFilter.ALL) {
                                    filteredArray.add(InsuranceAdapter.this.allItems.get(i));
                                } else if (!isExcluded((ExtraPriceItem) InsuranceAdapter.this.allItems.get(i), chulgoPrice, phoneModelIdx, phoneMaker)) {
                                    filteredArray.add(InsuranceAdapter.this.allItems.get(i));
                                }
                            }
                        }
                        FilterResults results = new FilterResults();
                        results.values = filteredArray;
                        results.count = filteredArray.size();

                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // Replaces the shown list with the filtered one; allItems stays untouched,
                        // so later filters start from the full list again.
                        InsuranceAdapter.this.items = (ArrayList) results.values;
                        InsuranceAdapter.this.notifyDataSetChanged();
                    }
                };
            }

            return this.filter;
        }
    }

    /**
     * Caches the three text views of item_insurance for bindItem.
     */
    private class InsuranceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView infoText;
        TextView priceText;

        public InsuranceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_insurance_name);
            infoText = itemView.findViewById(R.id.tv_item_insurance_info);
            priceText = itemView.findViewById(R.id.tv_item_insurance_price);
        }
    }

    /**
     * Must be called before the view is created, because setupRecyclerView copies the listener
     * into the adapters at that point.
     */
    public void setListener(OnInsuranceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * An insurance made for one maker's phones leaves out the other makers' phones.
     */
    private static boolean isExcluded(ExtraPriceItem item, int chulgoPrice, String phoneModelIdx, String phoneMaker) {
        return StringUtils.isInsuranceMismatch(item.getDisplayName(), null, null, phoneMaker);
    }
}
