package app.core.monkeysphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.FormListClient;
import app.api2.PlanResponseParser2;
import app.api2.PriceListClient;
import app.api2.ProductParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.card.CardSelectFragment;
import app.dialog.AdditionalDiscountDialog;
import app.dialog.ConversionDiscountDialog;
import app.dialog.DiscountDialog;
import app.dialog.HistoryFragment;
import app.dialog.LifeServiceDialog;
import app.dialog.MonthlyFeeDialog;
import app.dialog.PaymentDateDialog;
import app.dialog.PointDialog;
import app.dialog.PrintFragment;
import app.dialog.PromotionDialog;
import app.dialog.SaveConsultDialog;
import app.dialog.SelectDialog;
import app.dialog.SpinnerDialog;
import app.dialog.TelecomGuideDialog;
import app.dialog.WarningDialog;
import app.dialog.YogumDetailDialog;
import app.dialog3.MintitDiscountDialog;
import app.dialog3.HelpDialog;
import app.discount.DiscountSheetFragment;
import app.dialog.NumberInputDialog;
import app.dorrevel.ComboListFragment;
import app.dorrevel.DorrevelBaseFragment;
import app.dorrevel.DorrevelDialog;
import app.dorrevel.DorrevelPlanFragment;
import app.dorrevel.ProductListDialog;
import app.dorrevel.ShareDiscountFragment;
import app.dorrevel.TelevisionDorrevelFragment;
import app.plan.PlanType;
import app.plan.PlanSummary;
import app.plan2.CableData;
import app.plan2.DiscountUnit;
import app.list2.BugaListFragment;
import app.list2.ListDialog;
import app.list2.PhoneListFragment;
import app.list2.YogumListFragment;
import app.penalty3.PenaltyCompareFragment;
import app.plan2.DualNumberData;
import app.plan2.ListType;
import app.plan2.TagItem;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.PlanDetail3;
import app.plan2.PlanInfo2;
import app.plan2.PlanOption2;
import app.plan2.PremiumPlan;
import app.plan2.ProductItem;
import app.plan2.Subscription2;
import app.plan2.SubsidyType;
import app.rental.RentalDetailDialog;
import app.ui2.CardData;
import app.util.CableDetailController;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.ui2.CardDiscountData;
import app.util.ToastHelper;
import app.velvafen.DataSelectDialog;
import app.velvafen.VelvaFenFragment;
import billing.Category;
import billing.ExtraPriceItem;
import callback.PhoneSelectCallback;
import insurance.detail.InsuranceListFragment;
import item.PromotionItem;

/**
 * Mobile (wireless) consultation sheet: one phone line with its device, colour, plan, discount
 * type (public subsidy or selective contract), instalment months and the monthly bill, plus the
 * plan it changes to later (selectedPlan, the "pay info"). Opened from the carrier choice, the
 * ranking, search, compare, subsidy history and saved data with the extras IntentBuilder writes.
 */
public class ActMobileDetail extends AuthActivity implements PlanPageHost {

    static ActMobileDetail instance;

    PhonePlan model = new PhonePlan();
    /** The plan the line changes to after the contract's first months; null when there is none. */
    PhonePlan selectedPlan;
    MobileCarrier telecom;
    MobileCarrier subTelecom;
    /** Opening date: the bill of the first month is prorated to it. */
    final Calendar calendar = Calendar.getInstance();
    boolean isPhone5g;
    boolean installmentReset;
    ListDialog.Callback actionListener;
    /** The cable screen's CableDetailController while this sheet is opened from a cable consultation. */
    Object cableController;
    /** When the line changes to selectedPlan (month count or a day offset and the method). */
    TagItem changeDate;

    TextView titleText;
    TextView deviceText;
    TextView colorText;
    TextView planText;
    TextView changePlanText;
    TextView gongsiButton;
    TextView choiceButton;
    TextView halbuText;
    TextView yakjungText;
    TextView resultDevice;
    TextView resultSubsidy;
    TextView resultPrincipal;
    TextView resultInterest;
    TextView resultInstallment;
    TextView resultPlan;
    TextView resultTotal;
    TextView cashbackText;
    /** The customer block a saved sheet brings back (saved fields 65, 66, 67 and 74). */
    EditText customerNameInput;
    EditText customerPhoneInput;
    TextView openDateText;
    EditText memoInput;
    /** The print menu, built once: the forms picked in it stay picked for the next print. */
    PrintFragment printMenu;

    // ----------------------------------------------------------------------------------------
    // Intent

    /**
     * The extras a caller sets to open this screen on a device and plan.
     */
    public static class IntentBuilder {
        final MobileCarrier telecom;
        final MobileCarrier subTelecom;
        final Bundle extras = new Bundle();

        public IntentBuilder(MobileCarrier telecom, MobileCarrier subTelecom) {
            this.telecom = telecom;
            this.subTelecom = subTelecom;
        }

        public void setPhoneModelIdx(String idx) { extras.putString("phoneModelIdx", idx); }

        public void setYogumIdx(String idx) { extras.putString("yogumIdx", idx); }

        public void setDiscountModeType(SubsidyType type) { extras.putSerializable("discountModeType", type); }

        public void setAdditionalDiscount(int amount) { extras.putInt("additionalDiscount", amount); }

        public void setHalbuMonth(int months) { extras.putInt("halbuMonth", months); }

        public void setYakjungMonth(int months) { extras.putInt("yakjungMonth", months); }

        public void setCustomizeYogum(boolean customize) { extras.putBoolean("customizeYogum", customize); }

        public void setFreeSms(String text) { extras.putString("freeSms", text); }

        public void setPhoneColorIndex(int index) { extras.putInt("phoneColorIndex", index); }

        public void setPointDiscount(int amount) { extras.putInt("pointDiscount", amount); }

        public void setCashDiscount(int amount) { extras.putInt("cashDiscount", amount); }

        public void setDirectPayType(PaymentType type) { extras.putSerializable("directPayType", type); }

        public void setActivity(String name) { extras.putString("activity", name); }

