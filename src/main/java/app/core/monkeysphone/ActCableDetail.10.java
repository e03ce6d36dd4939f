package app.core.monkeysphone;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import callback.PhoneSelectCallback;
import app.ui2.CardDiscountData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.ServiceType;
import product.CableData;
import app.plan2.CableItem;
import app.plan2.CableResultView;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.ServiceType2;
import app.dorrevel.InternetDiscountSheet;
import app.benefit.MobileCarrier;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
    
    /**
     * Shared context for inflating info items and showing toasts in this class.
     */
    private static AppCompatActivity dialog;

    boolean daepyoChecked;
    CableData cableInfo;
    
    View internetButton;
    View contentView;
    View danmalButton;
    View cctvButton;
    View cardButton;
    View summaryView;
    TextView titleText;
    RelativeLayout cctvResultTop;
    View bottomBar;
    View[] userViews;
    View customerRow;
    View iotDanmalButton;
    AppCompatImageView cctvToggle;
    View[] categoryButtons;
    View cctvLayout;
    View cctvButton2;
    View cctvDanmalButton;
    HeaderBar cableStatus;
    ImageView historyButton;
    ImageView floatMenuButton;
    ImageView iconView;
    ImageView iconMail;
    ImageView cableIconB;
    ImageView cableIconC;
    ImageView cableIconD;
    ImageView calculatorButton;
    ImageView arrowIcon;
    ImageView checkIcon;
    ImageView checkIcon2;
    View buttonPanel;
    View memoContainer;
    LinearLayout noticeContainer;
    CableResultView extraCable;
    
    ArrayList detailList;
    ArrayList cctvTerEntries;
    ArrayList cableItems;
    ArrayList cctvTerItems;
    
    int selectedIndex;
    RelativeLayout rootLayout;
    int[] cablePricesB;
    int[] basePrices2;
    String memoText;
    CableResultView[] cableList;
    CableResultView normalSettopRow;
    CableResultView normalDanmalRow;
    private PageZoomViewModel viewModel;
    SeekBar cableSeekBarA;
    DetailNavigator cableView;
    boolean loadedOnce;
    boolean pricesLoaded;
    MobileCarrier carrier;

    /**
     * Static pass-throughs that let other classes in the package call these private members.
     */
    static Bundle bundleOf(ActCableDetail actCableDetail) {
        return actCableDetail.buildSaveBundle();
    }

    static void applyCableLabel(ActCableDetail actCableDetail, String memoText, boolean memoHidden, PhoneSelectCallback callback) {
        actCableDetail.requestYogum(memoText, memoHidden, callback);
    }

    static void applyCablePrice(ActCableDetail actCableDetail, String priceFee, boolean priceOverride, PhoneSelectCallback onPriceChanged, boolean forceUpdate, boolean skipFreeCheck) {
        actCableDetail.requestYogumInfo(priceFee, priceOverride, onPriceChanged, forceUpdate, skipFreeCheck);
    }

    static View getCableItemView(ActCableDetail actCableDetail, String text) {
        return actCableDetail.createNoticeView(text);
    }

    static int getRowSpan(ActCableDetail actCableDetail, int column) {
        return actCableDetail.findValidIndex(column);
    }

    static int countCableItemsOf(ActCableDetail actCableDetail) {
        return actCableDetail.countActiveYogum();
    }

    private Comparator cableComparator() {
        // Casts both sides, so the list must hold only DiscountComparator entries or the sort
        // throws ClassCastException.
        return (l, r) -> {
            DiscountComparator left = (DiscountComparator) l;
            DiscountComparator right = (DiscountComparator) r;
            return compareDescending(left, right);
        };
    }
    
    public static String getServiceTypeName(MobileCarrier mobileCarrier) {
        // SK group and LG map to the smart-home name, Hello to CCTV, and every other carrier to
        // IOT.
        return MobileCarrier.isSkGroup(mobileCarrier) || mobileCarrier == MobileCarrier.LG ? "스마트홈" : mobileCarrier == MobileCarrier.Hello ? "CCTV" : "IOT";
    }
    
    private String buildPriceSummary(CableData cableData) {
        int rawFeeA = 0;
        int feeC = 0;
        int feeD = 0;
        int feeE = 0;
        int feeF = 0;
        int feeG = 0;
        int feeH = 0;
        if (cableData != null) {
            if (cableInfo.hasInternet()) {
                rawFeeA = cableInfo.getInternetFee(carrier, false);
                feeC = cableInfo.getInternetFee(carrier, true);
            }
            if (cableInfo.hasWifi()) {
                feeD = cableInfo.getWifiFee(carrier);
            }
            if (cableInfo.hasTv()) {
                feeE = cableInfo.getTvFee(carrier);
            }
            if (cableInfo.hasSmartHome()) {
                feeF = cableInfo.getSmartHomeFee(carrier) + cableInfo.getSmartHomeDeviceFee(carrier);
            }
            if (cableInfo.hasPhone()) {
                feeG = cableInfo.getPhoneFee(carrier);
            }
            // CCTV fee is read only when at least one CCTV is selected; otherwise it stays 0.
            if (cableInfo.getCctvCount() > 0) {
                feeH = cableInfo.getCctvFee();
            }
        }
        // Fees with VAT added, rounded to the nearest 10
        int feeA = rawFeeA + (rawFeeA / 10);
        int feeC2 = feeC + (feeC / 10);
        int feeD2 = feeD + (feeD / 10);
        int feeE2 = feeE + (feeE / 10);
        int feeF2 = feeF + (feeF / 10);
        int feeG2 = feeG + (feeG / 10);
        int feeH2 = feeH + (feeH / 10);
        int feeI2 = 0 + (0 / 10);
        // Each fee adds a tenth, truncated by integer division, then rounds to the nearest 10. For
        // example, a raw 12345 gives 12345 + 1234 = 13579, which rounds to 13580; a raw 36000
        // gives 39600 unchanged.
        int roundedA = Math.round((feeA) / 10.0f) * 10;
        int roundedC = Math.round((feeC2) / 10.0f) * 10;
        int roundedD = Math.round((feeD2) / 10.0f) * 10;
        int roundedE = Math.round((feeE2) / 10.0f) * 10;
        int roundedF = Math.round((feeF2) / 10.0f) * 10;
        int roundedG = Math.round((feeG2) / 10.0f) * 10;
        int roundedH = Math.round((feeH2) / 10.0f) * 10;
        int roundedI = Math.round((feeI2) / 10.0f) * 10;
        // The fee label depends on the carrier: SK group and KT use one term, all others the
        // other.
        String feeType = MobileCarrier.isSkGroup(carrier) || carrier == MobileCarrier.KT ? "출동비" : "설치비";
        
        StringBuilder summaryBuilder = new StringBuilder(feeType)
                .append("는 1회 청구됩니다.");
        // The internet row appears whenever internet is present, even at 0. The remaining rows
        // appear only when their rounded fee is above 0.
        if (cableInfo.hasInternet()) {
            // Main carriers show separate daytime and night/weekend internet fees. Others show
            // only the base fee.
            if (MobileCarrier.isMainCarrier(carrier)) {
                summaryBuilder.append("\n- 인터넷 ").append(feeType)
                        .append(" : 평일 주간 ").append(StringUtils.formatAmountText(roundedA + ""))
                        .append("원").append(", 평일 야간/주말/공휴일 ").append(StringUtils.formatAmount(roundedC))
                        .append("원").append("\n  (평일 주간 - 오전 9시~오후 7시 / 평일 야간 - 오후 7시~오전 9시)")
                        .append("\n  * 평일야간/주말/공휴일 접수 시 지사마다 설치 가능 유무 상이하므로 별도 확인 필수");
            } else {
                summaryBuilder.append("\n- 인터넷 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedA)).append("원");
            }
        }
        if (roundedD > 0) {
            summaryBuilder.append("\n- WiFi ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedD)).append("원");
        }
        if (roundedE > 0) {
            summaryBuilder.append("\n- TV ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedE)).append("원");
        }
        if (roundedF > 0) {
            summaryBuilder.append("\n- ").append(getServiceTypeName(carrier)).append(" ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedF)).append("원");
        }
        if (roundedG > 0) {
            summaryBuilder.append("\n- 전화 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedG)).append("원");
        }
        if (roundedH > 0) {
            summaryBuilder.append("\n- CCTV ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedH)).append("원");
        }
        if (roundedI > 0) {
            summaryBuilder.append("\n- CCTV 단말기 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedI)).append("원");
        }

        return summaryBuilder.toString();
    }

    private void fitTextSize(TextView textView, String value, int maxWidth, int startSize, int minSize) {
        // Empty text still resets the size so a later value starts from startSize.
        if (StringUtils.isEmpty(value)) {
            textView.setText("");
            textView.setTextSize(1, StringUtils.getScaledTextSize(getSelf(), getWindowManager(), startSize));
            return;
        }
        textView.setTextSize(1, StringUtils.getScaledTextSize(getSelf(), getWindowManager(), startSize));
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(value, 0, value.length(), rect);
        int textWidth = rect.width();
        // A negative maxWidth falls back to selectedIndex as the pixel limit.
        int limit = maxWidth < 0 ? this.selectedIndex : maxWidth;
        if (textWidth > limit) {
            // Scales startSize by how far the text overflows, floored at minSize, and applies it
            // as pixels (unit 0). The first measurement used unit 1 with the scaled size. For
            // example, a limit of 200, a width of 400 and startSize 16 give 8, raised to a minSize
            // of 10.
            float ratio = ((float) limit / textWidth) * startSize;
            if (ratio < startSize) {
                if (ratio < minSize) {
                    textView.setTextSize(0, minSize);
                } else {
                    textView.setTextSize(0, ratio);
                }
            } else {
                textView.setTextSize(0, startSize);
            }
        } else {
            textView.setTextSize(0, startSize);
        }
        textView.setText(value);
    }
    
    private void updateFreeOffer(String title) {
        // The offer needs an SK-group carrier, at least four active items, a free title, two
        // undiscounted fiber internet lines and a phone plan named with 250. Any failed condition
        // resets the free service to NONE.
        if (MobileCarrier.isSkGroup(carrier) && countActiveYogum() >= 4 && title.contains("무료") && cableInfo.getInternetName(0, false).contains("광랜")
                && cableInfo.getInternetName(1, false).contains("광랜") && !cableInfo.isInternetDiscounted(0) && !cableInfo.isInternetDiscounted(1)
                && cableInfo.hasPhone() && cableInfo.getPhoneProduct(0).getPlanName().contains("250")) {
            // The sheet appears only while no free service has been chosen. The choice is stored
            // and everything is refreshed, so the sheet is not shown again on that refresh.
            if (cableInfo.getFreeService() == ServiceType.NONE) {
                InternetDiscountSheet bottomSheetAddInternet = new InternetDiscountSheet();
                bottomSheetAddInternet.setListener(new InternetDiscountSheet.OnSelectListener() {
                    @Override
                    public void onSelected(boolean selectInternet) {
                        cableInfo.setFreeService(selectInternet ? ServiceType.INTERNET : ServiceType.PHONE);
                        refreshAll();
                    }
                });
                bottomSheetAddInternet.show(getSupportFragmentManager(), ActCableDetail.class.getSimpleName());
            }
        } else {
            cableInfo.setFreeService(ServiceType.NONE);
        }
    }
    
    /**
     * Shows the empty placeholder and hides the info block after blanking name and price.
     */
    private void clearYogumInfo(ViewGroup viewGroup) {
        ((TextView) viewGroup.findViewById(R.id.tv_cable_yogum_name)).setText("");
        ((TextView) viewGroup.findViewById(R.id.tv_cable_yogum_price)).setText("");
        viewGroup.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.GONE);
    }
    
    private View createInfoItem(String title, String text, int start, boolean defaultVal) {
        // Inflates with the static dialog activity as context, so it must be set before items are
        // created.
        ViewGroup viewGroup = (ViewGroup) View.inflate(dialog, R.layout.item_cable_info, null);
        ((ImageView) viewGroup.findViewById(R.id.iv_cable_info_icn)).setImageResource(start);
        ((TextView) viewGroup.findViewById(R.id.tv_cable_info_title)).setText(title);
        TextView textView = (TextView) viewGroup.findViewById(R.id.tv_cable_info_memo);
        String str = text;
        // A null memo is shown as empty text.
        if (text == null) {
            str = "";
        }
        textView.setText(str);
        // Width match_parent (-1), height wrap_content (-2). The 1px top margin is applied only
        // when defaultVal is true.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (defaultVal) {
            layoutParams.setMargins(0, 1, 0, 0);
        }
        viewGroup.setLayoutParams(layoutParams);
        return viewGroup;
    }
    
    private void refreshButtons() {
        // An LG combination whose name holds both "YO" and "TV" is cleared when the first TV
        // product is the basic type. This leaves z true below.
        if (carrier == MobileCarrier.LG && cableInfo.isCombinationSelected() && cableInfo.getPlanSummary().getAmountFormatted(true).contains("YO")
                && cableInfo.getPlanSummary().getAmountFormatted(true).contains("TV") && cableInfo.hasTv()) {
            if (cableInfo.getTvProduct(0).getDisplayName(true).contains("보급")) {
                ToastHelper.showCentered(dialog, "해당 할인은 TV보급형은 해당되지 않습니다.");
                cableInfo.setPlanSummary(null);
            }
        }
        // The extra discount is refreshed before its values are read below.
        if (cableInfo.getExtraDiscount() != null) {
            cableInfo.getExtraDiscount().refresh();
        }
        PlanSummary planSummary = cableInfo.getPlanSummary();
        CardDiscountData cardDiscountData = cableInfo.getCardDiscount();
        Plan[] planArrO = cableInfo.getInternetProducts();
        Plan[] planArrX0 = cableInfo.getWifiProducts();
        Plan[] planArrO02 = cableInfo.getTvProducts();
        Plan[] planArrK02 = cableInfo.getTvOptionProducts();
        Plan2[] planArrK = (Plan2[]) cableInfo.getIotPackages().toArray(new Plan2[cableInfo.getIotPackages().size()]);
        Plan2[] planArrF = (Plan2[]) cableInfo.getIotDevices().toArray(new Plan2[cableInfo.getIotDevices().size()]);
        Plan[] planArrC0 = cableInfo.getPhoneProducts();
        Plan[] planArrY = cableInfo.getAddonProducts();
        Plan[] planArrT = cableInfo.getCctvProducts();
        ArrayList termNamesList = cableInfo.getCctvTerminals();
        // z is true when there is no plan summary or its amount is empty. It picks which of the
        // two result layouts is marked selected.
        boolean z = planSummary == null ? true : StringUtils.isEmpty(planSummary.getAmount());
        ((TextView) internetButton.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrO, cableInfo.getInternetCount()));
        ((TextView) contentView.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrX0, cableInfo.getWifiCount()));
        ((TextView) summaryView.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrO02, cableInfo.getTvCount()));
        ((TextView) customerRow.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrK02, cableInfo.getTvOptionCount()));
        ((TextView) cctvLayout.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrK, cableInfo.getIotPackageCount()));
        ArrayList arrayListFrom = new ArrayList();
        arrayListFrom.addAll(new ArrayList(Arrays.asList(planArrF)));
        int iIndexOf = -1;
        for (int i = 0; i < arrayListFrom.size(); i++) {
            if (((Plan) arrayListFrom.get(i)).getNetwork() == ServiceType2.IOT_HUB) {
                iIndexOf = i;
            }
        }
        // The hub is always listed first
        if (iIndexOf != -1) {
            Plan plan = (Plan) arrayListFrom.get(iIndexOf);
            arrayListFrom.add(0, plan);
            arrayListFrom.remove(arrayListFrom.lastIndexOf(plan));
        }
        // Only the first IOT_PACKAGE is expanded (see the break). Each item becomes a Plan whose
        // amount is slot times count, so 2 slots × 3 gives 6. Hub kinds go to the front and others
        // to the end. Items come from a HashSet, so their relative order is not fixed.
        for (int i2 = 0; i2 < planArrK.length; i2++) {
            Plan plan2 = planArrK[i2];
            if (plan2 != null && plan2.getNetwork() == ServiceType2.IOT_PACKAGE) {
                Iterator it2 = ((HashSet) planArrK[i2].getItems()).iterator();
                while (it2.hasNext()) {
                    CableItem cableItem = (CableItem) it2.next();
                    Plan plan3 = new Plan();
                    plan3.setCode(cableItem.getTitle());
                    plan3.setName(cableItem.getSubtitle());
                    plan3.setNetwork(cableItem.getKind());
                    plan3.setSummary(cableItem.getDetail());
                    plan3.setAmount(cableItem.getSlot() * cableItem.getCount());
                    if (cableItem.getKind() == ServiceType2.IOT_HUB || cableItem.getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                        arrayListFrom.add(0, plan3);
                    } else {
                        arrayListFrom.add(plan3);
                    }
                }
                break;
            }
        }

        ((TextView) iotDanmalButton.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle((Plan[]) arrayListFrom.toArray(new Plan[arrayListFrom.size()]), arrayListFrom.size()));
        ((TextView) cctvButton.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrC0, cableInfo.getPhoneCount()));
        ((TextView) danmalButton.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrY, cableInfo.getAddonCount()));
        ((TextView) cctvButton2.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle(planArrT, cableInfo.getCctvCount()));
        if (cableInfo.getCctvTerminalCount() > 0) {
            ((TextView) cctvDanmalButton.findViewById(R.id.tv_cable_button_content)).setText(buildProductTitle((Plan[]) termNamesList.toArray(new Plan[termNamesList.size()]), cableInfo.getCctvTerminal(0).getQuantity()));
            cctvDanmalButton.setVisibility(View.VISIBLE);
        } else {
            cctvDanmalButton.setVisibility(View.GONE);
        }

        TextView tvBottomSummary = (TextView) bottomBar.findViewById(R.id.tv_cable_button_content);
        String pcPrice = planSummary == null ? "" : planSummary.getAmount();

        if ((carrier == MobileCarrier.SKT || carrier == MobileCarrier.SKB) && pcPrice.contains("온가족할인")) {
            // Keeps the text up to "년" plus three more characters. If "년" is absent, indexOf is -1
            // and only the first three characters remain.
            pcPrice = pcPrice.substring(0, pcPrice.indexOf("년") + 4);
        }
        if (carrier == MobileCarrier.LG && pcPrice.toUpperCase().contains("YO")) {
            pcPrice = "한방에Yo";
        }
        // Drops everything from the first "(" unless the text starts with it, is the LG easy type,
        // or is a total-amount combination.
        if (pcPrice.contains("(") && pcPrice.indexOf("(") != 0 && PlanType.findByName(pcPrice) != PlanType.TYPE_LGEASY && !pcPrice.contains("총액결합") && pcPrice.contains("(")) {
            pcPrice = pcPrice.substring(0, pcPrice.indexOf("("));
        }
        if ((pcPrice.contains("총액결합") || pcPrice.contains("참 쉬운 가족결합")) && pcPrice.contains("프로모션")) {
            pcPrice = pcPrice.replace(" 5G", "\n5G");
        }
        tvBottomSummary.setText(pcPrice);

        ((TextView) cardButton.findViewById(R.id.tv_cable_button_content)).setText(cardDiscountData != null ? cardDiscountData.getName() : "");

        for (int i3 = 0; i3 < categoryButtons.length; i3++) {
            TextView cableButtonContent = (TextView) categoryButtons[i3].findViewById(R.id.tv_cable_button_content);
            if (!StringUtils.isEmpty(cableButtonContent.getText().toString())) {
                // The notice icon is shown only on buttons that have content; empty ones get no
                // drawable and no padding.
                cableButtonContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_img_on, 0, 0, 0);
                cableButtonContent.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px03));

                // Cut the text where it stops fitting the button, then wrap it at the last space
                int compoundPadding = cableButtonContent.getCompoundPaddingLeft() + (getResources().getDimensionPixelSize(R.dimen.all03) * 2);
                String orgStr = cableButtonContent.getText().toString();
                // Grows the prefix one character at a time until it is wider than the internet
                // button minus the padding. Every category button is measured against that one
                // button's width. Before layout that width is 0, so the loop stops at once and the
                // text ends up unwrapped.
                for (int i4 = 0; i4 < orgStr.length(); i4++) {
                    cableButtonContent.setText(orgStr.substring(0, i4 + 1));
                    if (cableButtonContent.getPaint().measureText(orgStr.substring(0, i4 + 1)) > findViewById(R.id.btn_cable_internet).getWidth() - compoundPadding) {
                        // At the overflow, a trailing space is kept in the prefix; otherwise the
                        // overflowing character is dropped, so the last space found lies before
                        // the cut.
                        if (cableButtonContent.getText().toString().lastIndexOf(" ") + 1 == cableButtonContent.getText().length()) {
                            cableButtonContent.setText(orgStr.substring(0, i4 + 1));
                        } else {
                            cableButtonContent.setText(orgStr.substring(0, i4));
                        }
                        break;
                    }
                }

                // Only the last space inside the fitting prefix becomes a newline in the full
                // text. With no space there, the full text is set back without a break.
                if (orgStr.length() > cableButtonContent.getText().length()) {
                    StringBuilder stringBuilder = new StringBuilder(orgStr);
                    if (cableButtonContent.getText().toString().contains(" ")) {
                        stringBuilder.setCharAt(cableButtonContent.getText().toString().lastIndexOf(" "), '\n');
                    }
                    cableButtonContent.setText(stringBuilder.toString());
                }
            } else {
                cableButtonContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                cableButtonContent.setCompoundDrawablePadding(0);
            }
        }

        applyYogumStyle(cctvResultTop);
        applyYogumStyle(rootLayout);

        // Exactly one of the two layouts is selected at a time.
        cctvResultTop.setSelected(z);
        rootLayout.setSelected(z ? false : true);

        String summary = buildPriceSummary(cableInfo);
        if (StringUtils.isEmpty(summary)) {
            ((View) titleText.getParent()).setVisibility(View.GONE);
        } else {
            ((View) titleText.getParent()).setVisibility(View.VISIBLE);
        }
        titleText.setText(summary);

        // Applied after the text is set, using the current font index.
        applyFontScale(titleText, (Integer) viewModel.getFontIndex().getValue());
    }

    private ViewGroup.LayoutParams createNoticeLayoutParams() {
        // Height is wrap_content (-2).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(computeButtonWidth(), -2);
        // Rules 8 and 6 align the bottom and top with the notice container, and 11 aligns to the
        // parent's right edge.
        layoutParams.addRule(8, R.id.ll_detail_notice_container);
        layoutParams.addRule(6, R.id.ll_detail_notice_container);
        layoutParams.addRule(11);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_10);
        return layoutParams;
    }

    private int computeButtonWidth() {
        // Half of the screen width less both outer margins and the gap. For example, (1080 − 2×30
        // − 20) × 0.5 = 500.
        return (int) ((StringUtils.getScreenWidth(getWindowManager()) - (getResources().getDimensionPixelSize(R.dimen.all10) * 2) - getResources().getDimensionPixelSize(R.dimen.detail_margin_10)) * 0.5d);
    }

    private void bindClickListeners2() {
        // One handler serves all eight views, so it must tell them apart itself.
        CableDetailClickHandler clickListener2 = new CableDetailClickHandler(this);

        floatMenuButton.setOnClickListener(clickListener2);
        calculatorButton.setOnClickListener(clickListener2);
        arrowIcon.setOnClickListener(clickListener2);
        historyButton.setOnClickListener(clickListener2);
        checkIcon.setOnClickListener(clickListener2);
        iconMail.setOnClickListener(clickListener2);
        checkIcon2.setOnClickListener(clickListener2);
        cctvToggle.setOnClickListener(clickListener2);
    }
}
