package app.core.monkeysphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;
import app.api2.ServerResult;
import app.benefit.LgYoDiscount;
import app.benefit.MobileCarrier;
import callback.PhoneSelectCallback;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import app.plan.AddonPlan;
import app.plan.InternetBundle;
import app.plan.PlanType;
import app.plan.ServicePlan;
import app.plan2.CableResultView;
import app.plan2.CartState;
import app.plan2.Plan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.push.ContentSelectLogger;
import app.util.BasicDialog;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
    private static AppCompatActivity activity;
    CableResultView normalDanmalRow;
    CableResultView cableModel;
    CableResultView iotTerRowAfter;
    MobileCarrier carrier;
    MobileCarrier subCarrier;
    View[] cableList;
    PlanDetail2[] discountItems;
    View contentView;
    CableResultView iotTerTierRowBefore;
    CableResultView iotTierRowBefore;
    View customerRow;
    CableResultView iotTerRowBefore;
    CableResultView iotPackageRowBefore;
    View bottomView;
    CableResultView eighthPlanSlot;
    View bottomBar;
    CableResultView cctvRowBefore;
    View cctvToggle;
    CableResultView fifthPlanSlot;
    CableResultView cableModel2;
    CableResultView[] mainResultViews;
    CableResultView[] subResultViews;
    View[] cableList2;
    boolean lgYoInternet;
    EditText cableNameInput; // customer name
    boolean lgYoTv;
    EditText cableNumberInput; // customer phone
    boolean daepyoChecked;
    AutoCompleteTextView memoEdit;
    boolean lgYoGiga;
    TextView dateText;
    HeaderBar cableStatus;
    TextView sellerNameText;
    ImageView signImage;
    ImageView cableIconD;
    ImageView arrowIcon;
    View cctvLayout;
    CartState cableInfo;
    private UserFormController cablePresenter;
    ImageView checkIcon2;
    PageZoomViewModel viewModel;
    ImageView arrowImage;
    View cctvButton;
    int[] adjustedPrices;
    int[] cableBadgeIds;
    int[] cableSizesB;
    int[] cableCountsCopyB;
    int[] cableCountsCopyA;
    int[] cableRatesCopyA;
    int[] cableRatesCopyB;
    int[] basePrices2;
    int[] cablePriceIds;
    int[] basicSlotIds2;
    int[] bundleSlotIds2;
    ArrayList detailListA;
    ArrayList detailListE;
    ArrayList detailListF;
    ArrayList detailListJ;
    ArrayList cctvTerItems;
    ArrayList iotTerItems;
    ArrayList iotPackageItems;
    ArrayList wifiItems;

    private Bundle buildSaveBundle() {
        Bundle args = new Bundle();
        args.putSerializable("telecom", this.carrier);
        args.putSerializable("subTelecom", this.subCarrier);

        // Deep copy discount items
        PlanDetail2[] subCop = new PlanDetail2[discountItems.length];
        // Null slots stay null so copied indexes line up with discountItems.
        for (int i = 0; i < discountItems.length; i++) {
            if (discountItems[i] == null) {
                subCop[i] = null;
            } else {
                subCop[i] = new PlanDetail2(discountItems[i]);
            }
        }
        args.putParcelableArray("dcYogumList", subCop);

        // Stores a new CartState built from cableInfo rather than the live field.
        args.putParcelable("dcMainData", new CartState(this.cableInfo));
        args.putBoolean("dcLGYoInternet", this.lgYoInternet);
        args.putBoolean("dcLGYoTV", this.lgYoTv);
        args.putBoolean("dcLGYoDaepyo", this.daepyoChecked);
        args.putBoolean("dcLGYoGiga", this.lgYoGiga);
        args.putString("dcMemo", this.memoEdit.getText().toString());

        Bundle info = new Bundle();
        info.putString("bSellerName", this.sellerNameText.getText().toString());
        info.putString("bSellerPhone", this.cableStatus.getPhoneNumber());
        info.putString("bCustomer", this.cableNameInput.getText().toString());
        info.putString("bCustomerPhone", this.cableNumberInput.getText().toString());
        // A missing tag stores a null sign path.
        info.putString("bSignPath", this.signImage.getTag() != null ? this.signImage.getTag().toString() : null);
        // The date tag must be null or Serializable, or the cast throws ClassCastException.
        info.putSerializable("bDate", (Serializable) this.dateText.getTag());
        info.putSerializable("bDate", (Serializable) this.dateText.getTag());
        args.putBundle("bSeller", info);
        return args;
    }

    static UserFormController getCablePresenter(ActCableDetail detail) {
        return detail.cablePresenter;
    }

    private void requestYogum(String idx , boolean check , PhoneSelectCallback cb) {
      // Always requests as cancellable and with the default busy message.
      requestYogumInfo(idx, check, cb, true, true);
    }

    // Applies a product chosen for the given line and refreshes the dependent discount state
    private void onProductSelected(int slotIndex, Plan mainProduct,
                                   Plan bottomProduct) {
        if (mainProduct != null
                && !StringUtils.isEmpty(mainProduct.getName())) {

            ContentSelectLogger.logSelectContent(
                    activity,
                    "유선상담 상품선택(" + carrier.getCode() + "/"
                            + mainProduct.getNetwork() + ") : "
                            + mainProduct.getName());
        }

        // A null main product yields a null network, which skips the TELL and NET branches below.
        // Every branch that reads mainProduct runs only when it is non-null.
        ServiceType2 network = mainProduct == null ? null : mainProduct.getNetwork();

        if (network == ServiceType2.TELL || network == ServiceType2.NET_TELL) {
            cableInfo.setBottomProduct(slotIndex, mainProduct, false);
            // LG유플러스 그리고 묶음일 경우
            if (!StringUtils.isEmpty(mainProduct.getProductCode()) && this.carrier == MobileCarrier.LG
                    && network == ServiceType2.NET_TELL && StringUtils.isEmpty(bottomProduct.getProductCode())) {
                // The alternate comes from the CPG list fetched for the main product code, and its
                // first item is used. Counting and refreshing therefore happen inside the
                // callback, after the list arrives.
                requestSelectionList(
                        ServiceType2.CPG,
                        mainProduct.getProductCode(), new ItemsCallback() {
                            @Override
                            public void onItemsLoaded(ArrayList items) {
                                cableInfo.setBottomAlt(slotIndex, (Plan) items.get(0), false);
                                cableInfo.updateByType(
                                        cableInfo.getBottomProducts(),
                                        cableInfo.getBottomAlts(),
                                        ServiceType2.TELL);
                                ActCableDetail.refreshPlanBadges(ActCableDetail.this);
                                // 레이아웃 갱신
                                refreshAll();
                            }
                        });
            } else {
                cableInfo.setBottomAlt(slotIndex, bottomProduct, false);
                cableInfo.updateByType(cableInfo.getBottomProducts(),
                        cableInfo.getBottomAlts(), ServiceType2.TELL);
                // 레이아웃 갱신
                refreshAll();

                // 공통할인 정보
                updateFreeOffer(cableInfo.hasDiscountInfo() ? cableInfo.getDiscount().getDiscountName() : "");
            }
        } else {
            if (network == ServiceType2.NET) {
                cableInfo.setMainProduct(slotIndex, mainProduct, false);
                cableInfo.setMainAlt(slotIndex, bottomProduct, false);
                cableInfo.updateByType(cableInfo.getMainProducts(),
                        cableInfo.getTopNames(), network);
                if (cableInfo.getCoupon() != null) {
                    // Only slots below the coupon's addon slot count are mirrored onto the addon.
                    if (slotIndex < ((AddonPlan) cableInfo.getCoupon()).getAddonSlots()) {
                        ((AddonPlan) cableInfo.getCoupon()).setAddon(slotIndex, mainProduct);
                        ((AddonPlan) cableInfo.getCoupon()).setSecondaryAddon(slotIndex,
                                bottomProduct);
                    }
                    if (this.carrier == MobileCarrier.LG)
                        ((AddonPlan) cableInfo.getCoupon())
                                .setSubtype(cableInfo.getCartType());
                }

                // ~ sk 조건 체크
                if (MobileCarrier.isSkGroup(this.carrier)
                        && slotIndex == 1 && this.cableInfo.countMainProducts() > 1 &&
                        this.cableInfo.hasDiscountInfo() && this.cableInfo
                        .getDiscount().getDiscountName()
                        .contains("온가족할인") && !this.cableInfo.hasPromoAt(0)
                        && !cableInfo.hasPromoAt(1)) {
                    this.showOnlineDiscountDialog();
                }

                updateFreeOffer(cableInfo.hasDiscountInfo() ? cableInfo.getDiscount().getDiscountName() : "");

                // KT state refreshes only when no main product remains but top products do.
                if (carrier == MobileCarrier.KT && !cableInfo.hasMainProducts()
                        && cableInfo.hasTopProducts()) {
                    this.refreshKtState();
                }

                if (bottomProduct != null) {
                    if (bottomProduct.getPeriodLabel() != null && bottomProduct
                            .getPeriodLabel().contains("기가익선"))
                        showCouponDialog(bottomProduct);
                }
            } else if (network == ServiceType2.TV) {
                cableInfo.setPair(slotIndex, mainProduct, bottomProduct, true);
                int newSlot = slotIndex;
                // newSlot ends as the last line whose right product code matches the chosen main
                // product and whose left code matches the bottom product's code. Two absent codes
                // count as a match, so when it differs from slotIndex the same pair now sits on
                // another line.
                for (int i = 0; i < this.cableInfo.getRightProducts().length; i++) {
                    Plan right = this.cableInfo.getRightProducts()[i];
                    Plan left = this.cableInfo.getLeftProducts()[i];
                    boolean sameMain = right != null && right.getProductCode() != null
                            && right.getProductCode().equals(mainProduct.getProductCode());
                    boolean sameBottom = !((left != null && left.getProductCode() != null
                            || bottomProduct != null && bottomProduct.getProductCode() != null)
                            && (left == null || left.getProductCode() == null
                            || !left.getProductCode().equals(bottomProduct.getProductCode())));
                    if (sameMain && sameBottom)
                        newSlot = i;
                }
                if (newSlot != slotIndex) {

                    if(!MobileCarrier.isSkGroup(this.carrier)){
                        String firstSlotMessage;

                        boolean condition1 = (this.cableInfo.getRightProducts()[newSlot] == null);
                        boolean condition2 = (this.cableInfo.getRightProducts()[slotIndex] == null);

                        // No message when both lines already hold the same product code, because
                        // nothing visibly moved.
                        if (!condition1 && !condition2 && this.cableInfo.getRightProducts()[newSlot].getProductCode().equals(this.cableInfo.getRightProducts()[slotIndex].getProductCode())) {
                        }else{
                            // Line numbers in the message are 1-based and name the later line
                            // first. slotIndex 2 and newSlot 0 give "3회선은 1회선보다 월정액이 낮거나 같아야…".
                            if (slotIndex > newSlot) {
                                firstSlotMessage = (slotIndex + 1) + "회선은 " + (newSlot + 1) + "회선보다 월정액이 낮거나 같아야 하므로 상품이 재정렬 됩니다.";
                            } else {
                                firstSlotMessage = (newSlot + 1) + "회선은 " + (slotIndex + 1) + "회선보다 월정액이 낮거나 같아야 하므로 상품이 재정렬 됩니다.";
                            }
                            ToastHelper.showAtOffset(ActCableDetail.activity, firstSlotMessage, Gravity.CENTER, Toast.LENGTH_LONG);
                        }

                    }else{
                        ToastHelper.showCentered(activity , "TV 상품이 재정렬되었습니다.");
                    }

                }
                if (slotIndex == 0) {
                    if (carrier == MobileCarrier.LG
                            && isBlankCable(mainProduct)) {
                        // Clear the following lines until a blank one is reached
                        for (int i = 1; i < 5; i++)
                            if (!isBlankCable(cableInfo.getLeftProduct(i)))
                                cableInfo.setLeftPair(i, null, null);
                            else
                                break;
                    }

                    if(carrier == MobileCarrier.KT && !isBlankCable(mainProduct) && !cableInfo.hasMainProducts()){
                        refreshKtState();
                    }
                    // ~ sk 조건 체크
                    if (MobileCarrier.isSkGroup(this.carrier)
                            && cableInfo.getCoupon() != null &&
                            !isBlankCable(mainProduct) ) {

                        // 요즘가족결합 shows its notice, then sets the coupon's bonus amount to 1000 and
                        // marks it active.
                        if(cableInfo.getCoupon().getCode().contains("요즘가족결합")){
                            BasicDialog plandialog = new BasicDialog(activity);
                            plandialog.setContent("'요즘가족결합'시\nIPTV 1,100원 할인 및 모바일 Btv 데이터팩(5,500원)이 제공됩니다.");
                            plandialog.setOkButton(null);
                            plandialog.show();

                            // 기본 요금/할인
                            ((ServicePlan) cableInfo.getCoupon()).setBonusAmount(1000);
                            // 프로모션 여부
                            ((ServicePlan) cableInfo.getCoupon()).setActive(true);
                        }else if(cableInfo.getCoupon().getCode().contains("알뜰한")){
                            // 할인 적용 조건 여부
                            ((InternetBundle)cableInfo.getCoupon()).setHasDiscount(mainProduct != null? true : false);
                        }

                    }
                }

                // Only SKT and SKB pass false as the sort flag; every other carrier passes true.
                cableInfo.updateByTypeWithSort(cableInfo.getRightProducts(),
                        cableInfo.getLeftProducts(), ServiceType2.TV,
                        carrier == MobileCarrier.SKT
                                || carrier == MobileCarrier.SKB ? false : true);

                if (MobileCarrier.isSkGroup(this.carrier)) {
                    // Without any top product an SK-group ServicePlan coupon is deactivated.
                    // Discount and base price are cleared only if discount text exists.
                    if (!cableInfo.hasTopProducts() && cableInfo.getCoupon() != null && cableInfo.getCoupon() instanceof ServicePlan){
                        ((ServicePlan) cableInfo.getCoupon()).setActive(false);
                        // 할인 초기화
                        if(!StringUtils.isEmpty(cableInfo.getDiscountText())){
                            cableInfo.clearDiscount();
                            cableInfo.clearBasePrice();
                        }
                    }


                    if (StringUtils.isEmpty(cableInfo.getCouponLabel()) && cableInfo.countLeftSlots() == 1 && slotIndex == 0 && !StringUtils.isEmpty(mainProduct.getProductCode())) {
                        refreshTvSlot();
                    }
                }


                // LGU+ 조건 체크
                if(carrier == MobileCarrier.LG){
                    // For the LG price-sum discount the coupon is active only if some right-side
                    // product's fee meets the LgYoDiscount minimum. Its selection is also reset to
                    // the first entry.
                    if(cableInfo.getDiscount() != null && PlanType.TYPE_PRICESUM == PlanType.findByName(cableInfo.hasDiscountInfo() ? cableInfo.getDiscount().getDiscountName() : "")) {
                        boolean hasBenefit = Arrays.stream(cableInfo.getRightProducts())
                                .anyMatch(item -> item != null && LgYoDiscount.meetsMinimum(item.getFee()));
                        if (cableInfo.getCoupon() != null && (cableInfo.getCoupon() instanceof ServicePlan)) {
                            ((ServicePlan) cableInfo.getCoupon()).setActive(hasBenefit);
                            ((ServicePlan) cableInfo.getCoupon()).setSelectedIndex(0);
                        }
                    }
                }

                if(carrier == MobileCarrier.Hello){
                    if(cableInfo.hasExtraProducts()){
                        // Assumes the first version product is non-null whenever extra products
                        // exist.
                        if(cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV){
                            if(!cableInfo.hasTopProducts()){
                                cableInfo.refreshTopNames(cableInfo.getTopNames());
                            }
                        }
                    }
                }
            }

            // NET, TV and other networks refresh here; the TELL/NET_TELL branch refreshes on its
            // own.
            refreshAll();
        }
    }

    static void updateTvPosition(ActCableDetail act, int a0, int b0, int c0) {
        act.updateDateLabel(a0, b0, c0);
    }

    private void requestYogumInfo(String idx , boolean check , PhoneSelectCallback cb, boolean cancellable ,
                                  boolean showDefaultMessage) {
        BaseServerClient p_yogum = new PlanResponseParser(activity,
                PlanResponseParser.ListType.YOGUM_VIEW, true) {

            @Override
            public void onResult(int id, ServerResult item) {
                PlanDetail2 result = null;
                // Only status "Y" yields a result, the first returned item with its selected flag
                // set to check. On any other status the callback receives null, and only the
                // network-failure message is shown.
                if (item.getStatus().equals("Y")) {
                    result = (PlanDetail2) item.getItems().get(0);
                    result.setSelected(check);
                } else{
                    if(item.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요."))
                        ToastHelper.showCentered(ActCableDetail.getHostActivity(), item.getMessage());
                }


                if (cb != null) {
                    try {
                        cb.onSelected(result);

                        // Relabels from the current discount name only when more than three cable
                        // items exist.
                        if(ActCableDetail.countCableItemsOf(ActCableDetail.this) > 3){
                            ActCableDetail.updateCableLabel(ActCableDetail.this, ActCableDetail.this.cableInfo.hasDiscountInfo() ? ActCableDetail.this.cableInfo.getDiscount().getDiscountName() : "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showCentered(ActCableDetail.getHostActivity(), "해당 단말기에 적용할 수 없는 요금제입니다.");
                    }
                }
            }

        };
        p_yogum.setParameter("p_idx", idx);
        p_yogum.setBusy(cancellable, showDefaultMessage);
    }

    private void addPriceRow(String nameTitle, String mFee/* Fee */,
                             LinearLayout parent, ServiceType2 t1, ArrayList addList, int idx,
                             boolean displayLabl, boolean paneSep, boolean addLink) {
        // The same network type is used for both type arguments.
        addPriceRowToLayout(nameTitle, mFee, parent, t1, t1, addList, idx, displayLabl, paneSep, addLink);
    }

    static void refreshSummary2(ActCableDetail act) {
        act.refreshCableSlots();
    }

    private View createDiscountView(String title, int money, boolean challange, boolean columnRed, boolean up100, boolean hasGigaPlan) {
        // up100 adds a tenth using integer division, and without a giga plan the amount is rounded
        // to the nearest 10 won. For example, 12,345 with up100 becomes 12,345 + 1,234 = 13,579,
        // which rounds to 13,580. Without up100 it rounds to 12,350.
        int m1 = up100 ? money + money / 10 : money;

        if(!hasGigaPlan){
            m1 = (int) (Math.round(m1 / 10f) * 10f);
        }

        // A money value of -1 means there is no amount: the amount text is hidden and the title
        // uses the no-amount colour.
        boolean noMoney = money == -1;
        View v0 = View.inflate(activity, R.layout.item_cable_discountinfo_price, null);

        ((TextView) v0.findViewById(R.id.tv_cable_discountinfo_info_title)).setText(title);

        // gray when there is no amount, pink for highlighted discounts, black otherwise
        int titleColorBy = noMoney ? -5592406 : (challange && columnRed) ? ContextCompat.getColor(activity, R.color.pink) : -16777216;
        ((TextView) v0.findViewById(R.id.tv_cable_discountinfo_info_title)).setTextColor(titleColorBy);

        ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content))
                .setText((challange ? "-" : "") + StringUtils.format("" + m1) + "원");
         ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content)).setTextColor(titleColorBy);

        ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content))
                .setVisibility(noMoney ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        v0.setLayoutParams(lp0);
        return v0;
    }

    private void addPriceRowToLayout(final String nameTitle, String mFee,
                                     LinearLayout parent, ServiceType2 t1, ServiceType2 networkType2,
                                     ArrayList addList, int idx, boolean displayLabl, boolean paneSep,
                                     boolean addLink) {
        // An empty list adds nothing, not even the row header.
        if (addList.size() > 0) {

            // items per row
            final int CNT = 5;

            addRowLayout(nameTitle, parent, CNT, paneSep);
            // Expects the row container just added by addRowLayout to be the second-to-last child
            // of parent.
            ViewGroup subContainer = (ViewGroup) parent
                    .getChildAt(parent.getChildCount() - 2);

            View buildLay;
            LinearLayout.LayoutParams layoutParam;

            buildLay =
                    createPriceView(t1, networkType2, idx,  mFee, addList,
                    addLink || displayLabl);

            // Zero width with weight 1 gives every item in a row an equal share.
            layoutParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // Each row holds CNT items. Items in positions 0–3 of a row get the all07 right margin
            // and the fifth gets none. With 9 children already present, 9 % 5 = 4, so the new item
            // closes its row without a margin.
            layoutParam.rightMargin = (subContainer
                    .getChildCount() % CNT < CNT - 1) ? getResources().getDimensionPixelSize(
                    R.dimen.all07) : 0;

            buildLay.setLayoutParams(layoutParam);
            subContainer.addView(buildLay);
        }
    }

    static void applyItem(ActCableDetail act, int a0, Plan3 B) {
        act.applyPlanItem(a0, B);
    }

    // Returns the index itself when its item has a summary, else the first index whose item has none
    private int findValidIndex( int preferredIndex) {
        // preferredIndex must lie within discountItems, or this throws.
        PlanDetail2 preferred = this.discountItems[preferredIndex];
        if (preferred != null && !StringUtils.isEmpty(preferred.getSummary())) {
            return preferredIndex;
        }
        // The preferred slot already failed the check and so qualifies itself. The loop therefore
        // returns the lowest empty slot, never an index above preferredIndex.
        for (int i = 0; i < discountItems.length; i++) {
            if (this.discountItems[i] == null
                    || StringUtils.isEmpty(this.discountItems[i]
                    .getSummary())) {
                return i;
            }
        }
        return preferredIndex;
    }
}