        public Intent toIntent(Context context) {
            Intent intent = new Intent(context, ActMobileDetail.class);
            intent.putExtra("telecom", telecom);
            intent.putExtra("subTelecom", subTelecom);
            intent.putExtras(extras);
            return intent;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Accessors the screen's helpers call

    public static ActMobileDetail getCurrentActivity() {
        return instance;
    }

    static ActMobileDetail getContext() {
        return instance;
    }

    static PhonePlan getModel(ActMobileDetail a) {
        return a.model;
    }

    static PhonePlan getSelectedPlan(ActMobileDetail a) {
        return a.selectedPlan;
    }

    /** The changed-to plan's plan info, null without a plan change. */
    static PlanDetail2 getPayInfo(ActMobileDetail a) {
        return a.selectedPlan == null ? null : a.selectedPlan.getPlanInfo();
    }

    static MobileCarrier getTelecom(ActMobileDetail a) {
        return a.telecom;
    }

    static MobileCarrier getSubTelecom(ActMobileDetail a) {
        return a.subTelecom;
    }

    static Calendar getCalendar(ActMobileDetail a) {
        return a.calendar;
    }

    /** True while no device is chosen: plans are then asked for without a device's subsidy. */
    static boolean hasPendingChange(ActMobileDetail a) {
        return StringUtils.isEmpty(a.model.getDeviceModel());
    }

    static boolean skipsPayInfo(ActMobileDetail a) {
        return getPayInfo(a) == null;
    }

    static boolean hasNoPlanChange(ActMobileDetail a) {
        return a.selectedPlan == null;
    }

    public Context getActivityContext() {
        return this;
    }

    FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    // ----------------------------------------------------------------------------------------
    // Life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_detail);
        instance = this;
        if (PrefStore.getPref(this, "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        titleText = findViewById(R.id.tv_detail_title);
        deviceText = findViewById(R.id.tv_detail_phone);
        colorText = findViewById(R.id.tv_detail_color);
        planText = findViewById(R.id.tv_detail_yogum);
        changePlanText = findViewById(R.id.tv_detail_change_yogum);
        gongsiButton = findViewById(R.id.btn_detail_gongsi);
        choiceButton = findViewById(R.id.btn_detail_choice);
        halbuText = findViewById(R.id.tv_detail_halbu);
        yakjungText = findViewById(R.id.tv_detail_yakjung);
        resultDevice = findViewById(R.id.tv_detail_result_device);
        resultSubsidy = findViewById(R.id.tv_detail_result_subsidy);
        resultPrincipal = findViewById(R.id.tv_detail_result_principal);
        resultInterest = findViewById(R.id.tv_detail_result_interest);
        resultInstallment = findViewById(R.id.tv_detail_result_installment);
        resultPlan = findViewById(R.id.tv_detail_result_plan);
        resultTotal = findViewById(R.id.tv_detail_result_total);
        cashbackText = findViewById(R.id.tv_detail_change_memo);
        customerNameInput = findViewById(R.id.et_detail_customer_name);
        customerPhoneInput = findViewById(R.id.et_detail_customer_phone);
        openDateText = findViewById(R.id.tv_detail_open_date);
        memoInput = findViewById(R.id.et_detail_memo);
        resultDevice.setOnClickListener(v -> showPriceHistory(PriceListClient.ReportType.FACTORY_PRICE));
        resultSubsidy.setOnClickListener(v -> showPriceHistory(PriceListClient.ReportType.GONGSI));
        resultPlan.setOnClickListener(v -> showFeeDetail());
        findViewById(R.id.btn_detail_float_sync).setOnClickListener(v -> showCableDetail());

        deviceText.setOnClickListener(v -> showPhoneList());
        colorText.setOnClickListener(v -> showColorList());
        planText.setOnClickListener(v -> showYogumList(true));
        changePlanText.setOnClickListener(v -> showYogumList(false));
        gongsiButton.setOnClickListener(v -> selectDiscountMode(SubsidyType.GONGSI));
        choiceButton.setOnClickListener(v -> selectDiscountMode(SubsidyType.CHOICE));
        halbuText.setOnClickListener(v -> showMonthList());
        yakjungText.setOnClickListener(v -> showContractList());
        findViewById(R.id.tv_detail_buga).setOnClickListener(v -> showAddonList());
        findViewById(R.id.tv_detail_bohum).setOnClickListener(v -> showInsuranceList());
        findViewById(R.id.tv_detail_etc_join).setOnClickListener(v -> requestAmounts(ProductParser.Mode.JOIN, R.id.tv_detail_etc_join));
        findViewById(R.id.tv_detail_etc_usim).setOnClickListener(v -> requestAmounts(ProductParser.Mode.USIM, R.id.tv_detail_etc_usim));
        findViewById(R.id.btn_detail_esim_guide).setOnClickListener(v -> new TelecomGuideDialog.Builder("eSIM 가이드", telecom).create().show(getSupportFragmentManager(), TelecomGuideDialog.class.getSimpleName()));
        findViewById(R.id.tv_detail_rental).setOnClickListener(v -> showRentalList());
        findViewById(R.id.tv_detail_card).setOnClickListener(v -> showCardList(CardData.CardType.AFTERCARD));
        findViewById(R.id.tv_detail_combine).setOnClickListener(v -> showCombineList());
        findViewById(R.id.tv_detail_welfare).setOnClickListener(v -> showWelfareList());
        findViewById(R.id.tv_detail_conversion).setOnClickListener(v -> showConversionDiscount());
        findViewById(R.id.tv_detail_additional).setOnClickListener(v -> showAdditionalDiscount());
        findViewById(R.id.tv_detail_promotion).setOnClickListener(v -> showPromotions());
        findViewById(R.id.tv_detail_point).setOnClickListener(v -> showPointDialog());
        findViewById(R.id.tv_detail_mintit).setOnClickListener(v -> showTradeIn());
        findViewById(R.id.btn_detail_mintit_help).setOnClickListener(v -> new HelpDialog(telecom, subTelecom == null ? telecom : subTelecom).show(getSupportFragmentManager(), HelpDialog.class.getSimpleName()));
        findViewById(R.id.tv_detail_life).setOnClickListener(v -> showLifeService());
        findViewById(R.id.tv_detail_date).setOnClickListener(v -> showChangeDate());
        findViewById(R.id.tv_detail_dual).setOnClickListener(v -> showDualNumber());
        findViewById(R.id.btn_detail_plan_info).setOnClickListener(v -> showPlanInfo());
        findViewById(R.id.btn_detail_penalty).setOnClickListener(v -> showPenaltyCompare());
        findViewById(R.id.btn_detail_print).setOnClickListener(v -> showPrintMenu());
        findViewById(R.id.btn_detail_save).setOnClickListener(v -> showSaveMenu());
        findViewById(R.id.btn_detail_reset).setOnClickListener(v -> showConfirmDialog(this, "입력했던 내용을 초기화하시겠습니까?", this::reset));

        loadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected void onBackPressedHandled() {
        finish();
    }

    /**
     * Starts a new sheet for the intent's carriers; a device and plan named by the caller are
     * loaded, with the caller's discount type and months.
     */
    private void loadFromIntent(Intent intent) {
        telecom = StringUtils.getExtraValue(intent, "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getExtraValue(intent, "subTelecom", MobileCarrier.class);
        if (telecom == null && subTelecom != null) {
            // The single-carrier ranking hands its row's carrier second (ACD_subEtong, ACD_etong).
            telecom = subTelecom;
            subTelecom = null;
        }
        if (telecom == null) telecom = MobileCarrier.SKT;
        model = new PhonePlan();
        model.setCarrier(telecom);
        model.setHomeCarrier(subTelecom);
        model.initInstallments();
        selectedPlan = null;
        SubsidyType mode = StringUtils.getExtraValue(intent, "discountModeType", SubsidyType.class);
        model.setDiscountMode(mode == null ? SubsidyType.GONGSI : mode);
        model.setContractMonths(intent.getIntExtra("halbuMonth", 24));
        model.setContractPeriod(intent.getIntExtra("yakjungMonth", 24));
        titleText.setText(telecom.getLabel(false) + " 무선상담");
        refreshDetailViews();

        // A saved consultation (lIdx) or preset (presetIdx) is read back and checked for changes.
        String savedIdx = intent.getStringExtra("lIdx");
        String presetIdx = intent.getStringExtra("presetIdx");
        if (!StringUtils.isEmpty(savedIdx) || !StringUtils.isEmpty(presetIdx)) {
            boolean preset = StringUtils.isEmpty(savedIdx);
            loadSaved(preset ? PlanResponseParser2.RequestType.PRESET_VIEW : PlanResponseParser2.RequestType.CONSULTING_VIEW,
                    preset ? "BMC_idx" : "ds_idx", preset ? presetIdx : savedIdx);
            return;
        }

        // Opened from the cable sheet (DetailNavigator): linked (bConnect), the line at bPosition
        // takes its plan and the bundle's discount from the cable data.
        cableController = intent.getBundleExtra("bCableData") == null ? null : new CableDetailController(this);
        if (cableController != null && intent.getBooleanExtra("bConnect", false)) {
            applyCableLine(((CableDetailController) cableController).getPhoneState(), ((CableDetailController) cableController).getPosition());
            return;
        }
        // Not linked, the cable sheet hands back the line this sheet gave it (bPhoneData).
        PhonePlan line = StringUtils.getParcelable(intent.getBundleExtra("bPhoneData"), "dpMainData", PhonePlan.class);
        if (cableController != null && line != null) {
            model = new PhonePlan(line);
            refreshDetailViews();
            return;
        }

        String deviceIdx = intent.getStringExtra("phoneModelIdx");
        String planIdx = intent.getStringExtra("yogumIdx");
        if (!StringUtils.isEmpty(deviceIdx)) {
            loadDevice(deviceIdx, planIdx, intent.getIntExtra("phoneColorIndex", 0), intent);
        } else if (!StringUtils.isEmpty(planIdx)) {
            requestPlan(planIdx, true, this::onIntentPlanLoaded);
        }
    }

    /**
     * The cable sheet's line at position: its plan, asked for again with this sheet's device, and
     * the cable bundle's discount (dcMainData), this line standing at position in the bundle's
     * lines as the cable sheet keeps it (maxSelect).
     */
    private void applyCableLine(Bundle cable, int position) {
        CableData cableData = StringUtils.getParcelable(cable, "dcMainData", CableData.class);
        Parcelable[] lines = StringUtils.getParcelableArray(cable, "dcYogumList", PlanDetail2.class);
        if (cableData != null && cableData.hasDiscountInfo()) {
            PlanSummary bundle = cableData.getDiscountInfo();
            model.setTitle(bundle.getName());
            model.setDescription(bundle.getAmount());
            model.setPriceMode(bundle.getProvider());
            model.setExtraPremium(bundle.getPrice());
        }
        if (cableData != null && cableData.getCoupon() != null) {
            cableData.getCoupon().setMaxSelect(position);
            model.setPlanBase(cableData.getCoupon());
        }
        if (lines[position] != null) requestPlan(((PlanDetail2) lines[position]).getName(), true, null);
    }

    /** 상세상담연동: the cable sheet with this line (dpMainData) and the cable data this sheet came with. */
    private void showCableDetail() {
        CableDetailController controller = cableController == null ? new CableDetailController(this) : (CableDetailController) cableController;
        Bundle phone = new Bundle();
        phone.putParcelable("dpMainData", model);
        phone.putSerializable("telecom", telecom);
        phone.putSerializable("subTelecom", subTelecom);
        controller.setPhoneData(phone);
        controller.setCableData(getIntent().getBundleExtra("bCableData"));
        controller.refreshView();
    }

    /** A new sheet for the same carriers, its customer block emptied. */
    private void reset() {
        Intent intent = new Intent();
        intent.putExtra("telecom", telecom);
        intent.putExtra("subTelecom", subTelecom);
        changeDate = null;
        for (TextView input : new TextView[] {customerNameInput, customerPhoneInput, openDateText, memoInput}) input.setText("");
        loadFromIntent(intent);
    }

    /** The caller's discounts go on once the device and plan are in place. */
    private void onIntentPlanLoaded(PlanDetail2 plan) {
        Intent intent = getIntent();
        int point = intent.getIntExtra("pointDiscount", 0);
        int cash = intent.getIntExtra("cashDiscount", 0);
        PaymentType payType = StringUtils.getExtraValue(intent, "directPayType", PaymentType.class);
        if (payType != null) model.setDiscountType(payType);
        if (point > 0) model.setPointAmount(point);
        if (cash > 0) model.setCashAmount(cash);
        refreshDetailViews();
    }

    private void loadDevice(String deviceIdx, String planIdx, int colorIndex, Intent intent) {
        BaseServerClient client = new PhoneListLoader(this, PhoneListLoader.RequestMode.DANMAL_VIEW, false) {
            @Override
            public void onResult(int code, ServerResult result) {
                if (!result.getStatus().equals("Y")) {
                    ToastHelper.showCentered(ActMobileDetail.this, "선택하신 통신사에는 해당 단말기가 없습니다.");
                    return;
                }
                PlanOption2 device = (PlanOption2) result.getItems().get(0);
                model.setDevice(device);
                String[] colors = getColors();
                if (colors.length > 0) model.setDeviceColor(colors[Math.max(0, Math.min(colorIndex, colors.length - 1))]);
                requestPlan(StringUtils.isEmpty(planIdx) ? device.getDetail() : planIdx, true, ActMobileDetail.this::onIntentPlanLoaded);
            }
        };
        client.setParameter("md_idx", deviceIdx);
        client.request(true, true);
    }

    private void loadSaved(PlanResponseParser2.RequestType type, String key, String idx) {
        BaseServerClient client = new PlanResponseParser2(this, true, type) {
            @Override
            public void onResult(int code, ServerResult result) {
                if (!result.getStatus().equals("Y") || result.getItems().isEmpty()) {
                    ToastHelper.showCentered(ActMobileDetail.this, "해당 저장 데이터를 불러올 수 없습니다.");
                    finish();
                    return;
                }
                applySaved((PlanInfo2) result.getItems().get(0));
            }
        };
        client.setParameter(key, idx);
        client.request(true, true);
    }

    /**
     * The saved sheet's choices (and its colour and customer block) go on the model, then CardLoader reloads the device, plans, cards
     * and promotions and reports what changed since. The saved promotions are their codes
     * (opening plan in _data_161, changed-to plan in _data_169); the opening plan's take their saved
     * values and options (_data_163, _data_165), the changed-to plan's choices are asked again.
     */
    void applySaved(PlanInfo2 info) {
        // _data_68: Y for the public subsidy, N for the selective contract; _data_10 and _data_11
        // the instalment and contract months.
        model.setDiscountMode(info.isEnabled() ? SubsidyType.GONGSI : SubsidyType.CHOICE);
        model.setContractMonths(info.getMonthlyLimit());
        model.setContractPeriod(info.getCallLimit());
        model.setDeviceColor(info.getDeviceName());
        // KT's and LG U+'s life services (_data_138/139/171), as the dialog puts them on the line.
        if (info.getOptions() != null) model.setInstallments(info.getOptions());
        customerNameInput.setText(info.getStartDate());
        customerPhoneInput.setText(info.getEndDate());
        openDateText.setText(info.getPaymentDetail());
        memoInput.setText(info.getUsageInfo());
        String[] primary = codesOf(info.getTag());
        String[] values = codesOf(info.getBadge());
        String[] indices = codesOf(info.getCategory());
        String[] secondary = codesOf(info.getFooter());
        ArrayList<String> services = new ArrayList<>();
        if (info.getServiceCards() != null) {
            for (CardDiscountData card : info.getServiceCards()) services.add(card.getIdx());
        }
        new Thread(new CardLoader(this, services.toArray(new String[0]),
                info.getAfterCardData() == null ? null : info.getAfterCardData().getIdx(),
                info.getLightCardData() == null ? null : info.getLightCardData().getIdx(), info,
                info.getTertiaryAddons() == null ? null : info.getTertiaryAddons().getIdx(),
                primary, secondary, values.length == primary.length ? values : zeros(primary), zeros(secondary),
                indices.length == primary.length ? indices : new String[primary.length], new String[secondary.length],
                primary, secondary)).start();
    }

    private static String[] codesOf(String joined) {
        ArrayList<String> codes = new ArrayList<>();
        if (joined != null) {
            for (String code : joined.split(",")) if (!StringUtils.isEmpty(code.trim())) codes.add(code.trim());
        }
        return codes.toArray(new String[0]);
    }

    private static String[] zeros(String[] codes) {
        String[] values = new String[codes.length];
        Arrays.fill(values, "0");
        return values;
    }

    // ----------------------------------------------------------------------------------------
    // Plans

    /**
     * Asks for a plan's details, with the chosen device's subsidy when there is a device, and
     * hands the result to DetailResponseHandler: primary for the opening plan, otherwise the plan
     * it changes to.
     */
    void requestPlan(String planIdx, boolean primary, PhoneSelectCallback callback) {
        applyParams(this, planIdx, primary, hasPendingChange(this), false, primary, true, callback);
    }

    static void applyParams(ActMobileDetail a, String planIdx, boolean primary, boolean planOnly, boolean selected, boolean checkRelated, boolean showPromotion, PhoneSelectCallback callback) {
        if (StringUtils.isEmpty(planIdx)) {
            if (callback != null) callback.onSelected(null);
            return;
        }
        BaseServerClient client = new DetailResponseHandler(a, a, PlanResponseParser.ListType.YOGUM_VIEW, planOnly, selected, primary, checkRelated, showPromotion, callback);
        client.setParameter("p_idx", planIdx);
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(a.telecom, a.subTelecom));
        if (!planOnly) client.setParameter("md_model", a.model.getDeviceModel());
        client.request(true, true);
    }

    /** Reloads the opening plan (after a device change) with its promotions, as a plan picked from the list, and hands it to the callback. */
    static void refreshSection(ActMobileDetail a, String planIdx, boolean planOnly, boolean retry, PhoneSelectCallback callback) {
        applyParams(a, planIdx, true, planOnly, false, false, true, callback);
    }

    /** Reloads the changed-to plan for the current device. */
    static void showPlanDetail(ActMobileDetail a, String planIdx, boolean selected, boolean planOnly, String title, PhoneSelectCallback callback) {
        applyParams(a, planIdx, false, planOnly, selected, false, true, callback);
    }

    static void applyPlan(ActMobileDetail a, PlanDetail2 plan) {
        a.model.setPlanInfo(plan);
        a.refreshDetailViews();
    }

    /** The changed-to plan: a copy of the line with the new plan info. */
    static void updateSelectedPlan(ActMobileDetail a, PlanDetail2 plan) {
        applyPlanSelection(a, plan);
    }

    static void applyPlanSelection(ActMobileDetail a, PlanDetail2 plan) {
        if (plan == null || StringUtils.isEmpty(plan.getName())) {
            a.selectedPlan = null;
        } else {
            a.selectedPlan = new PhonePlan(a.model);
            a.selectedPlan.setPlanInfo(plan);
        }
        a.refreshDetailViews();
    }

    static void refreshPlanView(ActMobileDetail a, PlanDetail2 plan) {
        if (plan != null && a.selectedPlan != null) a.selectedPlan.setPlanInfo(plan);
        a.refreshDetailViews();
    }

    /** End of a plan request: the callback gets the plan (null when none came back). */
    void handlePhoneSelected(PlanDetail2 plan, PhoneSelectCallback callback, boolean primary) {
        if (callback != null) callback.onSelected(plan);
        refreshDetailViews();
    }

    // ----------------------------------------------------------------------------------------
    // Lists

    private void showPhoneList() {
        PhoneListFragment.PhoneListFactory factory = new PhoneListFragment.PhoneListFactory(telecom, subTelecom, ListType.LIST_PHONE);
        ListDialog dialog = factory.create();
        actionListener = new PlanSelectCallback(this);
        dialog.setResultCallback(actionListener);
        dialog.show(getSupportFragmentManager(), PhoneListFragment.class.getSimpleName());
    }

    private void showYogumList(boolean primary) {
        if (!primary && model.getPlanInfo() == null) {
            ToastHelper.showCentered(this, "요금제를 선택해주세요!");
            return;
        }
        YogumListFragment.YogumListBuilder builder = new YogumListFragment.YogumListBuilder(telecom, subTelecom, ListType.LIST_YOGUM_SANGDAM);
        builder.setMobileModel(model.getDeviceModel());
        builder.setResetOnLoad(!primary);
        ListDialog dialog = builder.create();
        dialog.setResultCallback(item -> {
            if (item == null) {
                applyPlanSelection(this, null);
            } else if (primary) {
                requestPlan(((Plan3) item).getName(), true, plan -> model.recalculate());
            } else {
                applyParams(this, ((Plan3) item).getName(), false, hasPendingChange(this), false, false, true, null);
            }
        });
        dialog.show(getSupportFragmentManager(), YogumListFragment.class.getSimpleName());
    }

    String[] getColors() {
        String info = model.getDevice() == null ? null : model.getDevice().getInfo();
        if (StringUtils.isEmpty(info)) return new String[0];
        String[] colors = info.split(",");
        for (int i = 0; i < colors.length; i++) colors[i] = colors[i].trim();
        return colors;
    }

    private void showColorList() {
        String[] colors = getColors();
        if (colors.length == 0) {
            ToastHelper.showCentered(this, "단말기를 선택해주세요!");
            return;
        }
        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromStrings(colors)).build();
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            model.setDeviceColor(colors[position]);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    private void selectDiscountMode(SubsidyType mode) {
        model.setDiscountMode(mode);
        if (selectedPlan != null) selectedPlan.setDiscountMode(mode);
        model.recalculate();
        refreshDetailViews();
    }

    /** Instalment months: 0 is a lump sum; 48 only for devices that allow it. */
    private void showMonthList() {
        ArrayList<String> months = new ArrayList<>(Arrays.asList("0개월", "12개월", "24개월", "30개월", "36개월"));
        if (model.getDevice() != null && model.getDevice().isOptional()) months.add("48개월");
        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromList(months)).build();
        dialog.setOnItemClickListener(new ActMobileDetail$MonthClickListener(this, months));
        dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    private void showContractList() {
        String[] months = {"12개월", "24개월"};
        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromStrings(months)).build();
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            model.setContractPeriod(position == 0 ? 12 : 24);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    // ----------------------------------------------------------------------------------------
    // Add-ons, insurance, rental and discounts

    private boolean needsDevice() {
        if (!hasPendingChange(this)) return false;
        ToastHelper.showCentered(this, "단말기를 선택해주세요!");
        return true;
    }

    private void showAddonList() {
        BugaListFragment.BugaListFactory factory = new BugaListFragment.BugaListFactory(telecom, subTelecom, ListType.LIST_SERVICE);
        ListDialog dialog = factory.create();
        dialog.setItems(items -> {
            ArrayList<Subscription2> addons = new ArrayList<>();
            if (items != null) for (Object item : items) addons.add((Subscription2) item);
            model.setSelectedItems(addons);
            refreshDetailViews();
        }, model.getSelectedItems());
        dialog.show(getSupportFragmentManager(), BugaListFragment.class.getSimpleName());
    }

    private void showInsuranceList() {
        if (needsDevice()) return;
        boolean apple = model.getDeviceSerial() != null && model.getDeviceSerial().contains("애플");
        InsuranceListFragment.Builder builder = new InsuranceListFragment.Builder(telecom, subTelecom, apple ? Category.IOS : Category.ANDROID);
        builder.setChulgoPrice(model.getDevicePrice());
        builder.setPhoneMaker(model.getDeviceSerial());
        builder.setPhoneName(model.getDeviceName());
        builder.setPhoneModelIdx(model.getDeviceCode());
        builder.setModelType(model.getDeviceType());
        builder.setRentalMode(model.isRental());
        InsuranceListFragment dialog = builder.build();
        dialog.setListener(item -> {
            model.setPricePlan(item == null ? new ExtraPriceItem() : item);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), InsuranceListFragment.class.getSimpleName());
    }

    /** The sign-up (JOIN) or USIM fee list; ActMobileDetail$AmountRequest shows and applies it. */
    private void requestAmounts(ProductParser.Mode mode, int viewId) {
        BaseServerClient client = new ActMobileDetail$AmountRequest(this, this, mode, viewId);
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
        client.setParameter("uj_type", mode.name());
        client.request(true, true);
    }

    private void showRentalList() {
        if (needsDevice()) return;
        RentalDetailDialog.RentalDetailBuilder builder = new RentalDetailDialog.RentalDetailBuilder().setRentalData(model.getRentalInfo());
        builder.setBaseData(model);
        builder.setSubYogum(getPayInfo(this));
        RentalDetailDialog dialog = builder.build();
        dialog.setListener(rental -> {
            model.setRental(rental != null);
            model.setRentalInfo(rental);
            model.recalculate();
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), RentalDetailDialog.class.getSimpleName());
    }

    /** Partner cards: the bill-discount card lowers the monthly fee; the instalment card pays the device. */
    private void showCardList(CardData.CardType type) {
        CardSelectFragment dialog = new CardSelectFragment(telecom, subTelecom, type);
        dialog.setSelectedCard(type == CardData.CardType.LIGHTCARD ? model.getPrimaryBonus() : model.getSecondaryBonus());
        dialog.setExclusiveDanmals(new String[]{model.getDeviceModel()});
        dialog.setCardPickListener(card -> {
            if (type == CardData.CardType.LIGHTCARD) model.setPrimaryBonus(card);
            else model.setSecondaryBonus(card);
            model.recalculate();
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), CardSelectFragment.class.getSimpleName());
    }

    /** The carrier's bundle (결합) discounts; ActMobileDetail$ProductSelectListener applies the pick. */
    private void showCombineList() {
        ProductListDialog dialog = new ProductListDialog(this, telecom, subTelecom, false);
        dialog.setListener(new ActMobileDetail$ProductSelectListener(this, dialog));
        dialog.show(getSupportFragmentManager(), ProductListDialog.class.getSimpleName());
    }

    /**
     * LG's 한방에Yo choice (internet, TV or both, and the two extra sales) for a plan of the given
     * price; a plan that already holds a Yo bundle starts on it with the extra checked.
     */
    static void showChoicePlanDialog(ActMobileDetail a, boolean enableTv, String name, boolean hasYo, boolean discounted, int planPrice, DorrevelDialog.SelectionListener listener) {
        DorrevelDialog.DorrevelBuilder builder = new DorrevelDialog.DorrevelBuilder();
        builder.setEnableDiscount(enableTv);
        builder.setSoonYogum(discounted);
        builder.setYogumPrice(planPrice);
        if (hasYo) {
            builder.setDorrevelName(name);
            builder.setCheckAdditional(true);
        }
        DorrevelDialog dialog = builder.create();
        dialog.setSelectionListener(listener);
        dialog.show(a.getSupportFragmentManager(), DorrevelDialog.class.getSimpleName());
    }

    /**
     * Asks before a premium single bundle goes on: apply/not apply when the plan meets it, else a
     * plain notice. priceBand: a 4G phone whose plan is in the 59,900–69,999 won band.
     */
    static void showPriceButtons(ActMobileDetail a, boolean meets, boolean cancelable, boolean priceBand, String okText, View.OnClickListener ok, String cancelText, View.OnClickListener cancel) {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(meets ? "프리미엄 싱글결합 할인을 적용하시겠습니까?" : "현재 요금제는 프리미엄 싱글결합 조건을 충족하지 않습니다.");
        if (priceBand) builder.setMessageList("LTE 단말은 59,900원 이상 70,000원 미만 요금제의 할인 금액을 확인해주세요.");
        builder.setOk(okText, ok == null ? null : () -> ok.onClick(null));
        if (cancelText != null) builder.setCancel(cancelText, cancel == null ? null : () -> cancel.onClick(null));
        WarningDialog dialog = builder.build();
        dialog.setCancelable(cancelable);
        dialog.show(a.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    /**
     * The bundle's discount for this line, asked as a rate (PERCENT) or an amount, starting from
     * the item's own; it goes on the model with the bundle's name.
     */
    static void showPriceOption(ActMobileDetail a, String name, String amount, int price, DiscountUnit unit) {
        NumberInputDialog.Builder builder = new NumberInputDialog.Builder();
        builder.setInfoMessage("[" + amount + "] 할인 " + (unit == DiscountUnit.PERCENT ? "비율" : "금액") + "을 입력해주세요. (" + price + ")");
        builder.setUnit(unit == DiscountUnit.PERCENT ? "%" : "원");
        if (unit == DiscountUnit.PERCENT) builder.setMaxValue(100);
        NumberInputDialog dialog = builder.build();
        dialog.setListener(value -> {
            a.model.setTitle(name);
            a.model.setDescription(amount);
            a.model.setPriceMode(unit);
            a.model.setExtraPremium(value);
            a.refreshDetailViews();
        });
        dialog.show(a.getSupportFragmentManager(), NumberInputDialog.class.getSimpleName());
    }

    /**
     * A bundle of several lines (the special types and 가족무한사랑): this line's plan opens the
     * bundle's line sheet as its first member; the sheet's result is the model's option plan.
     */
    static void showFallbackPlan(ActMobileDetail a, String name, String amount) {
        if (hasPendingChange(a) || a.model.getPlanInfo() == null) {
            ToastHelper.showCentered(a, hasPendingChange(a) ? "단말기를 선택해주세요!" : "요금제를 선택해주세요!");
            return;
        }
        PlanDetail2 line = a.model.getPlanInfo();
        PlanType type = PlanType.findByName(amount);
        DorrevelBaseFragment.Builder builder;
        if (type == PlanType.TYPE_DUAL) {
            builder = new ComboListFragment.ComboParams(a.telecom, a.subTelecom, a.telecom, amount, 0, line);
        } else if (type == PlanType.TYPE_PRICESUM) {
            builder = new TelevisionDorrevelFragment.Builder(a.telecom, amount, 0, line);
        } else if (type == PlanType.TYPE_UTOGETHER) {
            builder = new ShareDiscountFragment.ShareDiscountState(a.telecom, amount, 0, line);
        } else if (a.telecom == MobileCarrier.LG) {
            builder = new DorrevelPlanFragment.Builder(amount, 0, line);
        } else {
            builder = new ComboListFragment.ComboParams(a.telecom, a.subTelecom, a.telecom, amount, 0, line);
        }
        builder.setMobile(true);
        DorrevelBaseFragment fragment = builder.build();
        fragment.setResultListener(result -> {
            a.model.setTitle(name);
            a.model.setDescription(amount);
            a.model.setPlanBase(result);
            a.refreshDetailViews();
        });
        fragment.show(a.getSupportFragmentManager(), DorrevelBaseFragment.class.getSimpleName());
    }

    private void showWelfareList() {
        DiscountDialog dialog = new DiscountDialog.Factory().create();
        dialog.setListener((name, unit, amount) -> {
            model.setCategoryName(name == null ? "" : name);
            model.setDiscountUnit(unit);
            model.setOrder(amount);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), DiscountDialog.class.getSimpleName());
    }

    private void showConversionDiscount() {
        if (needsDevice() || model.getPlanInfo() == null) return;
        ConversionDiscountDialog dialog = new ConversionDiscountDialog(telecom, model.getPlanDisplayCode(), model.getDeviceModel(), true, false);
        dialog.setOnApplyListener((amount, realDiscount, realDiscountBasicPlan, regDate, coupon) -> {
            model.getBenefitInfo().setRealDiscount(realDiscount);
            model.getBenefitInfo().setRealDiscountBasicPlan(realDiscountBasicPlan);
            model.getBenefitInfo().setRegDate(regDate);
            model.getBenefitInfo().setCoupon(coupon);
            model.setBenefitAmount(amount);
            model.recalculate();
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), ConversionDiscountDialog.class.getSimpleName());
    }

    /** The dealer's additional subsidy: at most 15% of the public subsidy. */
    private void showAdditionalDiscount() {
        if (needsDevice()) return;
        AdditionalDiscountDialog dialog = new AdditionalDiscountDialog(telecom, model.calcActivePrice() * 15 / 100, model.isGongsi());
        dialog.setApplyListener(amount -> {
            model.getBenefitInfo().setAdditionalDiscount(amount);
            model.recalculate();
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), AdditionalDiscountDialog.class.getSimpleName());
    }

    private void showPromotions() {
        if (model.getPlanItems() == null || model.getPlanItems().isEmpty()) {
            ToastHelper.showCentered(this, "적용 가능한 프로모션이 없습니다.");
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Object item : model.getPlanItems()) names.add(((PromotionItem) item).getTitle());
        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromList(names)).build();
        dialog.setOnItemClickListener((parent, view, position, id) ->
                toggleDiscountItem(this, position, model.getPlanItems().get(position), true));
        dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    /** Points (and coupons) paid towards the device: at most what is left to instal. */
    private void showPointDialog() {
        if (needsDevice()) return;
        PointDialog dialog = new PointDialog.PointDialogBuilder().setTelecom(telecom)
                .setDefaultPoint(model.calcPointAmount()).setMaxPoint(model.calcPointAmount() + model.newCalculator().getPayment()).build();
        dialog.setSelectedListener((point, coupons) -> {
            model.setPointAmount(point);
            model.recalculate();
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), PointDialog.class.getSimpleName());
    }

    /** KT's and LG U+'s life services: the accounts taken come off the monthly fee and stay on the line (saved, printed). */
    private void showLifeService() {
        LifeServiceDialog.Builder builder = new LifeServiceDialog.Builder(telecom == MobileCarrier.KT ? 1 : 0);
        builder.setItems(model.getInstallments());
        LifeServiceDialog dialog = builder.build();
        dialog.setConfirmListener(services -> {
            model.setInstallments(services);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), LifeServiceDialog.class.getSimpleName());
    }

    /** The monthly fee's breakdown. */
    private void showFeeDetail() {
        if (model.getPlanItems() == null) {
            ToastHelper.showCentered(this, "요금제를 선택해주세요!");
            return;
        }
        new DiscountSheetFragment(model).show(getSupportFragmentManager(), DiscountSheetFragment.class.getSimpleName());
    }

    /** The device's factory price history, or its public subsidy's under the plan (the tag is the report type). */
    private void showPriceHistory(PriceListClient.ReportType type) {
        if (needsDevice()) return;
        if (type == PriceListClient.ReportType.GONGSI && model.getPlanInfo() == null) {
            ToastHelper.showCentered(this, "요금제를 선택해주세요!");
            return;
        }
        new HistoryFragment(telecom, subTelecom, model.getDeviceCode(), type == PriceListClient.ReportType.GONGSI ? model.getPlanInfo().getName() : null,
                deviceText.getText().toString()).show(getSupportFragmentManager(), type.name());
    }

    /** Mintit trade-in of the customer's used phone. */
    private void showTradeIn() {
        if (needsDevice()) return;
        MintitDiscountDialog dialog = new MintitDiscountDialog(model.getDataQuota(), model.getDevicePrice(), PrefStore.getPref(this, "mName"), data -> {
            model.setDataQuota(data);
            model.recalculate();
            refreshDetailViews();
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), MintitDiscountDialog.class.getSimpleName());
    }

    // ----------------------------------------------------------------------------------------
    // Save, overwrite and load

    /** The save menu, as on the cable sheet: new save, overwrite a saved one, or the saved list. */
    private void showSaveMenu() {
        View.OnClickListener[] listeners = {
                v -> new SaveConsultDialog.Builder(buildDetailRecord()).build().show(getSupportFragmentManager(), SaveConsultDialog.class.getSimpleName()),
                v -> VelvaFenFragment.Companion.newInstance(VelvaFenFragment.Mode.MODE_MOBILE, buildDetailRecord()).show(getSupportFragmentManager(), VelvaFenFragment.class.getSimpleName()),
                v -> new DataSelectDialog(DataSelectDialog.TAB_MOBILE).show(getSupportFragmentManager(), DataSelectDialog.class.getSimpleName())};
        new SelectDialog.Builder(new int[] {R.drawable.icon_data_save, R.drawable.icon_data_overwrite, R.drawable.img_load_cable},
                new String[] {"상담데이터 저장하기", "덮어쓰기", "불러오기"}, listeners).create().show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
    }

    /**
     * The sheet as a saved consultation, with what the reopen (applySaved, CardLoader) reads back:
     * device (_data_7), model (_data_193) and colour (_data_41), plans (_data_8, _data_12), months (_data_10, _data_11),
     * discount type (_data_68), promotions (_data_161, _data_169; the opening plan's values and options in _data_163, _data_165), cards, add-ons, the insurance (_data_38, its extra coverage _data_39, its category _data_208), points, cash and the
     * prices the reopen compares with today's (device, subsidy, conversion support) and the customer block; SaveConsultDialog adds the customer name, phone and memo it asks for.
     */
    PlanInfo2 buildDetailRecord() {
        PhonePlan m = model;
        PlanDetail2 sub = getPayInfo(this);
        String[] blank = {"", "", "", "", ""};
        String[] addons = blank.clone();
        for (int i = 0; i < Math.min(addons.length, m.getSelectedItems().size()); i++) addons[i] = m.getSelectedItems().get(i).getName();
        return new PlanInfo2("", "", "", "", telecom, subTelecom, m.getDevice() == null ? "" : m.getDevice().getCode(),
                m.getPlanInfo() == null ? "" : m.getPlanInfo().getName(), 0, m.getContractMonths(), 0, PaymentType.NONE, m.getContractLimit(), 0,
                "", sub == null ? "" : sub.getName(), "", "", "", m.getPrimaryBonus(), m.getSecondaryBonus(), m.getTertiaryBonus(), m.getAddons(),
                promoCodes(m), "", promoCodes(selectedPlan), DiscountUnit.PRICE, m.getBenefitInfo().getRealDiscount(), 0,
                promoField(m, item -> item.getValue()), 0, promoField(m, item -> item.getValues().indexOf(String.valueOf(item.getValue()))), "", DiscountUnit.PRICE, 0,
                m.calcPointAmount(), "", "", 0, false, "", false, m.getCashAmount(), m.getDevicePrice(), m.getPlanInfo() == null ? 0 : m.getPlanInfo().getCardPrice(),
                0, 0, 0, false, PremiumPlan.NONE, "", false, m.getPricePlan().getName(),
                m.getPricePlan().getBundle() == null ? "" : m.getPricePlan().getBundle().getTitle(), sub != null && sub.isSelected(),
                m.getDeviceColor(), 0, m.getPlanInfo() != null && m.getPlanInfo().isSelected(), addons, blank, new int[5], new boolean[5],
                customerNameInput.getText().toString(), customerPhoneInput.getText().toString(), openDateText.getText().toString(),
                memoInput.getText().toString(), "", "", "", m.isGongsi(), m.isChoicePlan(), m.getDiscountMode(), false, null, 0, m.getInstallments(), false,
                null, m.getDeviceModel(), "", blank, 0, "", "", "", m.getPricePlan().getCode(), "", "", "", "", false);
    }

    /** The codes of the promotions taken on a plan, joined as applySaved splits them. */
    private static String promoCodes(PhonePlan plan) {
        return promoField(plan, PromotionItem::getCode);
    }

    /** One field (code, chosen value or its option's index) of each promotion taken on a plan, joined. */
    private static String promoField(PhonePlan plan, java.util.function.Function<PromotionItem, Object> field) {
        StringBuilder codes = new StringBuilder();
        if (plan != null && plan.getPlanItems() != null) {
            for (PromotionItem item : plan.getPlanItems()) if (item.getValue() != 0) codes.append(codes.length() > 0 ? "," : "").append(field.apply(item));
        }
        return codes.toString();
    }

    // ----------------------------------------------------------------------------------------
    // Change date, dual number, plan details and penalties

    private void showChangeDate() {
        if (selectedPlan == null) {
            ToastHelper.showCentered(this, "변경 요금제를 선택해주세요!");
            return;
        }
        PaymentDateDialog dialog = new PaymentDateDialog(telecom, subTelecom, calendar, changeDate, selection -> {
            changeDate = selection;
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), PaymentDateDialog.class.getSimpleName());
    }

    /** The dual-number (second number on one phone) monthly fee, added to the bill. */
    private void showDualNumber() {
        MonthlyFeeDialog dialog = new MonthlyFeeDialog(telecom);
        dialog.setResultListener(price -> {
            model.setPhoneCount(price);
            refreshDetailViews();
        });
        dialog.show(getSupportFragmentManager(), MonthlyFeeDialog.class.getSimpleName());
    }

    /**
     * The print menu with this sheet as the consultation capture and the consultation (customer,
     * opening date, the line) that the carrier's forms are filled from, holding the seller form's
     * info that the menu keeps, as the cable sheet hands it.
     */
    private void showPrintMenu() {
        if (needsDevice() || model.getPlanInfo() == null) return;
        if (printMenu == null) {
            PrintFragment.Factory builder = new PrintFragment.Factory(true);
            builder.setTelecom(telecom);
            builder.setSubTelecom(subTelecom);
            printMenu = (PrintFragment) builder.build();
        }
        String phone = customerPhoneInput.getText().toString();
        printMenu.setReceipt(this);
        PlanDetail3 subscription = new PlanDetail3(telecom, subTelecom, customerNameInput.getText().toString(), phone, phone,
                String.format(java.util.Locale.KOREA, "%tF", calendar), model, "",
                model.isGongsi() ? FormListClient.SelectionType.GONGSI : FormListClient.SelectionType.CHOICE);
        subscription.setInfo(printMenu.getPaymentInfo());
        printMenu.setSubscription(subscription);
        printMenu.show(getSupportFragmentManager(), PrintFragment.class.getSimpleName());
    }

    /** The sheet's rows, captured as the consultation page. */
    @Override
    public View getView() {
        return ((android.view.ViewGroup) findViewById(R.id.sv_detail)).getChildAt(0);
    }

    @Override
    public void setCaptureMode(boolean selected) {
    }

    private void showPlanInfo() {
        if (model.getPlanInfo() == null) {
            ToastHelper.showCentered(this, "요금제를 선택해주세요!");
            return;
        }
        YogumDetailDialog.newInstance(model.getPlanInfo(), telecom, subTelecom).show(getSupportFragmentManager(), YogumDetailDialog.class.getSimpleName());
    }

    private void showPenaltyCompare() {
        if (needsDevice() || model.getPlanInfo() == null) return;
        PenaltyCompareFragment.Companion.newInstance(model).show(getSupportFragmentManager(), PenaltyCompareFragment.class.getSimpleName());
    }

    // ----------------------------------------------------------------------------------------
    // Views

    static void refreshDetailViews(ActMobileDetail a) {
        a.refreshDetailViews();
    }

    static void refreshDetail(ActMobileDetail a) {
        a.model.recalculate();
        a.refreshDetailViews();
    }

    static void refreshPrices(ActMobileDetail a) {
        a.refreshDetailViews();
    }

    static void refreshHeader(ActMobileDetail a) {
        a.refreshDetailViews();
    }

    static void refreshSubOptions(ActMobileDetail a) {
        a.refreshDetailViews();
    }

    static void refreshPriceSummary(ActMobileDetail a) {
        a.refreshDetailViews();
    }

    static void refreshDetailState(ActMobileDetail a) {
        a.model.recalculate();
    }

    /** After a promotion or card change: the bill is recomputed and the rows follow the model. */
    static void applyPanelVisibility(ActMobileDetail a, boolean prices, boolean plan) {
        a.model.recalculate();
        a.refreshDetailViews();
    }

    /** A device reloaded for a saved sheet keeps the saved colour. */
    static void applyPlanData(ActMobileDetail a, String option, String color, int count, boolean refresh) {
        if (!StringUtils.isEmpty(color)) a.model.setDeviceColor(color);
        if (refresh) a.refreshDetailViews();
    }

    static String buildPlanLabelFor(ActMobileDetail a, int amount, boolean vat) {
        return StringUtils.formatPrice(vat ? amount + amount / 10 : amount) + "원";
    }

    void refreshDetailViews() {
        PhonePlan m = model;
        deviceText.setText(StringUtils.isEmpty(m.getDeviceName()) ? "단말기 선택" : m.getDevice().getSeriesName() + " (" + m.getDeviceName() + ")");
        colorText.setText(StringUtils.isEmpty(m.getDeviceColor()) ? "-" : m.getDeviceColor());
        planText.setText(m.getPlanInfo() == null ? "요금제 선택" : m.getPlanInfo().getSummary());
        changePlanText.setText(selectedPlan == null ? "미적용" : selectedPlan.getPlanInfo().getSummary());
        gongsiButton.setSelected(m.isGongsi());
        choiceButton.setSelected(m.isChoicePlan());
        halbuText.setText(m.getMonthlyAmount() == 0 ? "일시불" : m.getMonthlyAmount() + "개월");
        yakjungText.setText(m.getContractLimit() + "개월");
        ((TextView) findViewById(R.id.tv_detail_buga)).setText(m.getItemNames());
        ((TextView) findViewById(R.id.tv_detail_bohum)).setText(m.getPricePlanName());
        ((TextView) findViewById(R.id.tv_detail_etc_join)).setText(m.getTag());
        ((TextView) findViewById(R.id.tv_detail_etc_usim)).setText(m.getFootnote());
        ((TextView) findViewById(R.id.tv_detail_rental)).setText(m.isRental() ? m.getRentalName() : "");
        ((TextView) findViewById(R.id.tv_detail_welfare)).setText(m.getCategoryName());
        ((TextView) findViewById(R.id.tv_detail_conversion)).setText(m.getSelectedTotal() == 0 ? "" : StringUtils.formatPrice(m.getSelectedTotal()) + "원");
        ((TextView) findViewById(R.id.tv_detail_additional)).setText(m.getCardDiscount(false) == 0 ? "" : StringUtils.formatPrice(m.getCardDiscount(false)) + "원");
        ((TextView) findViewById(R.id.tv_detail_card)).setText(m.getSecondaryCardName());
        ((TextView) findViewById(R.id.tv_detail_combine)).setText(m.getDescription(false));
        ((TextView) findViewById(R.id.tv_detail_date)).setText(changeDate == null ? "" : (StringUtils.trimText(changeDate.getDateLabel()) + " " + StringUtils.trimText(changeDate.getMethodLabel())).trim());
        ((TextView) findViewById(R.id.tv_detail_dual)).setText(m.getPhoneCount() == 0 ? "" : StringUtils.formatPrice(m.getPhoneCount()) + "원");
        ((TextView) findViewById(R.id.tv_detail_point)).setText(m.calcPointAmount() == 0 ? "" : StringUtils.formatPrice(m.calcPointAmount()) + "원");
        ((TextView) findViewById(R.id.tv_detail_mintit)).setText(m.getDataQuotaUsed() == 0 ? "" : StringUtils.formatPrice(m.getDataQuotaUsed()) + "원");
        ((View) findViewById(R.id.tv_detail_life).getParent()).setVisibility(m.getInstallments() == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_detail_life)).setText(m.getInstallmentCount() == 0 ? "" : m.getRentalCompanyText() + " " + m.getInstallmentCount() + "구좌");

        app.util.PriceCalculator calc = m.newCalculator();
        resultDevice.setText(StringUtils.formatPrice(m.getDevicePrice()) + "원");
        resultSubsidy.setText(StringUtils.formatPrice(m.isGongsi() ? calc.getDeviceDiscount() + calc.getInstallmentDiscount() : 0) + "원");
        resultPrincipal.setText(StringUtils.formatPrice(calc.getPayment()) + "원");
        resultInterest.setText(StringUtils.formatPrice(calc.getFee()) + "원");
        resultInstallment.setText(StringUtils.formatPrice(calc.getMonthlyPayment()) + "원");
        resultPlan.setText(StringUtils.formatPrice(m.calcNetFee(true)) + "원");
        resultTotal.setText(StringUtils.formatPrice(m.calcMonthlyTotal(true, true, true)) + "원");
    }

    // ----------------------------------------------------------------------------------------
    // Deferred-payment (dual number) entries of the etc. amount list

    /**
     * The USIM entry's name, in the words the printed forms read it by (ContractDocument ticks
     * 기존유심, 선납 and 후납, and prices an eSIM 후납 apart from a plain 후납).
     */
    static String getPriceDescription(ActMobileDetail a, DualNumberData.DeferType type) {
        switch (type) {
            case EXISTING_DEFFER: return "기존유심";
            case PRE_DEFFER: return "선납";
            case DEFFER_DEFFER: return "후납";
            default: return "eSIM 후납";
        }
    }

    /** Its amount: a deferred USIM is billed later (7,700 won, an eSIM 2,750 won, as the forms add them). */
    static String getPlanText(ActMobileDetail a, DualNumberData.DeferType type) {
        return type == DualNumberData.DeferType.DEFFER_DEFFER ? "7700" : type == DualNumberData.DeferType.DEFFER ? "2750" : "0";
    }

    /** Its note, the amount in won that a form writes beside 후납; none for the others. */
    static String getItemTitle(ActMobileDetail a, DualNumberData.DeferType type) {
        int amount = StringUtils.toInt(getPlanText(a, type));
        return amount == 0 ? "" : StringUtils.formatPrice(amount) + "원";
    }

    // ----------------------------------------------------------------------------------------
    // Promotions, cards and lost benefits

    /**
     * Opens the promotion at index of the opening plan (primary) or of the plan it changes to;
     * the choice is stored on the item and the bill refreshed.
     */
    static void toggleDiscountItem(ActMobileDetail a, int index, PromotionItem item, boolean primary) {
        PhonePlan plan = primary ? a.model : a.selectedPlan;
        if (plan == null) return;
        PromotionDialog dialog = new PromotionDialog(item, plan.calcRemainingAmount(index, true), false);
        dialog.setListener((value, text) -> {
            item.setValue(value);
            item.setText(text);
            a.refreshDetailViews();
        });
        dialog.show(a.getSupportFragmentManager(), item.getTitle());
    }

    /** The changed-to plan's promotions that carried over, asked one after the other. */
    static void showDiscountList(ActMobileDetail a, int start, ArrayList<PromotionItem> items) {
        if (a.selectedPlan == null || start >= items.size()) return;
        PromotionItem item = items.get(start);
        int index = a.selectedPlan.getPlanItems() == null ? -1 : a.selectedPlan.getPlanItems().indexOf(item);
        PromotionDialog dialog = new PromotionDialog(item, index < 0 ? 0 : a.selectedPlan.calcRemainingAmount(index, true), false);
        dialog.setListener((value, text) -> {
            item.setValue(value);
            item.setText(text);
            a.refreshDetailViews();
            showDiscountList(a, start + 1, items);
        });
        dialog.show(a.getSupportFragmentManager(), item.getTitle());
    }

    static void showPlanList(ActMobileDetail a, int start, ArrayList<PromotionItem> items, boolean bundle) {
        showDiscountList(a, start, items);
    }

    /** A combined discount the plan no longer meets (or whose conditions should be checked). */
    void showPlanNotice(boolean eligible, String name) {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage("[" + name + "] " + (eligible ? "결합 조건을 확인해주세요." : "결합 조건이 충족되지 않습니다."));
        builder.setOk("확인", null);
        builder.build().show(getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    static void showMessage(ActMobileDetail a, String message) {
        ToastHelper.showCentered(a, message);
    }

    /** A card that names the chosen device among the ones it leaves out no longer applies. */
    static boolean isCardInvalid(ActMobileDetail a, CardDiscountData card) {
        String[] excluded = card == null ? null : card.getExclusiveDanmalArr();
        return excluded != null && a.model.getDeviceModel() != null && Arrays.asList(excluded).contains(a.model.getDeviceModel());
    }

    /**
     * KT keeps the opening plan's contract discounts on the plan it changes to: the changed-to
     * plan takes them when it has none of its own.
     */
    static void reselectPhone(ActMobileDetail a, PlanDetail2 main, PlanDetail2 change, boolean primary) {
        if (main == null || change == null || change.installmentPrice(false, a.model.getBaseFee()) > 0) return;
        change.setInstallment0(main.installmentPrice(false, 0));
        change.setInstallment12(main.installmentPrice(false, 12));
        change.setInstallment24(main.installmentPrice(false, 24));
        change.setInstallment30(main.installmentPrice(false, 30));
        change.setInstallment36(main.installmentPrice(false, 36));
    }

    static void applyTabIndex(ActMobileDetail a, int index) {
        a.findViewById(R.id.sv_detail).scrollTo(0, 0);
    }

    /**
     * After a device change: lists the benefits the new device or plan no longer carries, then
     * refreshes (at once when nothing was lost).
     */
    static void showConfirm(ActMobileDetail a, String title, String name, boolean rateLost, boolean pointLost, boolean cashLost,
                            boolean bundle, boolean conversionLost, boolean tradeInLost, boolean cardLost, boolean billCardLost,
                            boolean storageCardLost, boolean family, boolean monthsChanged, Runnable done) {
        ArrayList<String> lost = new ArrayList<>();
        if (rateLost) lost.add("결합 할인");
        if (pointLost) lost.add("포인트 할인");
        if (cashLost) lost.add("현금 할인");
        if (conversionLost) lost.add("전환지원금");
        if (tradeInLost) lost.add("중고폰 보상");
        if (cardLost) lost.add("할부카드");
        if (billCardLost) lost.add("청구할인카드");
        if (storageCardLost) lost.add("수납카드");
        if (family && !a.model.hasFamilyDiscount()) lost.add("가족 결합");
        if (monthsChanged) lost.add("할부개월 (" + a.model.getContractMonths() + "개월)");
        if (lost.isEmpty()) {
            done.run();
            return;
        }
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage("[" + (StringUtils.isEmpty(title) ? name : title) + "] 적용으로 아래 항목이 변경되었습니다.");
        builder.setMessageList(lost.toArray(new String[0]));
        builder.setOk("확인", done);
        builder.build().show(a.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    // ----------------------------------------------------------------------------------------
    // Dialogs

    static void showConfirmDialog(ActMobileDetail a, String message, Runnable ok) {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(message);
        builder.setOk("확인", ok);
        builder.setCancel("취소", null);
        builder.build().show(a.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }
}
