package app.core.monkeysphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.plan.AddonPlan;

import app.dialog.CableChoiceDialog;
import app.dialog.IotListDialog;
import app.dialog.IotListFragment;
import app.dialog.NoticeDialog;
import app.dialog.PromotionDialog2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import app.benefit.MobileCarrier;
import app.util.BasicDialog;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.plan2.CableResultView;
import app.plan2.CartState;
import app.plan2.DiscountType;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.PlanInfo;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;

import app.api2.BaseServerClient;
import app.api2.ProductListParser;
import app.push.ContentSelectLogger;

public class ActCableDetail extends AuthActivity implements PlanPageHost {

    private static androidx.appcompat.app.c_2 dialog;
    CableResultView cableModel;
    MobileCarrier carrier;
    MobileCarrier otherCarrier;
    View[] userViews;
    CableResultView cctvRowAfter;
    PlanDetail2[] discountItems;
    View contentView;
    View bottomBar;
    View memoContainer;
    CableResultView resultModel;
    View cctvButton;
    EditText cableNameInput;
    LinearLayout noticeContainer;
    EditText cableNumberInput;
    ImageView checkIcon;
    boolean daepyoChecked;
    AutoCompleteTextView memoEdit;
    ImageView checkIcon2;
    boolean flagExtra;
    SeekBar seekBar;
    HeaderBar cableStatus;
    TextView sellerNameLabel;
    ImageView iconView;
    View cctvIotSwitch;
    ImageView signImage;
    ImageView iconView2;
    String memoText;
    CartState cableInfo;
    DetailNavigator cableView;
    UserFormController cablePresenter;
    ImageView iconView3;
    int[] cableCountsA;
    int[] basePrices2;
    int[] cableCountsCopyA;
    int[] cableCountsCopyB;
    int[] cableCountsCopyC;
    int[] cableCountsCopyE;
    int[] cablePricesCopyB;
    int[] cablePricesCopyC;
    int[] cablePriceIds;
    int[] cableBadgeIds;
    int[] cableHintIds;
    ArrayList tvItems;

    static void refreshView(ActCableDetail detail) {
        detail.updateView();
    }

    private void onDatePicked(DatePicker picker, int year, int month, int day) {
        updateDateLabel(year, month, day);
    }

    private void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Seller contact info from preference
            cableStatus.setContactInfo(PrefStore.getPref(dialog, "mName"), bundle.getString("bSellerPhone"));

            sellerNameLabel.setText(bundle.getString("bSellerName"));

            cableNumberInput.setText(bundle.getString("bCustomerPhone"));
            cableNameInput.setText(bundle.getString("bCustomer"));

            // Date of contract
            Calendar selectedDate;
            try {
                // Reads the contract date from the navigator's extras, not from the bundle. Any
                // failure, such as a missing bundle or the wrong type, falls back to the current
                // time.
                selectedDate = (Calendar) cableView.getPhoneExtras().getBundle("bSeller").getSerializable("bDate");
            } catch (Exception e) {
                selectedDate = Calendar.getInstance();
            }
            cablePresenter.setDate(selectedDate);

