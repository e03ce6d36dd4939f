package app.core.monkeysphone;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.push.ContentSelectLogger;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;
import app.ui2.CardData;
import app.cable.PenaltyCableCompareFragment;
import app.card.CardDiscountFragment;
import choice.TelecomChoiceFragment;
import app.dialog.EditPromoDialog;
import app.dialog.InputDialog;
import app.dialog.NetworkChoiceDialog;
import app.dialog.PrintFragment;
import app.dialog.SaveConsultDialog;
import app.dialog.SelectDialog;
import app.dialog.TelecomGuideFragment;
import app.plan2.AmountInfo;
import app.plan2.Booking;
import app.plan2.CableResultView;
import app.plan2.CartState;
import model.CartType;
import app.plan2.OrderForm;
import app.plan2.PlanDetail2;
import app.plan2.PlanSummary;
import app.plan2.RentalOrder;
import app.plan2.SelectableOption;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.plan2.Subscription;
import penalty.PenaltyDiscounts;
import app.preset.PresetFragment;
import app.preset.PresetOverwriteListDialogFragment;
import app.velvafen.DataSelectDialog;
import app.velvafen.VelvaFenFragment;
import app.benefit.MobileCarrier;
import app.util.ContractDataWriter;
import app.util.DetailNavigator;
import app.util.MobileDetailPresenter;
import app.util.PermissionResultCallback;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 유선 상담 상세 화면.
 *
 * 유선 상품을 선택해 결합 전/후 청구금액을 보여주고,
 * 즐겨찾기·저장·출력·위약금 조회 등 후속 기능을 제공한다.
 */
public class ActCableDetail extends AuthActivity implements PlanPageHost {
    private static AppCompatActivity self;
    CableResultView normalCardRow;
    CableResultView netRowBefore;
    CableResultView normalWifiRow;
    CableResultView basicPlanSlot;
    CableResultView normalSettopRow;
    CableResultView extraFeeRowBefore;
    CableResultView customerRowPhone;
    CableResultView danmalRow;
    CableResultView cctvRowBefore;
    CableResultView cctvTerRowBefore;
    CableResultView extraCable;
    CableResultView netRowAfter;
    CableResultView detailModel;
    CableResultView saleTvRow;
    CableResultView saleSettopRow;
    CableResultView extraFeeRowAfter;
    MobileCarrier carrier;
    CableResultView cctvTerRowAfter;
    MobileCarrier subCarrier;
    CableResultView saleDanmalRow;
    View[] userViews;
    CableResultView cctvRowAfter;
    PlanDetail2[] discountItems;
    CableResultView cctvPlanSlot;
    View bottomBar;
    CableResultView iotPackageRowBefore;
    View internetButton;
    CableResultView iotTierRowBefore;
    View contentView;
    CableResultView iotTerTierRowBefore;
    View summaryView;
    CableResultView iotTerRowBefore;
    View customerRow;
    CableResultView cctvTerTierRowBefore;
    View cctvButton;
    CableResultView fifthPlanSlot;
    View danmalButton;
    CableResultView iotPackageRowAfter;
    View cardButton;
    CableResultView iotFeeRowAfter;
    View cctvLayout;
    CableResultView eighthPlanSlot;
    View iotDanmalButton;
    CableResultView iotTerRowAfter;
    View cctvButton2;
    CableResultView[] cableButtons;
    View cctvDanmalButton;
    CableResultView[] cableList;
    View[] categoryButtons;
    TextView titleText;
    boolean daepyoChecked;
    EditText cableNameInput;
    LinearLayout noticeContainer;
    EditText cableNumberInput;
    ImageView iconView;
    boolean arrowState;
    AutoCompleteTextView memoEdit;
    ImageView cableIconB;
    TextView dateText;
    SeekBar cableSeekBarA;
    HeaderBar headerBar;
    TextView sellerText;
    ImageView cableIconC;
    View memoContainer;
    ImageView signImage;
    ImageView cableIconD;
    View buttonPanel;
    ImageView arrowImage;
    SeekBar cableSeekBarB;
    String memoText;
    View bottomView;
    CartState cableInfo;
    String cableNameText;
    ImageView floatMenuButton;
    DetailNavigator cableView;
    ImageView calculatorButton;
    int selectedIndex;
    private PageZoomViewModel viewModel;
    ImageView arrowIcon;
    SaveConsultDialog cableController;
    ImageView checkIcon;
    PrintFragment cableDocument;
    ImageView historyButton;
    UserFormController presenter;
    ImageView iconMail;
    ImageView checkIcon2;
    AppCompatImageView iconHelp;
    View cctvToggle;
    RelativeLayout cctvResultTop;
    RelativeLayout rootLayout;
    int[] basePrices1;
    int[] basePrices2;
    int[] discountPrices;
    int[] tierChangePenalties;
    int[] cableIdsCopy;
    int[] cableSizesCopyA;
    int[] cableGroupIds;
    int[] cableHintIds;
    int[] cablePricesCopyB;
    int[] cablePriceIds;
    int[] cablePricesCopyC;
    int[] cableRatesCopyA;
    int[] cableRatesCopyB;
    ArrayList detailListA;
    ArrayList detailListB;
    ArrayList wifiItems;
    ArrayList tvItems;
    ArrayList detailListE;
    ArrayList detailListF;
    ArrayList danmalItems;
    ArrayList cableItems;
    ArrayList optionItems;
    ArrayList serviceItems;
    ArrayList cctvEntries;
    ArrayList cctvTerEntries;

