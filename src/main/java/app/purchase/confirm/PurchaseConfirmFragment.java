package app.purchase.confirm;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.core.monkeysphone.R;
import app.dialog2.BindingSimpleFragment;
import app.imageload.ImageViewExtensionsKt;
import app.newprint.PageHost;
import app.plan2.DeviceOrder;
import app.plan2.PhonePlan;
import app.ui.binding.FragmentPurchaseConfirmBinding;
import app.ui.binding.ItemPurchaseConfirmEtcBinding;
import app.ui.binding.PurchaseConfirmBinding;
import app.ui.binding.QuadeRioHeaderBinding;
import app.util.StringUtils;
import kotlin.jvm.functions.Function0;
import purchase.data.PurchaseConfirmDeviceYogumjeData;
import purchase.data.PurchaseConfirmEtcData;
import purchase.data.PurchaseConfirmEtcDetailData;
import purchase.data.PurchaseConfirmHeaderData;
import purchase.data.PurchaseConfirmUserFormData;

/**
 * The purchase confirmation page of the print preview (NewPrintFragment): the sheet's device and
 * plan, the instalment and monthly amounts the consultation worked out, the extra items, notices
 * and memo. Built through newInstance; the page number and count arrive through PageHost before it
 * is shown, and the screen callback runs once after its first layout, when it can be captured.
 */
public final class PurchaseConfirmFragment extends BindingSimpleFragment<FragmentPurchaseConfirmBinding> implements PageHost {
    private static final String HEADER_KEY = "PURCHASE_CONFIRM_HEADER";
    private static final String DETAIL_KEY = "PURCHASE_CONFIRM_DETAIL";
    private static final String SUB_DETAIL_KEY = "PURCHASE_CONFIRM_SUB_DETAIL";
    private static final String ETC_KEY = "PURCHASE_CONFIRM_ETC";
    private static final String ETC_DETAIL_KEY = "PURCHASE_CONFIRM_ETC_DETAIL";
    private static final String NOTICE_KEY = "PURCHASE_CONFIRM_NOTICE";
    private static final String MEMO_KEY = "PURCHASE_CONFIRM_MEMO";
    private static final String USER_FORM_KEY = "PURCHASE_CONFIRM_USER_FORM";
    private static final String DEVICE_YOGUMJE_KEY = "PURCHASE_CONFIRM_DEVICE_YOGUMJE";
    private static final String SANGDAM_MODE_KEY = "PURCHASE_CONFIRM_SANGDAM_MODE";
    private static final String CALENDAR_KEY = "PURCHASE_CONFIRM_CALENDAR";
    private static final String PHONE_NUMBER_KEY = "PURCHASE_CONFIRM_PHONE_NUMBER";

    private PhonePlan detailData;
    private PhonePlan subDetailData;
    private ArrayList<PurchaseConfirmEtcData> etcList = new ArrayList<>();
    private ArrayList<PurchaseConfirmEtcDetailData> etcDetailList = new ArrayList<>();
    private ArrayList<DeviceOrder> noticeList = new ArrayList<>();
    private String memo = "";
    private PurchaseConfirmDeviceYogumjeData deviceYogumjeData;
    private boolean sangdamMode;
    private Calendar calendar;
    private int pageCount;
    private int currentPage;
    private Function0 callback;

    public PurchaseConfirmFragment() {
        super(FragmentPurchaseConfirmBinding::inflate);
    }