            // Sign path restoration
            String signPath = bundle.getString("bSignPath");
            if (signPath != null) {
                // The tag holds the sign image path for code that reads it back later.
                signImage.setTag(signPath.trim());
                File file = new File(signPath);
                Picasso.get().load(file).into(signImage);
            }
        }
    }

    static void refreshSummary(ActCableDetail detail) {
        detail.updateSummary();
    }

    private void showNoticeDialog(View view) {
        ArrayList<String> notices = new ArrayList<>();
        // Each notice row is a RelativeLayout whose text is its second child. The install notice
        // is skipped when empty, but the rows in the notice container are always added.
        String notice = ((TextView) ((RelativeLayout) findViewById(R.id.rl_cable_notice_install))
                .getChildAt(1)).getText().toString();
        if (!notice.equals("")) {
            notices.add(notice);
        }
        ViewGroup noticeContainer = (LinearLayout) findViewById(R.id.ll_detail_notice);
        for (int i = 0; i < noticeContainer.getChildCount(); i++) {
            notice = ((TextView) ((RelativeLayout) noticeContainer.getChildAt(i)).getChildAt(1)).getText().toString();
            notices.add(notice);
        }
        NoticeDialog dialog = new NoticeDialog();
        dialog.setNotices(notices);
        dialog.n2(f0(), NoticeDialog.class.getSimpleName());
    }

    private void setupLayout() {
        LinearLayout.LayoutParams params_pnl_cable_user_container =
                new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params_pnl_cable_user_container.rightMargin = getResources().getDimensionPixelSize(R.dimen.all07);
        findViewById(R.id.ll_cable_user_container).setLayoutParams(params_pnl_cable_user_container);

        for (int i = 0; i < userViews.length; i++) {
            userViews[i].setOnClickListener(new UserViewClickListener(i));
        }

        ViewGroup vg0 = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_mobile);

        //대표자와 가족 항목 제목 설정
        for (int i = 0; i < discountItems.length; i++) {
            // getChildAt returns null when there are fewer rows than discount items. The exception
            // is swallowed, so those titles are simply left unset.
            try {
                ((TextView) vg0.getChildAt(i).findViewById(R.id.tv_cable_discountinfo_item_title)).
                        setText((i == 0) ? "대표자" : "가족" + i);
            } catch (Exception e0) {
            }
        }
    }

    static androidx.appcompat.app.c_2 getActivity() {
        return dialog;
    }

    /**
     * 유선상담 소호전환버튼
     */
    private void toggleSohoMode(View bottomBar, View view) {
        // Logs the state before the switch, so "ON" means switching into SOHO.
        ContentSelectLogger.logSelectContent(dialog, "유선상담 소호전환 " +
                (cableInfo.isSoho() ? "OFF" : "ON"));

        // The view's selected state decides the new type: when it is selected the cart switches to
        // NORMAL, otherwise to SOHO. resetState then clears the consultation, as the confirmation
        // dialog warns.
        cableInfo.setCartType(!bottomBar.isSelected() ? ServiceType.SOHO : ServiceType.NORMAL);
        resetState();
    }

    private void setupMemoInput() {
        resizeCableContainers(false);
        findViewById(R.id.rl_detail_memo_container).setLayoutParams(createNoticeLayoutParams());

        findViewById(R.id.rl_detail_memo_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //inputPad 올라오게
                memoEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(memoEdit, 0);
            }
        });
        // Cleared after setup so the keyboard only opens when the memo area is tapped.
        memoEdit.clearFocus();
    }

    private void populateGroup(ViewGroup c, Plan[] itemPlans, int mode) {
        // Records the child count before anything is added. IoT hub items are inserted at this
        // position, so each new hub goes ahead of everything added in this call, including earlier
        // hubs.
        int iotCount = c.getChildCount();

        if (itemPlans != null && itemPlans.length != 0) {
            HashSet<String> smlist = new HashSet<>();
            for (Plan i0 : itemPlans) {
                if (i0 != null && !StringUtils.isEmpty(i0.getProductCode())) {

                    //Hello 요금 0원 셋탑 제외
                    if (carrier == MobileCarrier.Hello &&
                            i0.getNetwork() == ServiceType2.SETTOP &&
                            i0.getFee() == 0) {
                        continue;
                    }

                    // Items are de-duplicated by name, and the first plan with a given name wins.
                    if (!smlist.contains(i0.getName())) {
                        smlist.add(i0.getName());

                        int p2 = ((i0.getNetwork() != ServiceType2.IOT_HUB && i0.getNetwork() != ServiceType2.IOT_HUB_PACKAGE) ? c.getChildCount() : iotCount);
                        // The last argument is true whenever the container already holds a view,
                        // including views that existed before this call.
                        c.addView(createInfoItem(i0.getName(), i0.getSummary(), mode, c.getChildCount() > 0), p2);
                    }
                }
            }
        }
    }

    private void confirmModeSwitch(View view) {
        BasicDialog dialog1 = new BasicDialog(dialog);
        dialog1.setContent(cableInfo.isSoho() ? "일반 상담으로 전환하시겠습니까?" : "소호 상담으로 전환하시겠습니까?");
        dialog1.setWarning("전환 시 상담내용은 모두 초기화됩니다.");
        dialog1.setOkButton("예", view1 -> toggleSohoMode(view, view1));
        dialog1.setCancelButton("아니오", null);
        dialog1.show();
    }

    private void showDiscountDialog() {
        IotListFragment dialog2 = new IotListFragment(carrier);
        dialog2.setSelectedCctv(cableInfo.getTopProduct(0));
        dialog2.setSelectedHub(cableInfo.getExtraProduct(0));
        dialog2.setSelectedItems(cableInfo.getAddons());
        dialog2.setListener((mainPlan, addons2, internetPlan) -> applyDiscountSelection(mainPlan, addons2, internetPlan));
        dialog2.n2(f0(), IotListDialog.class.getSimpleName());
        // Runs as soon as the dialog is shown, before any choice is made. The selection callback
        // refreshes again.
        refreshAll();
    }

    private PlanInfo[] toModelArray(final Plan[] inArr) {
        PlanInfo[] outArr = new PlanInfo[inArr.length];
        for (int i = 0; i < inArr.length; i++) {
            // Every slot gets a PlanInfo, so the result has no nulls. Null plans and blank plans
            // become empty PlanInfo objects.
            outArr[i] = new PlanInfo();

            Plan i0 = inArr[i];
            if (i0 != null && !StringUtils.isEmpty(i0.getProductCode())) {
                outArr[i] = new PlanInfo(i0);
            }
        }
        return outArr;
    }

    private void applyDiscountSelection(Plan mainPlan, ArrayList addons2, Plan internetPlan) {
        cableInfo.setTopProduct(0, mainPlan, false);
        cableInfo.setAddons(addons2);
        cableInfo.setExtraProduct(0, internetPlan, false);
        refreshAll();
    }

    private void showNetworkDialog(final int index, String firstCategory, String firstMainIdx, ServiceType2 firstMainType, String firstSubIdx, ServiceType2 firstSubType, String firstWarning, String secondCategory, String secondMainIdx, ServiceType2 secondMainType, String secondSubIdx, ServiceType2 secondSubType, String secondWarning) {
        CableChoiceDialog.Builder dialog2 = new CableChoiceDialog.Builder(carrier, firstMainType, firstSubType);

        dialog2.setSecondMainType(secondMainType);
        dialog2.setSecondSubType(secondSubType);
        dialog2.setFirstMainIdx(firstMainIdx);
        dialog2.setFirstSubIdx(firstSubIdx);
        dialog2.setFirstCategory(firstCategory);
        dialog2.setSecondMainIdx(secondMainIdx);
        dialog2.setSecondSubIdx(secondSubIdx);
        dialog2.setSecondCategory(secondCategory);
        dialog2.setFirstWarning(firstWarning);
        dialog2.setSecondWarning(secondWarning);
        dialog2.setSohoType(cableInfo.getCartType());
        // Categories are hidden for Hello unless the cart's coupon has an extra carrier other than
        // Hello.
        dialog2.setShowCategory(carrier != MobileCarrier.Hello || (cableInfo.getCoupon() != null && ((AddonPlan) cableInfo.getCoupon()).getExtraCarrier() != MobileCarrier.Hello));

        if (carrier == MobileCarrier.Hello && firstMainType == ServiceType2.TV) {
            if (!cableInfo.hasMainProducts()) {
                // Replaces any warnings passed in by the caller when no main product has been
                // chosen yet.
                dialog2.setFirstWarning("※ TV 단독 가입 시 WiFi 신청을 원하시는 경우 우측 '헬로 tv WiFi'를 선택해주세요.");
                dialog2.setSecondWarning("※ TV 단독 가입 시 WiFi 신청을 원하시는 경우 우측 '헬로 tv WiFi'를 선택해주세요.");
            }
            dialog2.setFirstCheck(
                    !cableInfo.hasMainProducts(),
                    cableInfo.getVersionProduct(0) != null &&
                            cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
            dialog2.setSecondCheck(
                    !cableInfo.hasMainProducts(),
                    cableInfo.getVersionProduct(0) != null &&
                            cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
        }

        CableChoiceDialog dialog = dialog2.create();
        dialog.setListener((f12, listItem, listItem2, produceRightNetworkAfterRightSelected) -> onSubscriptionResult(index, f12, listItem, listItem2, produceRightNetworkAfterRightSelected));
        dialog.n2(f0(), CableChoiceDialog.class.getSimpleName());
    }

    private void updateDateLabel(final int y, final int m, final int d) {
        // The Korean text in the pattern is taken literally. Adding ASCII letters to the pattern
        // would turn them into pattern letters or make the pattern invalid.
        String format = "고객님의 유선상품 변경 가능일은 yyyy년 MM월 dd일부터 가능합니다.";
        DateFormat df = new SimpleDateFormat(format, Locale.KOREA);
        Calendar today = Calendar.getInstance();
        // Sets the day to 1, so any picked day in a month gives the same result. Calendar months
        // are 0-based.
        today.set(y, m, 1);

        // The change date is the first of the month 7 months later for Hello, and 10 months later
        // otherwise.
        int months = (carrier == MobileCarrier.Hello) ? 7 : 10;
        for (int i = 0; i < noticeContainer.getChildCount(); i++) {
            if (!(noticeContainer.getChildAt(i) instanceof RelativeLayout)) {
                continue;
            }
            TextView tv = (TextView) ((RelativeLayout) noticeContainer.getChildAt(i)).getChildAt(1);
            // A notice row is matched by two phrases that the formatted output also contains, so a
            // later pick rewrites the same row. Only the first matching row is changed.
            if (!tv.getText().toString().contains("고객님의 유선상품") || !tv.getText().toString().contains("부터 가능합니다.")) {
                continue;
            }
            today.add(Calendar.MONTH, months);
            tv.setText(df.format(today.getTime()));
            return;
        }
    }

    private void onSubscriptionResult(int index, androidx.fragment.app.e_2 fragment, Plan mainPlan, Plan planForOtherTab, boolean flagSelected) {
        // Records whether WIFI_TV was active before this selection is applied. The checks below
        // compare this against the new choice.
        boolean switchedA = (carrier == MobileCarrier.Hello && cableInfo.getVersionProduct(0) != null && cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
        if (!isSelectionValid(index, mainPlan, planForOtherTab, cableInfo.hasDiscountInfo() ? cableInfo.getDiscount().getCode() : "")) {
            return;
        }
        if (isBlankCable(mainPlan)) {
            // Dismissing here does not stop processing, so the dialog can be dismissed again
            // further down.
            fragment.Y1();
        }
        if (carrier == MobileCarrier.Hello) {
            if (mainPlan.getNetwork() == ServiceType2.TV && switchedA != flagSelected) {
                if (flagSelected) {
                    // Turning on WiFi for Hello TV loads the WiFi product list first. The fragment
                    // is handed to the loader, and this method returns without applying the
                    // selection or closing the dialog.
                    BaseServerClient loader = new WifiTvLoader(dialog, ProductListParser.ListMode.LIST, ServiceType2.WIFI, index, mainPlan, planForOtherTab, fragment);
                    loader.setParameter("tk_idx", MobileCarrier.toCode(carrier));
                    loader.setParameter("cd_model_type", ServiceType2.WIFI_TV.name());
                    loader.setBusy(true, true);
                    return;
                } else {
                    cableInfo.clearArray(cableInfo.getTopNames());
                }
            } else if (mainPlan.getNetwork() == ServiceType2.NET) {
                // Clearing the internet product while TV WiFi is active closes the dialog and
                // leaves the cart unchanged.
                if (StringUtils.isEmpty(mainPlan.getProductCode()) && switchedA) {
                    fragment.Y1();
                    return;
                } else if (!StringUtils.isEmpty(mainPlan.getProductCode()) && switchedA) {
                    ToastHelper.showCentered(dialog, "TV 단독 시 가입 가능한 '헬로 tv WiFi' 상품이 자동 해지되었습니다.");
                    cableInfo.clearArray(cableInfo.getTopNames());
                }
            }
        }

        onProductSelected(index, mainPlan, planForOtherTab);
        fragment.Y1();
    }

    private void confirmExit2() {
        new BasicDialog(dialog).setContent("이전 페이지로 돌아가시겠습니까?")
                .setOkButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCancelButton(null)
                .show();
    }

    private void checkDateChanged() {
        UserFormController cablePresenter = this.cablePresenter;
        if (cablePresenter == null) {
            return;
        }

        Calendar selected = cablePresenter.getSelectedDate();
        Calendar today = Calendar.getInstance();

        // Only the calendar day is compared, and the selected date is moved back to today. The
        // toast is posted 150 ms later on the main looper.
        if (selected.get(Calendar.YEAR) != today.get(Calendar.YEAR) ||
                selected.get(Calendar.MONTH) != today.get(Calendar.MONTH) ||
                selected.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)
        ) {
            this.cablePresenter.setDate(Calendar.getInstance());

            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(() -> showResetToast(), 150L);
        }
    }

    private void applyCouponChange(Plan product, DiscountType couponChange) {
        product.setDiscountType(couponChange);
        refreshAll();
    }

    private void showCouponDialog(final Plan product) {
        PromotionDialog2 dialog = new PromotionDialog2(product.getName());
        dialog.setOnAfterPromotion(couponChange -> applyCouponChange(product, couponChange));
        dialog.n2(f0(), PromotionDialog2.class.getSimpleName());
    }

    private void addRowLayout(String title, ViewGroup row2, int columns, boolean lastItem) {
        int i;
        if (row2.getChildCount() > 0) {
            // Children alternate between a row and its divider, so the child at count - 2 is the
            // last row. i is how many cells that row holds, modulo the column count.
            i = ((ViewGroup) row2.getChildAt(row2.getChildCount() - 2)).getChildCount() % columns;
        } else {
            i = -1;
        }
        // Starts a new row when there is none yet, when the last row is full, or when this is the
        // last item and exactly one slot is left in the current row.
        if (row2.getChildCount() == 0 || i == 0 || (lastItem && columns - i == 1)) {
            int padding = getResources().getDimensionPixelSize(R.dimen.all10);
            LinearLayout row = new LinearLayout(dialog);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            if (row2.getChildCount() % columns > 0) {
                params.setMargins(0, padding / 3, 0, 0);
            }
            row.setLayoutParams(params);
            row.setPadding(padding, padding / 2, padding, getResources().getDimensionPixelSize(R.dimen.all07));
            row.setWeightSum(columns);
            // The row and its divider are added as a pair, which keeps the count - 2 lookup above
            // pointing at a row.
            row2.addView(row);

            ImageView divider = new ImageView(dialog);
            divider.setBackgroundColor(0xffeaeaea);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1,
                    getResources().getDimensionPixelSize(R.dimen.all03));
            params2.topMargin = padding / 3;
            params2.leftMargin = padding;
            params2.rightMargin = padding;
            divider.setLayoutParams(params2);
            row2.addView(divider);
        }
    }

    private void onApplyClick(View v) {
        cableInfo.setFlagB(true);
        refreshAll();
    }

    private void showProductDiscountDialog(ArrayList list, ArrayList list2) {
        IotListDialog.IotListDialogBuilder builder = new IotListDialog.IotListDialogBuilder(carrier, cableInfo.getCartType());
        builder.setLists(list, list2);
        IotListDialog listDialog = builder.build();
        listDialog.setSelectionListener(new IotListDialog.SelectionListener() {
            @Override
            public void onConfirm(ArrayList list3, ArrayList list4) {
                // A null list from the dialog means the selection was cleared.
                if (list3 == null) {
                    cableInfo.clearList(cableInfo.getSubscriptions());
                } else {
                    cableInfo.setSubscriptions(list3);
                }
                if (list4 == null) {
                    cableInfo.clearList(cableInfo.getServices());
                } else {
                    cableInfo.setServices(list4);
                }
                // Changing these lists resets all manually entered promotion values to zero and
                // tells the user to enter them again.
                if (cableInfo.getSubscriptionDiscount() > 0 || cableInfo.getTotalCount() > 0) {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "수동입력된 프로모션할인이 초기화되었습니다. 재설정해주세요.");
                    cableInfo.setRowCount(0);
                    cableInfo.setSubscriptionCount(0);
                    cableInfo.setExtraValue(0);
                    cableInfo.setTotalCount(0);
                }
                refreshAll();
            }
        });
        listDialog.n2(f0(), IotListDialog.class.getSimpleName());
    }

    /**
     * @param bCalcMonth  true면 getMonths(), false면 getLumpSum() 값을 합산
     * @param addVAT      부가세(10%) 추가여부
     * @param useRemain   remain 값보다 큰 비용은 remain 값으로 제한
     * @param remain      항목별 상한 값
     * @param serviceType CCTV면 기간 정보가 있는 항목에서 합계에 getSortOrder()를 곱함
     */
    private int calculateTotal(boolean bCalcMonth, boolean addVAT, boolean useRemain, int[] remain, ServiceType2 serviceType, Plan... productInfos) {
        int total = 0; // 비용
        for (int i = 0; i < productInfos.length; i++) {
            // Null entries and entries with a blank product code add nothing and never trigger the
            // CCTV multiplier.
            if (productInfos[i] == null || StringUtils.isEmpty(productInfos[i].getProductCode())) {
                continue;
            }
            int cost = bCalcMonth ? productInfos[i].getMonths() : productInfos[i].getLumpSum();
            if (useRemain) {
                // Caps each cost at its own limit. A cost of 30000 with remain[i] of 25000 adds
                // 25000. remain is indexed by position in productInfos, so it must be at least as
                // long, and skipped entries still use up their index.
                cost = (remain[i] - cost < 0) ? remain[i] : cost;
            }
            total += cost;
            if (serviceType == ServiceType2.CCTV) {
                // Multiplies the running total, not just this item's cost, so earlier items are
                // scaled too. Costs 1000 then 2000, with the second item having period text and
                // sort order 3, give (1000 + 2000) * 3 = 9000.
                total *= !StringUtils.isEmpty(productInfos[i].getPeriodText()) ? productInfos[i].getSortOrder() : 1;
            }
        }
        if (addVAT) {
            // Adds 10% VAT using integer division, which truncates. A total of 12345 becomes 12345
            // + 1234 = 13579.
            total = total + total / 10;
        }
        return total;
    }

    private void onSkipClick(View view) {
        cableInfo.setFlagB(false);
        refreshAll();
    }

    private void showOnlineDiscountDialog() {
        BasicDialog basicDialog = new BasicDialog(getHostActivity());
        // Cannot be cancelled, so the user must choose either to apply or to skip.
        basicDialog.setCancelable(false);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("온가족할인 2번째 인터넷 회선 할인은");
        sb.append("\n1회선 인터넷 명의자 외 결합 구성원 명의의 인터넷에 결합할인이 가능합니다.");
        sb.append("\n2회선 인터넷에 온가족 할인을 적용 하시겠습니까?");
        sb.append("\n(1회선 명의자와 동일한 경우 미적용 선택)");

        String colorVal = "결합 구성원 명의의 인터넷";
        // colorVal must stay a substring of the message. If it is not found, indexOf returns -1
        // and setSpan throws.
        int startIdx = sb.toString().indexOf(colorVal);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)),
                startIdx, startIdx + colorVal.length(), 0);

        basicDialog.setContent(sb);
        // Sets the dialog width to 70% of the screen width.
        basicDialog.setWindowWidth((int) (StringUtils.getScreenWidth(getWindowManager()) * 0.7));

        basicDialog.setOkButton("적용", view -> onApplyClick(view));
        basicDialog.setCancelButton("미적용", view -> onSkipClick(view));
        basicDialog.show();
    }
}