    /**
     * 액티비티 기본 UI를 초기화한다.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_cable);
        self = this;
        this.viewModel = new ViewModelProvider(this).get(PageZoomViewModel.class);
        // Available width split into 7. For example, with width 1080, all10 = 20 and all07 = 14,
        // this gives (1080 - 40 - 28) / 7 = 144, with integer division dropping the remainder.
        this.selectedIndex = (StringUtils.getScreenWidth(getWindowManager())
                - getResources().getDimensionPixelSize(R.dimen.all10) * 2
                - getResources().getDimensionPixelSize(R.dimen.all07) * 2) / 7;

        // The screen stays on only when the "mAlwaysOn" preference is exactly "Y".
        if (PrefStore.getPref(self, "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The carrier must be read before the result rows are built, because several row titles
        // and the IoT button title come from it.
        this.carrier = (MobileCarrier) StringUtils.getExtraValue(getIntent(),
                "telecom", MobileCarrier.class);
        this.subCarrier = (MobileCarrier) StringUtils.getExtraValue(getIntent(),
                "subTelecom", MobileCarrier.class);

        // One discount slot per line row, so discountItems always has the same length as userViews
        // (5).
        this.discountItems = new PlanDetail2[(this.userViews = new View[]{findViewById(R.id.ll_cable_user1), findViewById(R.id.ll_cable_user2), findViewById(R.id.ll_cable_user3), findViewById(R.id.ll_cable_user4), findViewById(R.id.ll_cable_user5)}).length];

        this.headerBar = new HeaderBar(self, findViewById(R.id.header), false);
        this.headerBar.bind();
        this.headerBar.setResetAction(new Runnable() {
            @Override
            public void run() {
                // A reset returns the cart to NORMAL, clears state and the memo, resets the
                // customer form, and sets both font bars to 0.
                cableInfo.setCartType(CartType.NORMAL);
                resetState();
                memoEdit.setText("");
                memoEdit.clearFocus();
                presenter.reset();
                cableSeekBarA.setProgress(0);
                cableSeekBarB.setProgress(0);
            }
        });
        this.headerBar.setSelectListener(new TelecomChoiceFragment.OnChoiceListener() {
            /**
             * 선택된 통신사를 반영한다.
             *
             * @param carrier    선택 메인
             * @param subCarrier 선택 서브
             */
            private void applyChoice(MobileCarrier carrier, MobileCarrier subCarrier) {
                // Changing carrier deletes the saved signature file, whose path is kept in the
                // image view's tag.
                if (ActCableDetail.this.signImage.getTag() != null) {
                    File f = new File(ActCableDetail.this.signImage.getTag().toString());
                    if (f.exists()) {
                        f.delete();
                    }
                }
                ActCableDetail.this.carrier = carrier;
                ActCableDetail.this.subCarrier = subCarrier;
                // Uses the same slot-count rule as onCreate, so switching carrier gives the same
                // count as opening the screen with that carrier.
                ActCableDetail.this.cableInfo.setSlotCount((ActCableDetail.this.carrier == MobileCarrier.LG) ? 5 : 3);
                ActCableDetail.this.resetState();
                ActCableDetail.this.refreshAll();
            }