    public static PurchaseConfirmFragment newInstance(PurchaseConfirmHeaderData header, PhonePlan detail, PhonePlan subDetail,
                                                      List<PurchaseConfirmEtcData> etcList, List<PurchaseConfirmEtcDetailData> etcDetailList,
                                                      ArrayList<DeviceOrder> notices, String memo, PurchaseConfirmUserFormData userForm,
                                                      PurchaseConfirmDeviceYogumjeData deviceYogumje, boolean sangdamMode, Calendar calendar,
                                                      String phoneNumber) {
        Bundle args = new Bundle();
        args.putParcelable(HEADER_KEY, header);
        args.putParcelable(DETAIL_KEY, detail);
        args.putParcelable(SUB_DETAIL_KEY, subDetail);
        args.putParcelableArrayList(ETC_KEY, new ArrayList<>(etcList));
        args.putParcelableArrayList(ETC_DETAIL_KEY, new ArrayList<>(etcDetailList));
        args.putParcelableArrayList(NOTICE_KEY, notices);
        args.putString(MEMO_KEY, memo);
        args.putParcelable(USER_FORM_KEY, userForm);
        args.putParcelable(DEVICE_YOGUMJE_KEY, deviceYogumje);
        args.putBoolean(SANGDAM_MODE_KEY, sangdamMode);
        args.putSerializable(CALENDAR_KEY, calendar);
        args.putString(PHONE_NUMBER_KEY, phoneNumber);
        PurchaseConfirmFragment fragment = new PurchaseConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void subscribeEvents() {
        Bundle args = getArguments();
        if (args == null) return;
        boolean typed = Build.VERSION.SDK_INT >= 33;
        detailData = typed ? args.getParcelable(DETAIL_KEY, PhonePlan.class) : args.getParcelable(DETAIL_KEY);
        subDetailData = typed ? args.getParcelable(SUB_DETAIL_KEY, PhonePlan.class) : args.getParcelable(SUB_DETAIL_KEY);
        ArrayList<PurchaseConfirmEtcData> etc = typed ? args.getParcelableArrayList(ETC_KEY, PurchaseConfirmEtcData.class) : args.getParcelableArrayList(ETC_KEY);
        ArrayList<PurchaseConfirmEtcDetailData> etcDetail = typed ? args.getParcelableArrayList(ETC_DETAIL_KEY, PurchaseConfirmEtcDetailData.class) : args.getParcelableArrayList(ETC_DETAIL_KEY);
        ArrayList<DeviceOrder> notices = typed ? args.getParcelableArrayList(NOTICE_KEY, DeviceOrder.class) : args.getParcelableArrayList(NOTICE_KEY);
        if (etc != null) etcList = etc;
        if (etcDetail != null) etcDetailList = etcDetail;
        if (notices != null) noticeList = notices;
        memo = args.getString(MEMO_KEY, "");
        deviceYogumjeData = typed ? args.getParcelable(DEVICE_YOGUMJE_KEY, PurchaseConfirmDeviceYogumjeData.class) : args.getParcelable(DEVICE_YOGUMJE_KEY);
        sangdamMode = args.getBoolean(SANGDAM_MODE_KEY);
        calendar = (Calendar) args.getSerializable(CALENDAR_KEY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page is captured after its first layout pass, once it has a size.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (callback != null) callback.invoke();
            }
        });
    }

    @Override
    public void initViews() {
        FragmentPurchaseConfirmBinding binding = getBinding();
        renderHeader(binding.inPrintRenewlHeader);
        renderDeviceAndPlan(binding.inPurchaseConfirmDeviceYogumjePrice);
        if (deviceYogumjeData != null) renderAmounts(binding.inPurchaseConfirmDeviceYogumjePrice, deviceYogumjeData);
        renderEtc(binding);
        // The consultation (sangdam) page stacks memo and notices vertically.
        (sangdamMode ? binding.inPurchaseConfirmVerticalMemoView : binding.inPurchaseConfirmMemoView).tvPurchaseConfirmMemoContent.setText(memo);
        binding.inPurchaseConfirmMemoView.getRoot().setVisibility(!sangdamMode && !StringUtils.isEmpty(memo) ? View.VISIBLE : View.GONE);
        binding.inPurchaseConfirmVerticalMemoView.getRoot().setVisibility(sangdamMode && !StringUtils.isEmpty(memo) ? View.VISIBLE : View.GONE);
        StringBuilder notices = new StringBuilder();
        for (DeviceOrder notice : noticeList) {
            if (notices.length() > 0) notices.append("\n");
            notices.append(StringUtils.isEmpty(notice.getProductId()) ? notice.getDeviceName() : notice.getProductId());
        }
        (sangdamMode ? binding.inPurchaseConfirmVerticalNoticeView : binding.inPurchaseConfirmNoticeView).purchaseNotice.setText(notices);
        binding.inPurchaseConfirmNoticeView.getRoot().setVisibility(!sangdamMode && notices.length() > 0 ? View.VISIBLE : View.GONE);
        binding.inPurchaseConfirmVerticalNoticeView.getRoot().setVisibility(sangdamMode && notices.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void renderHeader(QuadeRioHeaderBinding header) {
        header.tvNewPrintHeaderTitle.setText("구매 확인서");
        header.tvNewPrintHeaderPage.setText(getString(R.string.format_text_page, currentPage, pageCount));
        ImageViewExtensionsKt.loadResource(header.ivNewPrintHeaderLogo, detailData.getCarrier().getLogoRes());
        if (detailData.getHomeCarrier() != null) {
            ImageViewExtensionsKt.loadResource(header.ivNewPrintHeaderSubLogo, detailData.getHomeCarrier().getSubLogo());
        } else {
            header.ivNewPrintHeaderSubLogo.setVisibility(View.GONE);
        }
        Calendar date = calendar != null ? calendar : Calendar.getInstance();
        header.tvNewPrintHeaderDate.setText(new SimpleDateFormat(getString(R.string.format_text_date_year_to_second), Locale.getDefault()).format(date.getTime()));
    }

    private void renderDeviceAndPlan(PurchaseConfirmBinding page) {
        page.deviceName.setText(detailData.getDeviceName());
        page.deviceColorName.setText(detailData.getDeviceColor());
        page.factoryPrice.setText(StringUtils.formatNumber(detailData.getDevicePrice()) + "원");
        page.yogumjeName.setText(detailData.getPlanDetail());
        page.yogumjeDataAmountContent.setText(detailData.getDataText());
        page.yogumjeInfoArea.setText(StringUtils.formatText(detailData.getPlanSummary()));
        page.yogumjePrice.setText(StringUtils.formatNumber(detailData.getPlanPrice(true)) + "원");
        page.monthYogum.setText(StringUtils.formatNumber(detailData.calcNetFee(true)) + "원");
        // The plan the line changes to, when there is one.
        boolean change = subDetailData != null;
        page.changeYogumjeName.setVisibility(change ? View.VISIBLE : View.GONE);
        page.changeYogumjeInfo.setVisibility(change ? View.VISIBLE : View.GONE);
        page.changeYogumjeInfoBorderLine.setVisibility(change ? View.VISIBLE : View.GONE);
        page.changePriceGroup.setVisibility(change ? View.VISIBLE : View.GONE);
        if (change) {
            page.changeYogumjeName.setText(subDetailData.getPlanDetail());
            page.changeYogumjeInfo.setText(StringUtils.formatText(subDetailData.getPlanSummary()));
        }
    }

    private void renderAmounts(PurchaseConfirmBinding page, PurchaseConfirmDeviceYogumjeData amounts) {
        page.halbuOriginalPrice.setText(amounts.getHalbuOriginalPrice());
        page.halbuMonth.setText(amounts.getHalbuSusuMonth());
        page.halbuCommissionPercent.setText(amounts.getHalbuSusu());
        page.halbuCommissionNotice.setText(amounts.getHalbuSubuDetail());
        page.halbuConversion.setText(amounts.getConversionHalbuPirce1());
        // The second instalment part (after a conversion subsidy) shows only when it has a principal.
        boolean second = !StringUtils.isEmpty(amounts.getHalbuOriginal2());
        page.monthHalbuSection2Group.setVisibility(second ? View.VISIBLE : View.GONE);
        page.halbuOriginalPrice2.setText(amounts.getHalbuOriginal2());
        page.halbuMonth2.setText(amounts.getHalbuSusuMonth2());
        page.halbuCommissionPercent2.setText(amounts.getHalbuSusu2());
        page.halbuCommissionNotice2.setText(amounts.getHalbuSusuDetail2());
        page.halbuPrice.setText(amounts.getMonthDeviceHalbu());
        page.expectedPriceResult.setText(amounts.getThisMonthPrice());
        page.finalPriceTotal.setText(amounts.getThisMonthPrice());
        page.keepPriceResult.setText(amounts.getKeepPrice());
        page.keepPriceResultSection2Price.setText(amounts.getKeepPrice2());
        page.keepPriceResultConversion.setText(amounts.getConversionTotalPrice());
        page.changePriceResult.setText(amounts.getChangePrice());
        page.changePriceResultSection2Price.setText(amounts.getChangePrice2());
        page.changePriceProcess.setText((amounts.getChangeDate() + " " + amounts.getChangeDateWay()).trim());
        StringBuilder penalty = new StringBuilder();
        for (String part : new String[] {amounts.getChangeGongsiPanelty(), amounts.getChangeConversionPanelty(), amounts.getChangeGongsiPaneltyInfo()}) {
            if (StringUtils.isEmpty(part)) continue;
            if (penalty.length() > 0) penalty.append("\n");
            penalty.append(part);
        }
        page.penaltyNotice.setText(penalty.toString());
        page.penaltyNoticeArea.setVisibility(penalty.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void renderEtc(FragmentPurchaseConfirmBinding binding) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (PurchaseConfirmEtcData etc : etcList) {
            ItemPurchaseConfirmEtcBinding row = ItemPurchaseConfirmEtcBinding.inflate(inflater, binding.inPurchaseConfirmEtc.llPurchaseConfirmEtcDetails, true);
            row.itemName.setText(etc.getName());
            row.info.setText(etc.getPeriod());
            row.itemPrice.setText(etc.getPrice());
        }
        StringBuilder details = new StringBuilder();
        for (PurchaseConfirmEtcDetailData detail : etcDetailList) {
            if (details.length() > 0) details.append("\n");
            details.append(detail.getInfo()).append(" ").append(detail.getPeriod()).append(" ").append(detail.getPrice());
        }
        binding.inPurchaseConfirmEtc.tvPurchaseConfirmEtcDetail.setText(details.toString());
        binding.inPurchaseConfirmEtc.getRoot().setVisibility(etcList.isEmpty() && etcDetailList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setScreenCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
