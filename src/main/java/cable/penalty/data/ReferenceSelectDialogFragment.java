/*
 * Dialog that lets the user pick items grouped by category for one carrier pair and hands the
 * picks back to a caller. onCreate reads the carrier pair, the phone flag and an initial map from
 * the arguments, and onViewCreated wires three RecyclerViews: categories (CategoryAdapter), the
 * items of one category (ItemAdapter, which also holds the data map keyed by the pair code), and
 * the picked items (NoticeAdapter). NoticeLoader fetches categories and per-category items, and
 * ItemAdapter callbacks keep the picked list in step with adds, deletes and count changes. Apply
 * passes ItemAdapter's data map to the PenaltyCallback, Clear passes null, and
 * TelecomChoiceFragment can switch the carrier pair, which reloads the categories.
 */
package cable.penalty.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import choice.TelecomChoiceFragment;

import app.ui.binding.ReferencePrintDialogBinding;

import app.dialog.BaseDialogFragment;

import app.imageload.ViewExtensions;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import loader.NoticeLoader;

import app.plan2.ItemInfo;
import app.plan2.DeviceOrder;

import app.notice.CategoryAdapter;
import app.notice.ItemAdapter;
import app.notice.NoticeAdapter;

import app.core.monkeysphone.R;

import app.benefit.MobileCarrier;

import app.util.StringUtils;
import app.util.ToastHelper;

public final class ReferenceSelectDialogFragment extends BaseDialogFragment {

    public static final Companion Companion = new Companion();
    /**
     * Assigned in onCreateView and read only through getBinding, so view code must not run before
     * the view is inflated.
     */
    private ReferencePrintDialogBinding binding;
    /**
     * Size of the last loaded category list, passed to ItemAdapter.putItems whenever items for a
     * category are stored.
     */
    private int categoryCount;
    private boolean isPhone;
    /**
     * The three adapters are built lazily by the singleton suppliers on first getValue and then
     * reused for the life of the fragment.
     */
    private final Lazy categoryAdapter = LazyKt.lazy(CategoryAdapterSupplier.INSTANCE);
    private final Lazy referenceViewModel = LazyKt.lazy(ViewModelSupplier.INSTANCE);
    /**
     * Must be set through setOnApplyListener before Clear or Apply is tapped, or those handlers
     * throw an uninitialized-property exception.
     */
    private PenaltyCallback onApplyListener;
    private final Lazy selectedAdapter = LazyKt.lazy(SelectedAdapterSupplier.INSTANCE);
    private MobileCarrier telecom;
    private MobileCarrier subTelecom;
    /**
     * Never assigned in this class, so it stays 0 and the initial load always fetches the items of
     * the first category.
     */
    private int selectedCategoryIndex;
    /**
     * Both maps start as empty LinkedHashMaps from the constructor and are replaced with
     * copyGroups results read from the P_TELECOM_MAP argument.
     */
    private Map savedTelecomMap;
    private Map initialTelecomMap;
    private final Function1 errorHandler;
    private final NoticeLoader noticeLoader;

    public ReferenceSelectDialogFragment() {
        noticeLoader = new NoticeLoader();
        // Shared by every NoticeLoader call, so any load error shows up as a centered toast with
        // the error text.
        errorHandler = (Function1) (new Function1() {
            public final void onError(String error) {
                Intrinsics.checkNotNullParameter(error, "error");
                ToastHelper.showCentered(ReferenceSelectDialogFragment.this.requireContext(), error);
            }

            @Override
            public Object invoke(Object error) {
                this.onError((String) error);
                return Unit.INSTANCE;
            }
        });
        savedTelecomMap = (Map) (new LinkedHashMap());
        initialTelecomMap = (Map) (new LinkedHashMap());
    }

    /**
     * Rereads the same P_TELECOM_MAP argument that onCreate reads, so Load History restores the
     * map given at creation, not whatever the user has picked since.
     */
    private final void loadSavedTelecomMap() {
        ParcelableJahryoshilMap parcelable;
        // API 33 added the type-checked getParcelable overload; older releases use the untyped
        // call plus a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = this.requireArguments().getParcelable("P_TELECOM_MAP", ParcelableJahryoshilMap.class);
        } else {
            parcelable = (ParcelableJahryoshilMap) this.requireArguments().getParcelable("P_TELECOM_MAP");
        }