            /**
             * 선택된 통신사에 따라 화면 구성을 변경한다.
             *
             * @param crFragment 선택 프래그먼트
             * @param carrier    선택 메인
             * @param subCarrier 선택 서브
             */
            @Override
            public void onChoiceSelected(DialogFragment crFragment, MobileCarrier carrier, MobileCarrier subCarrier) {
                if (crFragment != null) {
                    crFragment.Y1();
                }
                // The cart type is set back to NORMAL before applyChoice resets state for the new
                // carrier.
                ActCableDetail.this.cableInfo.setCartType(CartType.NORMAL);
                applyChoice(carrier, subCarrier);
                ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 통신사선택 : " + carrier);
                ActCableDetail.this.presenter.reset();
            }
        });

        cctvToggle = findViewById(R.id.btn_header_soho);
        buttonPanel = findViewById(R.id.ll_detail_float_menu);
        memoContainer = findViewById(R.id.btn_cable_real_macro);
        bottomBar = findViewById(R.id.btn_cable_dorrevel);
        internetButton = findViewById(R.id.btn_cable_internet);
        contentView = findViewById(R.id.btn_cable_wifi);
        summaryView = findViewById(R.id.btn_cable_televi);
        customerRow = findViewById(R.id.btn_cable_settop);
        cctvLayout = findViewById(R.id.btn_cable_iot);
        iotDanmalButton = findViewById(R.id.btn_cable_iotdanmal);
        cctvButton = findViewById(R.id.btn_cable_phone);
        danmalButton = findViewById(R.id.btn_cable_danmal);
        cctvButton2 = findViewById(R.id.btn_cable_cctv);
        cctvDanmalButton = findViewById(R.id.btn_cable_cctv_danmal);
        cardButton = findViewById(R.id.btn_cable_card);
        cableNameInput = findViewById(R.id.et_userform_customer);
        cableNumberInput = findViewById(R.id.et_userform_customer_phone);
        noticeContainer = findViewById(R.id.ll_detail_notice);
        memoEdit = findViewById(R.id.et_detail_customer_memo);
        dateText = findViewById(R.id.tv_userform_date);
        sellerText = findViewById(R.id.tv_userform_seller);
        titleText = findViewById(R.id.rl_cable_notice_install).findViewById(R.id.tv_notice_content);
        signImage = findViewById(R.id.iv_userform_sign);
        arrowImage = findViewById(R.id.btn_cable_expansion_notice);
        bottomView = findViewById(R.id.ll_detail_float_menu);
        floatMenuButton = findViewById(R.id.btn_detail_float_menu);
        calculatorButton = findViewById(R.id.btn_detail_float_calculator);
        arrowIcon = findViewById(R.id.btn_detail_float_sync);
        checkIcon = findViewById(R.id.btn_detail_float_electrdcmnt);
        historyButton = findViewById(R.id.btn_detail_float_gongsi_history);
        iconMail = findViewById(R.id.btn_detail_float_recorder);
        checkIcon2 = findViewById(R.id.btn_detail_float_contact);
        iconHelp = findViewById(R.id.btn_cable_float_urgent_notice);
        iconView = findViewById(R.id.btn_notice_font_minus);
        cableIconB = findViewById(R.id.btn_notice_font_plus);
        cableIconC = findViewById(R.id.btn_memo_font_minus);
        cableIconD = findViewById(R.id.btn_memo_font_plus);
        cableSeekBarA = findViewById(R.id.sb_notice_font);
        cableSeekBarB = findViewById(R.id.sb_memo_font);
        this.cctvResultTop = findViewById(R.id.rl_cable_result_normal);
        this.netRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_internet), ServiceType2.NET);
        this.normalWifiRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_wifi), ServiceType2.WIFI);
        this.basicPlanSlot = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_televi), ServiceType2.TV);
        this.normalSettopRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_settop), ServiceType2.SETTOP);
        this.extraFeeRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_single), "단독 임대료", null);
        this.iotPackageRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_package), ServiceType2.IOT_PACKAGE.getTitle(this.carrier), ServiceType2.IOT_PACKAGE);
        this.iotTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_halbu), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE);
        this.iotTerTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_direct), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE, true);
        this.iotTerRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_danmal_halbu), ServiceType2.IOT_TER.getTitle(this.carrier), ServiceType2.IOT_TER);
        this.cctvTerTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_danmal_direct), ServiceType2.IOT_TER.getTitle(this.carrier), ServiceType2.IOT_TER, true);
        this.customerRowPhone = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_phone), "전화", ServiceType2.TELL);
        this.danmalRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_danmal), ServiceType2.TELL_WORKSTATION);
        this.cctvRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_cctv), ServiceType2.CCTV);
        this.cctvTerRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_cctv_danmal), ServiceType2.CCTV_TER);
        this.normalCardRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_card), "카드 할인", null);
        this.cableButtons = new CableResultView[]{this.netRowBefore, this.normalWifiRow, this.basicPlanSlot, this.normalSettopRow, this.extraFeeRowBefore, this.iotPackageRowBefore, this.iotTierRowBefore, this.iotTerTierRowBefore, this.iotTerRowBefore, this.cctvTerTierRowBefore, this.customerRowPhone, this.danmalRow, this.normalCardRow, this.cctvRowBefore, this.cctvTerRowBefore};
        for (CableResultView cableResultView : this.cableButtons) {
            // Rounding to ten depends on the carrier at creation time and is set on every row of
            // both panels.
            cableResultView.setRoundToTen(this.carrier == MobileCarrier.Hello);
        }
        this.rootLayout = findViewById(R.id.rl_cable_result_sale);
        this.netRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_internet), ServiceType2.NET);
        this.detailModel = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_wifi), ServiceType2.WIFI);
        this.saleTvRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_televi), ServiceType2.TV);
        this.saleSettopRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_settop), ServiceType2.SETTOP);
        this.extraFeeRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_single), "단독 임대료", null);
        this.fifthPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_package), ServiceType2.IOT_PACKAGE.getTitle(this.carrier), ServiceType2.IOT_PACKAGE);
        this.iotPackageRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_halbu), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE);
        this.iotFeeRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_direct), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE, true);
        this.eighthPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu), ServiceType2.IOT_TER.getTitle(this.carrier), ServiceType2.IOT_TER);
        this.iotTerRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct), ServiceType2.IOT_TER.getTitle(this.carrier), ServiceType2.IOT_TER, true);
        this.cctvTerRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_phone), "전화", ServiceType2.TELL);
        this.saleDanmalRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_danmal), ServiceType2.TELL_WORKSTATION);
        this.cctvRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_cctv), ServiceType2.CCTV);
        this.cctvPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_cctv_danmal), ServiceType2.CCTV_TER);
        this.extraCable = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null);
        this.cableList = new CableResultView[]{this.netRowAfter, this.detailModel, this.saleTvRow, this.saleSettopRow, this.extraFeeRowAfter, this.fifthPlanSlot, this.iotPackageRowAfter, this.iotFeeRowAfter, this.eighthPlanSlot, this.iotTerRowAfter, this.cctvTerRowAfter, this.saleDanmalRow, this.extraCable, this.cctvRowAfter, this.cctvPlanSlot};
        for (CableResultView cableResultView : this.cableList) {
            cableResultView.setRoundToTen(this.carrier == MobileCarrier.Hello);
        }
        // Only the "before" panel shows the promo button. INVISIBLE, unlike GONE, keeps its space
        // in the layout.
        this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(View.VISIBLE);
        this.rootLayout.findViewById(R.id.btn_cable_result_promo).setVisibility(View.INVISIBLE);

        ((ScrollView) findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(false);
        this.cctvResultTop.findViewById(R.id.sv_cable_result_scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the inner content is taller than its scroll view, the outer ScrollView is
                // told not to intercept, so the inner list scrolls. Returning false leaves the
                // event to normal handling.
                int view_h = ((ViewGroup) v).getChildAt(0).getHeight();
                int parent_h = v.getHeight();
                ((ScrollView) ActCableDetail.this.findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(view_h > parent_h);

                return false;
            }
        });
        this.rootLayout.findViewById(R.id.sv_cable_result_scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int view_h = ((ViewGroup) v).getChildAt(0).getHeight();
                int parent_h = v.getHeight();
                ((ScrollView) ActCableDetail.this.findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(view_h > parent_h);
                return false;
            }
        });

        for (int i = 0; i < this.discountItems.length; i++) {
            this.detailListA.add(new ArrayList());
        }
        bindClickListeners(this.cableButtons, false);
        bindClickListeners(this.cableList, true);

        this.categoryButtons = new View[]{this.bottomBar, this.internetButton, this.contentView, this.summaryView, this.customerRow, this.cctvLayout, this.iotDanmalButton, this.cctvButton, this.danmalButton, this.cctvButton2, this.cctvDanmalButton, this.cardButton};
        ((TextView) findViewById(R.id.tv_userform_date_title)).setText("청약일");
        // cableInfo exists only from this point on, so listeners that read it must not fire before
        // onCreate gets here.
        this.cableInfo = new CartState();
        this.cableInfo.setSlotCount(this.carrier != MobileCarrier.LG ? 3 : 5);
        observeViewModel();

        bindClickListeners2();

        View.OnClickListener onClickListener =
                new View.OnClickListener() {
                    /**
                     * 현재 상담 정보로 요약 데이터를 만든다.
                     *
                     * @return 상담 요약 데이터
                     */
                    private PlanSummary buildSummary() {
                        // cableNameText holds the phone number and memoText the customer name, as
                        // set in onSelected below. Without a customer phone, the stored
                        // "mTelephone" preference is used instead.
                        String phone = ActCableDetail.this.cableNameText;
                        if (StringUtils.isEmpty(phone)) {
                            phone = PrefStore.getPref(ActCableDetail.getActivity(), "mTelephone");
                        }

                        // PlanSummary takes its arguments by position, with each int array
                        // followed by its matching list. Reordering them would pair the wrong
                        // values.
                        PlanSummary visitSummary = new PlanSummary(
                                ActCableDetail.this.carrier,
                                ActCableDetail.this.subCarrier,
                                PrefStore.getPref(ActCableDetail.getActivity(), "mName"),
                                ActCableDetail.this.memoText,
                                phone,
                                ActCableDetail.this.dateText.getText().toString(),
                                ActCableDetail.this.cableInfo,
                                ActCableDetail.this.cableSizesCopyA,
                                ActCableDetail.this.detailListB,
                                ActCableDetail.this.cableGroupIds,
                                ActCableDetail.this.wifiItems,
                                ActCableDetail.this.cableHintIds,
                                ActCableDetail.this.tvItems,
                                ActCableDetail.this.cablePricesCopyB,
                                ActCableDetail.this.detailListE,
                                ActCableDetail.this.cablePriceIds,
                                ActCableDetail.this.detailListF,
                                ActCableDetail.this.cablePricesCopyC,
                                ActCableDetail.this.danmalItems,
                                ActCableDetail.this.cableRatesCopyA,
                                ActCableDetail.this.cctvEntries,
                                ActCableDetail.this.cableRatesCopyB,
                                ActCableDetail.this.cctvTerEntries,
                                ActCableDetail.this.discountItems,
                                ActCableDetail.this.detailListA
                        );
                        return visitSummary;
                    }

                    /**
                     * 클릭 액션에 따라 다이얼로그를 연다.
                     *
                     * @param typeIndex 선택한 타입 인덱스
                     * @param view      클릭 뷰
                     */
                    private void openDialog(int typeIndex, View view) {
                        SaveConsultDialog.Builder builder;
                        // Index 0 saves, 1 opens the renewal list in cable mode, and anything else
                        // opens the load dialog. This matches the order of the titles in the
                        // save/load menu.
                        if (typeIndex == 0) {
                            builder = new SaveConsultDialog.Builder(ActCableDetail.this.buildDetailRecord());
                            ActCableDetail.this.cableController = builder.build();
                            ActCableDetail.this.cableController.n2(ActCableDetail.this.f0(), SaveConsultDialog.class.getSimpleName());
                        } else if (typeIndex == 1) {
                            VelvaFenFragment dialog = VelvaFenFragment.Companion
                                    .newInstance(VelvaFenFragment.Mode.MODE_CABLE, buildDetailRecord());
                            dialog.n2(ActCableDetail.this.f0(), VelvaFenFragment.class.getSimpleName());
                        } else {
                            new DataSelectDialog().n2(ActCableDetail.this.f0(), DataSelectDialog.class.getSimpleName());
                        }
                    }

                    /**
                     * 클릭된 버튼에 따라 동작을 분기한다.
                     *
                     * @param v 클릭 대상 뷰
                     */
                    @Override
                    public void onClick(View v) {
                        SelectDialog selectDialog;
                        if (v.getId() == R.id.btn_cable_location) {
                            // Each carrier has its own lookup page. A carrier with none leaves the
                            // URL empty and gets a toast instead.
                            String url = "";
                            if (MobileCarrier.isSkGroup(ActCableDetail.this.carrier)) {
                                url = "https://cyber.skbroadband.com/product/join/address/search.do";
                            } else {
                                if (ActCableDetail.this.carrier == MobileCarrier.KT) {
                                    url = "http://help.kt.com/serviceinfo/SearchHomePhone.do";
                                } else if (ActCableDetail.this.carrier == MobileCarrier.LG) {
                                    url = "https://m.lguplus.com/support/online/coverage-check";
                                } else if (ActCableDetail.this.carrier == MobileCarrier.Hello) {
                                    url = "https://www.lghellovision.net/shop/shopMain.do";
                                }
                            }
                            if (StringUtils.isEmpty(url)) {
                                ToastHelper.showCentered(ActCableDetail.getActivity(), "해당 페이지를 열 수 없습니다.");
                            } else {
                                ActCableDetail.this.startActivity(StringUtils.toBrowserIntent(url));
                            }
                        } else if (v.getId() == R.id.btn_cable_preset) {
                            int[] resId = {R.drawable.img_preset_enrollment, R.drawable.icon_data_overwrite, R.drawable.img_preset_list};
                            String[] title = {"상담데이터 즐겨찾기로 등록", "덮어쓰기", "즐겨찾기 리스트"};
                            View.OnClickListener[] listeners = new View.OnClickListener[title.length];
                            for (int i = 0; i < listeners.length; i++) {
                                int index = i;
                                listeners[index] = new View.OnClickListener() {
                                    /**
                                     * 선택한 즐겨찾기 메뉴를 연다.
                                     *
                                     * @param v 클릭 대상 뷰
                                     */
                                    @Override
                                    public void onClick(View v) {
                                        // The index follows the title order: 0 registers a
                                        // favourite, 1 overwrites one, and 2 opens the favourites
                                        // list.
                                        if (index == 0) {
                                            SelectableOption OwnerSeq = new SelectableOption(1, true);
                                            OwnerSeq.setSubtitle("제목을 입력해주세요");
                                            OwnerSeq.setSelected(true);
                                            InputDialog.Builder builder = new InputDialog.Builder("선택사항", OwnerSeq);
                                            builder.setMainWarning("즐겨찾기 리스트에 표시될 제목을 입력해주세요.");
                                            builder.setSubWarning("미입력 시 제목없음으로 표시됩니다");
                                            builder.setCancelable(false);
                                            InputDialog dialog = builder.build();
                                            dialog.setCallback(new PermissionResultCallback() {

                                                /**
                                                 * 즐겨찾기 저장 결과를 수신한다.
                                                 *
                                                 * @param dialog 실행한 다이얼로그
                                                 * @param taskId 작업 ID
                                                 * @param result 서버 응답 결과
                                                 */
                                                private void onSaved(final InputDialog dialog, int taskId, ServerResult result) {
                                                    ToastHelper.showCentered(ActCableDetail.this.getSelf(), "저장되었습니다.");
                                                    dialog.Y1();
                                                }

                                                /**
                                                 * 입력한 제목으로 상담 데이터를 즐겨찾기에 저장한다.
                                                 *
                                                 * @param fragment    호출 프래그먼트
                                                 * @param permissions 입력값 목록
                                                 */
                                                @Override
                                                public void onPermissionsResult(DialogFragment fragment, String[] permissions) {
                                                    // A blank title is stored as "제목없음", which is what
                                                    // the dialog warns the user about.
                                                    String productName = permissions[0];
                                                    if (StringUtils.isEmpty(permissions[0]))
                                                        productName = "제목없음";
                                                    RentalOrder AccountSeq = ActCableDetail.this.buildDetailRecord();
                                                    AccountSeq.setProductName(productName);

                                                    String Url = "";

                                                    // The signature path kept in the image tag is sent
                                                    // as a file URI. Without a signature, an empty
                                                    // string is sent.
                                                    if (ActCableDetail.this.signImage.getTag() != null) {
                                                        Url = "file://" + ActCableDetail.this.signImage.getTag().toString();
                                                    }

                                                    // 데이터 저장
                                                    ContractDataWriter.exportContract(
                                                            ActCableDetail.this.getSelf(),
                                                            false,
                                                            true,
                                                            AccountSeq,
                                                            "",
                                                            Url,
                                                            null,
                                                            (taskId, result) -> onSaved(dialog, taskId, result)
                                                    );
                                                }
                                            });
                                            dialog.n2(ActCableDetail.this.f0(), InputDialog.class.getSimpleName());
                                        } else if (index == 1) {
                                            PresetOverwriteListDialogFragment dialog = PresetOverwriteListDialogFragment.Companion
                                                    .newInstance(PresetOverwriteListDialogFragment.MobileMode.MODE_CABLE, buildDetailRecord());
                                            dialog.n2(ActCableDetail.this.f0(), PresetOverwriteListDialogFragment.class.getSimpleName());
                                        } else {
                                            new PresetFragment(ActCableDetail.this).n2(ActCableDetail.this.f0(), PresetFragment.class.getSimpleName());
                                        }

                                    }
                                };
                            }
                            int resIds[] = resId;
                            String titles[] = title;
                            selectDialog = new SelectDialog.Builder(resIds, titles, listeners).create();
                            selectDialog.n2(ActCableDetail.this.f0(), SelectDialog.class.getSimpleName());
                        } else if (v.getId() == R.id.btn_cable_save_load) {
                            int[] resId = {R.drawable.icon_data_save, R.drawable.icon_data_overwrite, R.drawable.img_load_cable};
                            String[] title = {"상담데이터 저장하기", "덮어쓰기", "불러오기"};
                            View.OnClickListener[] listeners = new View.OnClickListener[title.length];
                            for (int i = 0; i < listeners.length; i++) {
                                int index = i;
                                listeners[index] = new View.OnClickListener() {
                                    /**
                                     * 저장 옵션 클릭을 처리한다.
                                     *
                                     * @param v 클릭 대상 뷰
                                     */
                                    @Override
                                    public void onClick(View v) {
                                        openDialog(index, v);
                                    }
                                };
                            }
                            int resIds[] = resId;
                            String titles[] = title;

                            selectDialog = new SelectDialog.Builder(resIds, titles, listeners).create();
                            selectDialog.n2(ActCableDetail.this.f0(), SelectDialog.class.getSimpleName());
                        } else {
                            if (v.getId() == R.id.btn_cable_print) {
                                Subscription discountInfo = null;
                                // A summary is built only when the cart holds at least one of
                                // these product kinds. Otherwise discountInfo stays null and
                                // setSubscription receives null.
                                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasSubscriptions() || ActCableDetail.this.cableInfo.hasAddons()) {
                                    discountInfo = buildSummary();
                                }
                                CardDiscountFragment cardInfo = null;
                                // A card fragment exists only when the coupon has a non-empty
                                // name. setSecondCard below runs whenever a coupon exists, so it
                                // can receive a null cardInfo.
                                if (ActCableDetail.this.cableInfo.getCouponObject() != null && !StringUtils.isEmpty(ActCableDetail.this.cableInfo.getCouponObject().getName())) {
                                    cardInfo = new CardDiscountFragment(ActCableDetail.this.carrier, ActCableDetail.this.subCarrier, ActCableDetail.this.cableInfo.getCouponObject().getName(), CardData.CardType.AFTERCARD_MOB);
                                    cardInfo.saveDiscount(ActCableDetail.this.cableInfo.getCouponObject());
                                }
                                // The print fragment is built once and reused on later clicks, so
                                // its payment info (order) carries over between prints.
                                if (ActCableDetail.this.cableDocument == null) {
                                    PrintFragment.Factory builder = new PrintFragment.Factory(false);
                                    builder.setTelecom(ActCableDetail.this.carrier);
                                    ActCableDetail.this.cableDocument = (PrintFragment) builder.build();
                                }

                                boolean isFilled = false;

                                OrderForm order = ActCableDetail.this.cableDocument.getPaymentInfo();

                                if (discountInfo != null) {
                                    discountInfo.setInfo(order);
                                }

                                // Finds whether any discount slot has a non-empty name and stops
                                // at the first one. Null slots, nameless slots, or a zero-length
                                // array leave isFilled false.
                                for (int giftIndex = 0; giftIndex < ActCableDetail.this.discountItems.length; giftIndex++) {
                                    PlanDetail2 giftItem = ActCableDetail.this.discountItems[giftIndex];
                                    if (giftItem == null || StringUtils.isEmpty(giftItem.getName())) {
                                        isFilled = false;
                                    } else {
                                        isFilled = true;
                                        break;
                                    }
                                }
                                // This reduces to isFilled || !isEmptyCart(): the receipt is
                                // attached unless no discount slot has a name and the cart is
                                // empty.
                                if (!(!isFilled && ActCableDetail.this.cableInfo.isEmptyCart()) || isFilled) {
                                    ActCableDetail.this.cableDocument.setReceipt(ActCableDetail.this);
                                } else {
                                    ActCableDetail.this.cableDocument.setReceipt(null);
                                }
                                // TV editor names are passed only when top products exist, and
                                // null otherwise.
                                ActCableDetail.this.cableDocument.setTvEditorNames(ActCableDetail.this.cableInfo.hasTopProducts() ? ActCableDetail.this.cableInfo.getRightNames() : null);
                                ActCableDetail.this.cableDocument.setSubscription(discountInfo);
                                if (ActCableDetail.this.cableInfo.getCouponObject() != null) {
                                    ActCableDetail.this.cableDocument.setSecondCard(cardInfo, ActCableDetail.this.cableInfo.getCouponObject().getName());
                                }
                                ActCableDetail.this.cableDocument.n2(ActCableDetail.this.f0(), PrintFragment.class.getSimpleName());
                            } else if (v.getId() == R.id.btn_cable_penalty_reference) {
                                new NetworkChoiceDialog(false).n2(ActCableDetail.this.f0(), "dialog_halbupenalty");
                            } else if (v.getId() == R.id.btn_cable_penalty) {
                                // The penalty comparison accepts hasServices, whereas printing
                                // accepts hasAddons. With none of these product kinds it shows
                                // only a toast.
                                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasSubscriptions() || ActCableDetail.this.cableInfo.hasServices()) {
                                    int[] cablePrices1 = new int[ActCableDetail.this.cableSizesCopyA.length];
                                    int[] cablePrices2 = new int[ActCableDetail.this.cableHintIds.length];
                                    int[] cablePrices3 = new int[ActCableDetail.this.cablePriceIds.length];

                                    // Each adjusted value is the base value plus the counts of
                                    // items in the matching row that are both locked and optional.
                                    // For example, base 2 with locked optional items of count 1
                                    // and 3 gives 6. A non-empty list must have at least as many
                                    // rows as the array, or get(priceIndex) throws; an empty list
                                    // leaves the base value unchanged.
                                    for (int priceIndex = 0; priceIndex < cablePrices1.length; priceIndex++) {

                                        int serviceCount = 0;
                                        if (ActCableDetail.this.detailListB.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.detailListB.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices1[priceIndex] = ActCableDetail.this.cableSizesCopyA[priceIndex] + serviceCount;
                                    }

                                    for (int priceIndex = 0; priceIndex < cablePrices2.length; priceIndex++) {

                                        int serviceCount = 0;
                                        if (ActCableDetail.this.tvItems.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.tvItems.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices2[priceIndex] = ActCableDetail.this.cableHintIds[priceIndex] + serviceCount;
                                    }

                                    for (int priceIndex = 0; priceIndex < cablePrices3.length; priceIndex++) {
                                        int serviceCount = 0;
                                        if (ActCableDetail.this.detailListF.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.detailListF.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices3[priceIndex] = ActCableDetail.this.cablePriceIds[priceIndex] + serviceCount;
                                    }

                                    PenaltyDiscounts params = new PenaltyDiscounts(ActCableDetail.this.detailListB, ActCableDetail.this.wifiItems, ActCableDetail.this.tvItems, ActCableDetail.this.detailListE, ActCableDetail.this.detailListF, ActCableDetail.this.danmalItems, ActCableDetail.this.cableItems, ActCableDetail.this.optionItems, ActCableDetail.this.serviceItems, ActCableDetail.this.cctvEntries, ActCableDetail.this.cctvTerEntries);
                                    // The adjusted arrays are passed next to the unadjusted
                                    // cableGroupIds, cablePricesCopyB and cablePricesCopyC, in a
                                    // fixed positional order.
                                    PenaltyCableCompareFragment crDialog = PenaltyCableCompareFragment.Companion.createInstance(ActCableDetail.this.carrier, ActCableDetail.this.cableInfo, cablePrices1, ActCableDetail.this.cableGroupIds, cablePrices2, ActCableDetail.this.cablePricesCopyB, cablePrices3, ActCableDetail.this.cablePricesCopyC, params);
                                    crDialog.n2(ActCableDetail.this.f0(), PenaltyCableCompareFragment.class.getName());
                                } else {
                                    ToastHelper.showCentered(ActCableDetail.getActivity(), "데이터가 입력되지 않았습니다.\n상품을 선택해주세요.");
                                }
                            } else if (v.getId() == R.id.btn_cable_more) {
                                ContentSelectLogger.logSelectContent(ActCableDetail.this.getSelf(), "유선상담 자료실 클릭");
                                ((TelecomGuideFragment) new TelecomGuideFragment.Args("자료실", ActCableDetail.this.carrier, ActCableDetail.this.subCarrier, false).build()).n2(ActCableDetail.this.f0(), TelecomGuideFragment.class.getSimpleName());
                            }
                        }
                    }
                };
        findViewById(R.id.btn_cable_location).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_preset).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_save_load).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_print).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_penalty_reference).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_penalty).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_more).setOnClickListener(onClickListener);
        this.memoEdit.setOnTouchListener(new View.OnTouchListener() {
            // 상담 메모가 넘치면 메모 안에서 스크롤되도록 한다
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The memo overflows when line height times line count exceeds the view height,
                // for example 40px × 6 = 240 > 200. Releasing on ACTION_UP lets the page scroll
                // again after the gesture ends.
                if ((ActCableDetail.this.memoEdit.getLineHeight() * ActCableDetail.this.memoEdit.getLineCount()) > ActCableDetail.this.memoEdit.getHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        View.OnClickListener onClickListener5 = new View.OnClickListener() {
            // 리얼메크로
            @Override
            public void onClick(View v) {
                ActCableDetail.this.showMemoDialog(v);
            }
        };
        this.memoContainer.setOnClickListener(onClickListener5);
        int i = 0;
        while (true) {
            View[] viewArr5 = this.userViews;
            if (i >= viewArr5.length) {
                break;
            }
            ((TextView) viewArr5[i].findViewById(R.id.tv_cable_yogum_idx)).setText((i + 1) + "회선");
            // -2 is WRAP_CONTENT. The negative top margin of all03 pulls the name and price up
            // toward the line label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.all03) * -1;
            this.userViews[i].findViewById(R.id.tv_cable_yogum_name).setLayoutParams(params);
            this.userViews[i].findViewById(R.id.tv_cable_yogum_price).setLayoutParams(params);
            i++;
        }
        for (int i2 = 0; i2 < this.categoryButtons.length; i2++) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
            this.categoryButtons[i2].findViewById(R.id.tv_cable_button_content).setLayoutParams(params2);
        }

        ((TextView) this.bottomBar.findViewById(R.id.tv_cable_button_title)).setText("결합 상품");
        ((TextView) this.internetButton.findViewById(R.id.tv_cable_button_title)).setText("인터넷");
        ((TextView) this.contentView.findViewById(R.id.tv_cable_button_title)).setText("와이파이");
        ((TextView) this.summaryView.findViewById(R.id.tv_cable_button_title)).setText("TV");
        ((TextView) this.customerRow.findViewById(R.id.tv_cable_button_title)).setText("셋톱박스");
        ((TextView) this.cctvLayout.findViewById(R.id.tv_cable_button_title)).setText(getServiceTypeName(this.carrier));
        ((TextView) this.iotDanmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cctvButton.findViewById(R.id.tv_cable_button_title)).setText("전화");
        ((TextView) this.danmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cctvButton2.findViewById(R.id.tv_cable_button_title)).setText("지능형CCTV");
        ((TextView) this.cctvDanmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cardButton.findViewById(R.id.tv_cable_button_title)).setText("청구할인카드");
        ((TextView) this.cctvResultTop.findViewById(R.id.tv_cable_result_title)).setText("결합 전 청구금액");
        ((TextView) this.rootLayout.findViewById(R.id.tv_cable_result_title)).setText("결합 후 청구금액");
        ((View) this.titleText.getParent()).setVisibility(View.GONE);
        // The install notice starts hidden and empty.
        this.titleText.setText("");
        // The "before" result panel starts out selected.
        this.cctvResultTop.setSelected(true);
        // presenter is assigned only after setTelecom, initButtons and initFromIntent, so anything
        // running during those calls sees it as null.
        setTelecom(this.carrier, this.subCarrier);
        initButtons();
        initFromIntent();
        this.presenter = new UserFormController(this);
        this.presenter.bind(findViewById(R.id.ll_detail_userform));
        this.presenter.init();
        this.presenter.setDateSetListener((picker, year, monthOfYear, dayOfMonth) -> onDatePicked(picker, year, monthOfYear, dayOfMonth));

        this.cableView = new MobileDetailPresenter(self);
        // The form is initialised a second time when the navigator has neither phone extras nor
        // phone state.
        if (this.cableView.getPhoneExtras() == null && this.cableView.getPhoneState() == null) {
            this.presenter.init();
        }

        loadSellerInfo();
        this.presenter.setSelectionListener(new UserFormController.SelectionListener() {
            /**
             * 입력된 고객 정보를 반영한다.
             *
             * @param name  고객 이름
             * @param phone 고객 전화
             */
            @Override
            public void onSelected(String name, String phone) {
                ActCableDetail.this.headerBar.setContactInfo(PrefStore.getPref(ActCableDetail.getActivity(), "mName"), phone);
                ActCableDetail.this.memoText = name;
                // The seller name in the header comes from preferences, while the customer phone
                // comes from the form.
                ActCableDetail.this.cableNameText = phone;
            }
        });

        try {
            // When a saved-consultation index is present, that record is fetched from the server.
            // Any status other than "Y" shows a toast and closes the screen.
            final String lIdx = getIntent().getStringExtra("lIdx");
            if (!StringUtils.isEmpty(lIdx)) {

                PlanResponseParser2 kMetroTask = new PlanResponseParser2(self, false, PlanResponseParser2.RequestType.CONSULTING_VIEW) {

                    /**
                     * 서버 응답을 처리한다.
                     *
                     * @param taskId 작업 ID
                     * @param result 서버 응답 결과
                     */
                    @Override
                    public void onResult(int taskId, ServerResult result) {
                        if (result.getStatus().equals("Y")) {
                            // Only the first returned item is applied.
                            Booking kMetroData = (Booking) result.getItems().get(0);
                            ActCableDetail.applySelection(ActCableDetail.this, kMetroData);
                        } else {
                            ToastHelper.showCentered(ActCableDetail.getActivity(), "해당 저장 데이터를 불러올 수 없습니다.");
                            ActCableDetail.this.finish();
                        }
                    }
                };
                kMetroTask.setParameter("cb_idx", lIdx);
                kMetroTask.setBusy(true, true);
            }
        } catch (Exception e) {
        }

        this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CCTV subscriptions count as editable only when isCctvSelected is false, and
                // services only when isCctvTerSelected is false.
                boolean isHellCtv = ActCableDetail.this.cableInfo.isCctvSelected();
                boolean ter = ActCableDetail.this.cableInfo.isCctvTerSelected();
                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasBottomProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasExtraProducts() || ((ActCableDetail.this.cableInfo.hasSubscriptions() && !isHellCtv) || ((ActCableDetail.this.cableInfo.hasServices() && !ter) || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasAddons() || ActCableDetail.this.cableInfo.hasFlagCount()))) {
                    final EditPromoDialog editor = new EditPromoDialog.Builder(ActCableDetail.this.carrier, ActCableDetail.this.cableInfo).build();
                    editor.setOnPromoConfirmListener(new EditPromoDialog.OnPromoConfirmListener() {

                        /**
                         * 선택된 옵션을 장바구니에 반영한다.
                         *
                         * @param optionsMap 선택 옵션 맵
                         * @param reset      재설정 여부
                         */
                        @Override
                        public void onConfirm(HashMap optionsMap, boolean reset) {
                            for (String key : (Set<String>) optionsMap.keySet()) {
                                // Keys have the form "TYPE index", and the text before the first
                                // space must be a ServiceType2 constant name. A key with no space
                                // makes substring(0, -1) throw StringIndexOutOfBoundsException,
                                // and an unknown name makes valueOf throw
                                // IllegalArgumentException.
                                ServiceType2 type = ServiceType2.valueOf(key.substring(0, key.indexOf(" ")));
                                if (type == ServiceType2.NET && ActCableDetail.this.cableInfo.getMainProduct(0) != null) { // 인터넷
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getMainProducts().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getMainProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.WIFI) { // 와이파이
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getTopNames().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getVersionProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.TV && ActCableDetail.this.cableInfo.getRightProduct(0) != null) { // TV
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getRightProducts().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getRightProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.SETTOP && ActCableDetail.this.cableInfo.getLeftProduct(0) != null) { // 셋톱박스
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getLeftProducts().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getLeftProduct(i), optionsMap, i, reset);
                                    }
                                } else if (ServiceType2.isIotBilled(type) || ServiceType2.isIotHubOrTerminal(type)) {
                                    // 사물인터넷(서비스 개수)
                                    AmountInfo value = (AmountInfo) optionsMap.get(type.toString() + " 1");
                                    int count;
                                    try {
                                        count = Integer.parseInt(value.getAmount());
                                    } catch (NumberFormatException e) {
                                        ToastHelper.showCentered(ActCableDetail.getActivity(), "유효하지 않은 입력값입니다.");
                                        return;
                                    }
                                    // With reset, the stored extra or row value is zero, but the
                                    // total or subscription count still takes the parsed amount.
                                    if (!ServiceType2.isIotBilled(type)) {
                                        CartState cartState = ActCableDetail.this.cableInfo;
                                        cartState.setExtraValue(reset ? 0 : count);
                                        ActCableDetail.this.cableInfo.setTotalCount(Integer.parseInt(value.getAmount()));
                                    } else {
                                        CartState cartState2 = ActCableDetail.this.cableInfo;
                                        cartState2.setRowCount(reset ? 0 : count);
                                        ActCableDetail.this.cableInfo.setSubscriptionCount(Integer.parseInt(value.getAmount()));
                                    }
                                } else if ((type == ServiceType2.TELL || type == ServiceType2.NET_TELL) && ActCableDetail.this.cableInfo.getBottomProduct(0) != null) { //전화
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getLeftProducts().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getBottomProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.TELL_WORKSTATION || type == ServiceType2.CPG) { // 단말기
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getBottomAlts().length; i++) {
                                        ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getBottomAlt(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.CCTV) { // CCTV
                                    ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getTopProduct(0), optionsMap, 0, reset);
                                } else if (type == ServiceType2.CCTV_AFFILIATE) { // CCTV(제휴)
                                    ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getExtraProduct(0), optionsMap, 0, reset);
                                } else if (type == ServiceType2.CCTV_TER) {
                                    ActCableDetail.applyCableOption(ActCableDetail.this, type, ActCableDetail.this.cableInfo.getAddon(0), optionsMap, 0, reset);
                                }

                            }
                            // Both result panels are rebuilt before prices are recomputed from the
                            // updated cart.
                            ActCableDetail.refreshCableGroup(ActCableDetail.this, ActCableDetail.this.cctvResultTop);
                            ActCableDetail.refreshCableGroup(ActCableDetail.this, ActCableDetail.this.rootLayout);
                            ActCableDetail.refreshPrices(ActCableDetail.this);
                        }
                    });
                    editor.n2(ActCableDetail.this.f0(), EditPromoDialog.class.getSimpleName());
                } else if ((ActCableDetail.this.cableInfo.hasSubscriptions() && isHellCtv) || (ActCableDetail.this.cableInfo.hasServices() && ter)) {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "설정 가능한 상품이 없습니다.");
                } else {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "입력된 데이터가 없습니다.");
                }
            }
        });

        // Loads from the navigator only when the "activity" extra equals DetailNavigator's class
        // name.
        if (getIntent().getExtras().getString("activity") != null && getIntent().getExtras().getString("activity").equals(DetailNavigator.class.getName())) {
            loadFromDetailNavigator();
        }
        setupFloatMenu();
        setWifiEnabled(false);

        setupFontControls();

        bindMemoControls();

        try {
            // Font sizes are stored as strings, defaulting to "0". A non-numeric value puts both
            // bars back at 0.
            String data = PrefStore.getPrefOrDefault(this, "mNoticeFontSize", "0");
            String data2 = PrefStore.getPrefOrDefault(this, "mMemoFontSize", "0");

            int nFontSize = Integer.parseInt(data);
            int nMemoFontSize = Integer.parseInt(data2);
            this.cableSeekBarA.setProgress(nFontSize);
            this.cableSeekBarB.setProgress(nMemoFontSize);
        } catch (Exception ex) {
            this.cableSeekBarA.setProgress(0);
            this.cableSeekBarB.setProgress(0);
        }
    }
}