        // A missing argument leaves map null, and that null is what gets passed to copyGroups.
        Map map = (Map) (parcelable != null ? parcelable.getMap() : null);
        this.savedTelecomMap = PenaltyCableUtils.copyGroups(map);
    }

    private final void setupCategoryClick() {
        CategoryAdapter adapter = this.getCategoryAdapter();
        // pos is the clicked category's index and is used as the slot in ItemAdapter for both
        // storing and showing items.
        adapter.setOnCategoryClickListener((selectedCategoryData, pos) -> {
            Intrinsics.checkNotNullParameter(selectedCategoryData, "selectedCategoryData");
            // The key combines both carriers, so each carrier pair keeps its own items in
            // ItemAdapter; switching pairs does not overwrite another pair's data.
            String key = MobileCarrier.toCodeForPair(this.telecom, this.subTelecom);
            // When ItemAdapter reports that this key and position can take items, they are
            // fetched; otherwise the items already stored are shown and no loading is done.
            if (this.getReferenceViewModel().canAddItem(key, pos, this.telecom, this.subTelecom)) {
                NoticeLoader loader = this.noticeLoader;
                Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Same steps as loadNotices, except that the clicked position is used instead of
                // selectedCategoryIndex.
                loader.loadNotices(context, this.isPhone, this.telecom, this.subTelecom, selectedCategoryData, this.errorHandler, data -> {
                    Intrinsics.checkNotNullParameter(data, "noticeData");
                    Iterator it = data.iterator();

                    while (it.hasNext()) {
                        DeviceOrder noticeData = (DeviceOrder) it.next();
                        // Each loaded item is stamped with the category code and the current
                        // carrier pair in options slots 0 and 1, so it keeps its origin once it
                        // sits in the picked list.
                        noticeData.setDeviceName(selectedCategoryData.getCode());
                        noticeData.getOptions()[0] = this.telecom;
                        noticeData.getOptions()[1] = this.subTelecom;
                    }

                    // putItems stores the batch under key and pos, resetIndices resets that key's
                    // indices, and loadItems then displays the stored items; loadItems needs the
                    // data putItems just stored.
                    this.getReferenceViewModel().putItems(data, pos, key, this.categoryCount);
                    this.getReferenceViewModel().resetIndices(key);
                    this.getReferenceViewModel().loadItems(pos, key);
                });
            } else {
                // The picked list itself is unchanged here, but the empty hint is resynced with
                // it.
                this.getReferenceViewModel().loadItems(pos, key);
                this.updateEmptySelectedText();
            }
        });
    }

    /**
     * Bridges ItemAdapter events to the picked list: adds and deletes change NoticeAdapter and the
     * empty hint, count changes only refresh the entry, and a deselect from NoticeAdapter clears
     * ItemAdapter.
     */
    private final void setupListeners() {
        getReferenceViewModel().setOnItemAddListener(data -> {
            Intrinsics.checkNotNullParameter(data, "data");
            this.getSelectedAdapter().addNotice(data);
            this.updateEmptySelectedText();
        });
        getReferenceViewModel().setOnItemDeleteListener(data -> {
            Intrinsics.checkNotNullParameter(data, "data");
            this.getSelectedAdapter().removeNotice(data);
            this.updateEmptySelectedText();
        });
        getReferenceViewModel().setOnChangeCountListener(data -> {
            Intrinsics.checkNotNullParameter(data, "data");
            this.getSelectedAdapter().refreshNotice(data);
        });
        getSelectedAdapter().setOnDeSelectedListener(() -> {
            this.getReferenceViewModel().clear();
            this.updateEmptySelectedText();
        });
    }

    private final void setupClickListeners() {
        ReferencePrintDialogBinding viewBinding = this.getBinding();
        // Opens the carrier chooser in the same phone mode as this dialog; SelectListener applies
        // the choice back to this fragment and dismisses the chooser.
        viewBinding.ivReferencePrintTelecom.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
                builder.setMobileMode(ReferenceSelectDialogFragment.this.isPhone);
                TelecomChoiceFragment choiceFragment = builder.build();
                choiceFragment.setOnChoiceListener(new SelectListener(ReferenceSelectDialogFragment.this));
                // Shown through the child fragment manager, so the chooser is tied to this dialog
                // rather than to the activity.
                choiceFragment.show(ReferenceSelectDialogFragment.this.getChildFragmentManager(), TelecomChoiceFragment.Companion.class.getSimpleName());
            }
        }));
        viewBinding.btnClose.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                ReferenceSelectDialogFragment.this.dismiss();
            }
        }));
        viewBinding.btnReset.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                // NoticeAdapter.reset runs the callback, which clears ItemAdapter too, so both
                // lists end up empty before the toast appears.
                ReferenceSelectDialogFragment.this.getSelectedAdapter().reset(() -> {
                    ReferenceSelectDialogFragment.this.getReferenceViewModel().clear();
                    ReferenceSelectDialogFragment.this.updateEmptySelectedText();
                    ToastHelper.showCentered(ReferenceSelectDialogFragment.this.requireContext(), "선택하신 항목이 초기화되었습니다.");
                });
            }
        }));
        viewBinding.btnLoadHistory.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                // An empty saved map only shows a toast, and a null one does nothing at all;
                // otherwise the map replaces ItemAdapter's data and categories are reloaded so the
                // lists show it.
                ReferenceSelectDialogFragment.this.loadSavedTelecomMap();
                Map savedMap = ReferenceSelectDialogFragment.this.savedTelecomMap;
                if (savedMap != null) {
                    if (!savedMap.isEmpty()) {
                        ToastHelper.showCentered(ReferenceSelectDialogFragment.this.requireContext(), "저장된 이력을 불러옵니다.");
                        ReferenceSelectDialogFragment.this.applyHistory(savedMap);
                        ReferenceSelectDialogFragment.this.loadCategories(ReferenceSelectDialogFragment.this.isPhone);
                    } else {
                        ToastHelper.showCentered(ReferenceSelectDialogFragment.this.requireContext(), "저장된 이력이 없습니다.");
                    }
                }

            }
        }));
        viewBinding.btnClear.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                PenaltyCallback listener = ReferenceSelectDialogFragment.this.onApplyListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onApplyListener");
                    listener = null;
                }

                // A null map tells the caller to drop any selection; the phone flag is passed so
                // the caller knows which mode it applies to.
                listener.onResult((Map) null, ReferenceSelectDialogFragment.this.isPhone);
                ReferenceSelectDialogFragment.this.dismiss();
            }
        }));
        viewBinding.btnApply.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                // Apply is refused while nothing is picked; otherwise ItemAdapter's whole data
                // map, covering every carrier-pair key, goes back to the caller.
                if (ReferenceSelectDialogFragment.this.getSelectedAdapter().isEmpty()) {
                    ToastHelper.showCentered(ReferenceSelectDialogFragment.this.requireActivity().getApplicationContext(), "서식지를 선택해주세요.");
                } else {
                    PenaltyCallback listener = ReferenceSelectDialogFragment.this.onApplyListener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onApplyListener");
                        listener = null;
                    }

                    listener.onResult(ReferenceSelectDialogFragment.this.getReferenceViewModel().getDataMap(), ReferenceSelectDialogFragment.this.isPhone);
                    ReferenceSelectDialogFragment.this.dismiss();
                }
            }
        }));
    }

    /**
     * Sets up the category, item and picked lists the same way: vertical LinearLayoutManager,
     * their adapter, and no item animator, so updates redraw at once without animation.
     */
    private final void setupRecyclers() {
        RecyclerView recycler = this.getBinding().inReferenceLists.formCategoryList;
        recycler.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recycler.setAdapter(this.getCategoryAdapter());
        recycler.setItemAnimator(null);
        recycler = this.getBinding().inReferenceLists.formList;
        recycler.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recycler.setAdapter(this.getReferenceViewModel());
        recycler.setItemAnimator(null);
        recycler = this.getBinding().inReferenceLists.selectedList;
        recycler.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recycler.setAdapter(this.getSelectedAdapter());
        recycler.setItemAnimator(null);
    }

    private final void updateLogoImages() {
        ReferencePrintDialogBinding viewBinding;
        ImageView logoView;
        // With no main carrier both logos are hidden first; the subTelecom check below can still
        // show the sub logo again if a sub carrier is set.
        if (this.telecom == null) {
            viewBinding = this.getBinding();
            logoView = viewBinding.ivReferencePrintTelecom;
            Intrinsics.checkNotNullExpressionValue(logoView, "ivReferencePrintTelecom");
            ViewExtensions.hide(logoView, true);
            logoView = viewBinding.ivReferencePrintSubtelecom;
            Intrinsics.checkNotNullExpressionValue(logoView, "ivReferencePrintSubtelecom");
            ViewExtensions.hide(logoView, true);
        } else {
            viewBinding = this.getBinding();
            // SKT, KT and LG use dedicated header drawables; any other carrier falls back to its
            // own getLogoRes.
            int logoRes = this.telecom == MobileCarrier.SKT ? R.drawable.ic_logo_skt_tworld : (this.telecom == MobileCarrier.KT ? R.drawable.ic_logo_kt_header : (this.telecom == MobileCarrier.LG ? R.drawable.ic_logo_lg_header : this.telecom.getLogoRes()));
            logoView = viewBinding.ivReferencePrintTelecom;
            Intrinsics.checkNotNullExpressionValue(logoView, "ivReferencePrintTelecom");
            ViewExtensions.show(logoView, true);
            viewBinding.ivReferencePrintTelecom.setImageResource(logoRes);
        }

        if (this.subTelecom != null) {
            int subLogoRes;
            viewBinding = this.getBinding();
            if (this.subTelecom == MobileCarrier.SKT) {
                subLogoRes = R.drawable.img_sublogo_skt;
            } else {
                // Only SKT and KT are checked, so every other non-null sub carrier gets the LG sub
                // logo.
                subLogoRes = this.subTelecom == MobileCarrier.KT ? R.drawable.img_sublogo_kt : R.drawable.img_sublogo_lg;
            }

            ImageView subLogoView = viewBinding.ivReferencePrintSubtelecom;
            Intrinsics.checkNotNullExpressionValue(subLogoView, "ivReferencePrintSubtelecom");
            ViewExtensions.show(subLogoView, true);
            viewBinding.ivReferencePrintSubtelecom.setImageResource(subLogoRes);
        } else {
            logoView = this.getBinding().ivReferencePrintSubtelecom;
            Intrinsics.checkNotNullExpressionValue(logoView, "ivReferencePrintSubtelecom");
            ViewExtensions.hide(logoView, true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is inflated without attaching to container; the dialog adds the returned
        // root itself.
        this.binding = ReferencePrintDialogBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return (View) root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Order matters: setupViews and applyHistory fill views and ItemAdapter's data, the lists
        // get their adapters, loadCategories fetches data for the current pair, and only then are
        // the click and ItemAdapter listeners attached.
        super.onViewCreated(view, savedInstanceState);
        this.setupViews();
        this.applyHistory(this.initialTelecomMap);
        this.setupClickListeners();
        this.setupRecyclers();
        this.loadCategories(this.isPhone);
        this.setupCategoryClick();
        this.setupListeners();
    }

    @Override
    protected int getDialogWidth() {
        // The margin is the larger of the all24 dimension and twice the side margin, e.g. 48 px
        // against 2 × 32 = 64 px gives 64, so a 1080 px wide screen yields a 1016 px wide dialog.
        int margin = Math.max(this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24), StringUtils.getSideMargin(this.getContext()) * 2);
        Dialog dialog = this.getDialog();
        // Called while the dialog is shown, when both the Dialog and its Window must exist;
        // otherwise checkNotNull throws.
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return StringUtils.getScreenWidth(window.getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {
        // Same margin rule as the width, taken from the screen height.
        int margin = Math.max(this.requireContext().getResources().getDimensionPixelSize(R.dimen.all24), StringUtils.getSideMargin(this.getContext()) * 2);
        Dialog dialog = this.getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return StringUtils.getScreenHeight(window.getWindowManager()) - margin;
    }

    private final void setupViews() {
        ReferencePrintDialogBinding viewBinding = this.getBinding();
        viewBinding.inReferenceLists.formListHeader.setText((CharSequence) "서식지 선택");
        viewBinding.inReferenceLists.selectedHeader.setText((CharSequence) "선택된 서식지");
        viewBinding.inReferenceLists.emptySelectedText.setText((CharSequence) "서식지를 선택해주세요");
        this.updateEmptySelectedText();
        this.updateLogoImages();
        // Search controls are hidden and select-all is removed from layout, so this dialog only
        // supports picking items one at a time.
        ImageView searchButton = viewBinding.inReferenceLists.searchButton;
        Intrinsics.checkNotNullExpressionValue(searchButton, "inReferenceLists.searchButton");
        ViewExtensions.hide(searchButton, true);
        AutoCompleteTextView searchText = viewBinding.inReferenceLists.searchInput;
        Intrinsics.checkNotNullExpressionValue(searchText, "inReferenceLists.searchInput");
        ViewExtensions.hide(searchText, true);
        viewBinding.inReferenceLists.formList.setPadding(0, 0, 0, 0);
        AppCompatImageView selectAllButton = viewBinding.inReferenceLists.selectAllButton;
        Intrinsics.checkNotNullExpressionValue(selectAllButton, "inReferenceLists.selectAllButton");
        ViewExtensions.gone((View) selectAllButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads every start value from the arguments written by Companion.newInstance;
        // requireArguments throws if the fragment was created without them.
        Bundle arguments = this.requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments()");
        ParcelableJahryoshilMap parcelable;
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = this.requireArguments().getParcelable("P_TELECOM_MAP", ParcelableJahryoshilMap.class);
        } else {
            parcelable = (ParcelableJahryoshilMap) this.requireArguments().getParcelable("P_TELECOM_MAP");
        }

        Map map = (Map) (parcelable != null ? parcelable.getMap() : null);
        this.initialTelecomMap = PenaltyCableUtils.copyGroups(map);
        // A missing P_IS_PHONE flag reads as false.
        this.isPhone = this.requireArguments().getBoolean("P_IS_PHONE");
        MobileCarrier mainCarrier;
        if (Build.VERSION.SDK_INT >= 33) {
            mainCarrier = arguments.getSerializable("telecom", MobileCarrier.class);
        } else {
            Serializable telecomValue = arguments.getSerializable("telecom");
            // On older releases a value of the wrong type becomes null rather than throwing a
            // ClassCastException.
            mainCarrier = (MobileCarrier) (telecomValue instanceof MobileCarrier ? telecomValue : null);
        }

        this.telecom = mainCarrier;
        MobileCarrier carrier;
        if (Build.VERSION.SDK_INT >= 33) {
            carrier = arguments.getSerializable("subTelecom", MobileCarrier.class);
        } else {
            Serializable subTelecomValue = arguments.getSerializable("subTelecom");
            carrier = (MobileCarrier) (subTelecomValue instanceof MobileCarrier ? subTelecomValue : null);
        }

        this.subTelecom = carrier;
    }

    /**
     * Loads the category list for the current carrier pair; the callback replaces the category
     * adapter's items and records their count for later putItems calls.
     */
    private final void loadCategories(boolean isPhone) {
        NoticeLoader loader = this.noticeLoader;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        loader.loadCategories(context, isPhone, this.telecom, this.subTelecom, this.errorHandler, categoryDataList -> {
            Intrinsics.checkNotNullParameter(categoryDataList, "categoryDataList");
            this.categoryCount = categoryDataList.size();
            this.getCategoryAdapter().setItems(categoryDataList);
            String key = MobileCarrier.toCodeForPair(this.telecom, this.subTelecom);
            ItemAdapter itemAdapter = this.getReferenceViewModel();
            Intrinsics.checkNotNullExpressionValue(key, "key");
            // A key with no stored data triggers a fetch of the selected category's items; a known
            // key only reloads the stored items. An empty category list fetches nothing.
            if (itemAdapter.isKeyAbsent(key)) {
                if (!categoryDataList.isEmpty()) {
                    this.loadNotices(isPhone, categoryDataList.get(this.selectedCategoryIndex), key);
                }
            } else {
                this.getReferenceViewModel().loadItems(this.selectedCategoryIndex, key);
            }
            // Publishes ItemAdapter's current data to the picked list, so after a pair switch or a
            // history load the picked list matches the stored map.
            this.getReferenceViewModel().emitResult(data -> {
                Intrinsics.checkNotNullParameter(data, "data");
                this.getSelectedAdapter().setNotices(data);
                this.updateEmptySelectedText();
            });
        });
    }

    /**
     * Fetches the items of one category and stores them at selectedCategoryIndex under key,
     * stamping each with the category code and carrier pair like the category click does.
     */
    private final void loadNotices(boolean isPhone, ItemInfo categoryData, String key) {
        NoticeLoader loader = this.noticeLoader;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        loader.loadNotices(context, isPhone, this.telecom, this.subTelecom, categoryData, this.errorHandler, noticeDataList -> {
            Intrinsics.checkNotNullParameter(noticeDataList, "noticeDataList");
            Iterator it = noticeDataList.iterator();

            while (it.hasNext()) {
                DeviceOrder noticeData = (DeviceOrder) it.next();
                noticeData.setDeviceName(categoryData.getCode());
                noticeData.getOptions()[0] = this.telecom;
                noticeData.getOptions()[1] = this.subTelecom;
            }

            this.getReferenceViewModel().putItems(noticeDataList, this.selectedCategoryIndex, key, this.categoryCount);
            this.getReferenceViewModel().resetIndices(key);
            this.getReferenceViewModel().loadItems(this.selectedCategoryIndex, key);
        });
    }

    private final void updateEmptySelectedText() {
        TextView emptyView = this.getBinding().inReferenceLists.emptySelectedText;
        Intrinsics.checkNotNullExpressionValue(emptyView, "binding.inReferenceLists.emptySelectedText");
        // The hint shows only while NoticeAdapter has no entries, so every change to the picked
        // list must be followed by this call.
        ViewExtensions.setVisibleOrGone(emptyView, this.getSelectedAdapter().isEmpty());
    }

    private final void applyHistory(Map telecomMap) {
        // A null map is ignored, so ItemAdapter keeps its current data.
        if (telecomMap != null) {
            this.getReferenceViewModel().setDataMap(telecomMap);
            this.updateEmptySelectedText();
        }

    }

    private final ReferencePrintDialogBinding getBinding() {
        ReferencePrintDialogBinding viewBinding = this.binding;
        // Throws if called before onCreateView has assigned the binding.
        Intrinsics.checkNotNull(viewBinding);
        return viewBinding;
    }

    private final CategoryAdapter getCategoryAdapter() {
        return (CategoryAdapter) this.categoryAdapter.getValue();
    }

    /**
     * Despite the name, this returns the ItemAdapter that both backs the item list and holds the
     * data map passed to the caller.
     */
    private final ItemAdapter getReferenceViewModel() {
        return (ItemAdapter) this.referenceViewModel.getValue();
    }

    private final NoticeAdapter getSelectedAdapter() {
        return (NoticeAdapter) this.selectedAdapter.getValue();
    }

    public final void setOnApplyListener(PenaltyCallback onApplyListener) {
        Intrinsics.checkNotNullParameter(onApplyListener, "onApplyListener");
        this.onApplyListener = onApplyListener;
    }

    /**
     * These static accessors let SelectListener read and change private state of the fragment from
     * outside the class.
     */
    public static final boolean isPhoneOf(ReferenceSelectDialogFragment fragment) {
        return fragment.isPhone;
    }

    public static final void reloadCategories(ReferenceSelectDialogFragment fragment, boolean isPhone) {
        fragment.loadCategories(isPhone);
    }

    public static final void setSubTelecom(ReferenceSelectDialogFragment fragment, MobileCarrier subTelecom) {
        fragment.subTelecom = subTelecom;
    }

    public static final void setTelecom(ReferenceSelectDialogFragment fragment, MobileCarrier telecom) {
        fragment.telecom = telecom;
    }

    public static final void refreshLogoImages(ReferenceSelectDialogFragment fragment) {
        fragment.updateLogoImages();
    }

    /** Companion.newInstance as a static call, the form Kotlin callers use. */
    public static ReferenceSelectDialogFragment newInstance(Map map, boolean isPhone, MobileCarrier telecom, MobileCarrier subTelecom) {
        return Companion.newInstance(map, isPhone, telecom, subTelecom);
    }

    public static final class Companion {
        private Companion() {}

        private final Bundle putIsPhone(Bundle bundle, boolean isPhone) {
            bundle.putBoolean("P_IS_PHONE", isPhone);
            return bundle;
        }

        private final Bundle putSubTelecom(Bundle bundle, MobileCarrier subTelecom) {
            bundle.putSerializable("subTelecom", subTelecom);
            return bundle;
        }

        private final Bundle putTelecom(Bundle bundle, MobileCarrier telecom) {
            bundle.putSerializable("telecom", telecom);
            return bundle;
        }

        /**
         * Wraps the map in ParcelableJahryoshilMap under P_TELECOM_MAP, the key both onCreate and
         * loadSavedTelecomMap read.
         */
        private final Bundle putTelecomMap(Bundle bundle, Map map) {
            bundle.putParcelable("P_TELECOM_MAP", new ParcelableJahryoshilMap(map));
            return bundle;
        }

        public final ReferenceSelectDialogFragment newInstance(Map map, boolean isPhone, MobileCarrier telecom, MobileCarrier subTelecom) {
            // telecom must be non-null or the check throws; map and subTelecom are passed along as
            // given.
            Intrinsics.checkNotNullParameter(telecom, "telecom");
            ReferenceSelectDialogFragment fragment = new ReferenceSelectDialogFragment();
            Companion companion = ReferenceSelectDialogFragment.Companion;
            // Each helper returns the same bundle, so the nested calls write the map, phone flag,
            // telecom and subTelecom into one Bundle.
            fragment.setArguments(companion.putSubTelecom(companion.putTelecom(companion.putIsPhone(companion.putTelecomMap(new Bundle(), map), isPhone), telecom), subTelecom));
            return fragment;
        }
    }
}
