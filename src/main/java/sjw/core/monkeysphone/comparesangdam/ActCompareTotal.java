/*
 * Comparison screen where each slot holds one PhonePlan made of a carrier, a device and a plan,
 * and shows its prices. Slots are filled from intent extras through loadFromIntent and
 * SpecLoadTask, or by hand through CompareClickListener and the device and plan list dialogs.
 * These routes end in loadCompareItems, whose createCallback callback writes the plan detail into
 * the current slot. Most handlers act on getCurrentIndex rather than a passed index, so it must
 * name the right slot before a dialog or request starts. customizeFlags runs parallel to the items
 * and is saved, cleared and passed on with them.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.api2.PhoneListLoader;

import app.benefit.MobileCarrier;

import callback.PhoneSelectCallback;

import com.squareup.picasso.Picasso;

import app.dialog.BaseDialogFragment;

import app.list2.PhoneListFragment;
import app.list2.YogumListFragment;

import app.plan2.DeviceType;
import app.plan2.ListType;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.ExtraInfo;
import app.plan2.Plan3;
import app.plan2.PlanOption2;

import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;

import spec.ui.SpecPrintFragment;

import app.util.BasicDialog;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

public class ActCompareTotal extends CompareActivity {

    /**
     * Set in onCreate and nulled in onDestroy; getActivity and getCurrentActivity both return it,
     * and the helper tasks use it as Context and for toasts.
     */
    private static Activity currentActivity;
    /**
     * One flag per slot marking a customizable plan, sized by getItemCount when the object is
     * built. It is set from plan data, written by saveState and sent to ActMobileDetail.
     */
    boolean[] customizeFlags = new boolean[getItemCount()];

    static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Keys carry the slot index, so index 1 gives "phonecompare1", "phonecompare_img1" and
     * "phonecompare_iscustomize1", the same names saveState and loadFromIntent use.
     */
    public static Bundle createCompareBundle(Activity previousActivity, PhonePlan phonePlanInfo, String imgUrl, boolean customize, int index) {

        Bundle arguments = new Bundle();
        arguments.putString("previousActivity", previousActivity.getClass().getSimpleName());
        arguments.putParcelable("phonecompare" + index, phonePlanInfo);
        arguments.putString("phonecompare_img" + index, imgUrl);
        arguments.putBoolean("phonecompare_iscustomize" + index, customize);
        return arguments;
    }

    /**
     * Callback target for loadCompareItems. A null detail becomes an empty PlanDetail2. The
     * customize flag is true when the summary contains either of two keywords, and that value is
     * copied into the detail's selected state before the detail is stored in the current slot.
     */
    private void onDetailResult(boolean showDialog, PlanDetail2 detailInfo) {
        if (detailInfo == null) {
            detailInfo = new PlanDetail2();
        }
        customizeFlags[getCurrentIndex()] = detailInfo.getSummary().contains("맞춤형") || detailInfo.getSummary().contains("선택형");
        detailInfo.setSelected(customizeFlags[getCurrentIndex()]);

        new PhonePlan((PhonePlan) getItem(getCurrentIndex()));
        PhonePlan newInfo = (PhonePlan) getItem(getCurrentIndex());
        newInfo.setPlanInfo(detailInfo);

        resetItemView(getCurrentIndex());

        // The plan is recalculated for the new detail, and any point or cash discount it released
        // is announced.
        showDiscountChange(getCurrentIndex());

        // The plan list reopens when the caller asks for it or when the detail came back without a
        // description.
        if (showDialog || StringUtils.isEmpty(detailInfo.getDescription())) {
            showYogumDialog(newInfo.getCarrier(), newInfo.getHomeCarrier(), newInfo.getDeviceName(), newInfo.getPlanCodeText());
        }
    }

    @Override
    public Bundle buildResultExtras(String className) {

        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // Only the target screen's data is added to the intent's own extras. ActCompareSpec gets
        // spec extras, and slots without a spec are skipped. ActCompareYogum gets plan extras with
        // a fixed 24. Empty slots add nothing.
        for (int i = 0; i < getItemCount(); i++) {
            PhonePlan plan = (PhonePlan) getItem(i);
            if (plan != null) {
                if (className.equals(ActCompareSpec.class.getName())) {
                    if (plan.getExtraInfo() != null) {
                        arguments.putAll(ActCompareSpec.createArguments(new ExtraInfo(plan.getExtraInfo()), 0, i));
                    }
                } else if (className.equals(ActCompareYogum.class.getName())) {
                    PhonePlan currentItem = (PhonePlan) getItem(i);
                    arguments.putAll(ActCompareYogum.createCompareArguments(currentItem.getCarrier(),
                            currentItem.getHomeCarrier(), new PlanDetail2(currentItem.getPlanInfo()),
                            currentItem.getDiscountMode(), 24, i));
                }
            }
        }
        return arguments;

    }

    /**
     * The returned callback captures showDialog. Its detail goes to onDetailResult for whichever
     * slot is current when it runs.
     */
    protected PhoneSelectCallback createCallback(boolean showDialog) {
        return (selected) -> onDetailResult(showDialog, selected);
    }

    /**
     * Rebuilds a slot from the intent's plan without a server lookup; loadFromIntent uses it as
     * the fallback.
     */
    private void handleYogumResult(String prevActivity, PhonePlan phoneInfo, int index, Intent newIntent) {

        boolean requirePhoneSelection = prevActivity.equals(ActCompareSpec.class.getSimpleName()) && StringUtils.isEmpty(phoneInfo.getDeviceOption());

        boolean requireYogumSelection = prevActivity.equals(ActCompareYogum.class.getSimpleName()) && StringUtils.isEmpty(phoneInfo.getPlanDisplayCode());

        // Example: a plan from ActCompareSpec with no device option is stored as received. A plan
        // from ActCompareYogum with a display code keeps its plan, but its device, spec, amounts
        // and image are reset, with 24 months and no payment type. A plan from any other sender
        // keeps only its device, title and spec.
        if (!requirePhoneSelection && !requireYogumSelection) {

            PhonePlan phonePlan;
            if (prevActivity.equals(ActCompareYogum.class.getSimpleName())) {
                phonePlan = new PhonePlan(phoneInfo);
                phonePlan.setContractMonths(24);
                phonePlan.setDiscountType(PaymentType.NONE);
                phonePlan.setDevice(new PlanOption2());
                phonePlan.setExtraInfo(null);
                phonePlan.setAmountValue(0);
                phonePlan.setPrimaryPrice(0);
                loadPhoneImage(index, null);
            } else {
                phonePlan = new PhonePlan();
                phonePlan.setDevice(phoneInfo.getDevice());
                phonePlan.setTitle(phoneInfo.getDevice().getSeriesName());
                phonePlan.setExtraInfo(phoneInfo.getExtraInfo());
                loadPhoneImage(index,
                        newIntent.getStringExtra("phonecompare_img" + index));
            }
            setItem(phonePlan, index);
            resetItemView(index);

        } else {
            // This branch stores the plan and its image but does not redraw the slot.
            setItem(phoneInfo, index);
            loadPhoneImage(index, newIntent.getStringExtra("phonecompare_img" + index));
            customizeFlags[index] = phoneInfo.hasPremium();
        }
    }

    /**
     * Callback for SpecLoadTask's chain: a null detail falls back to the local rebuild, and
     * otherwise the intent's plan is stored, redrawn and checked for released discounts.
     */
    private void handleYogumFallback(Runnable mismatchHandler, int index, Intent newIntent, PhonePlan phoneInfo, PlanDetail2 selected) {
        if (selected == null) {
            mismatchHandler.run();
        } else {
            loadPhoneImage(index, newIntent.getStringExtra("phonecompare_img" + index));
            setItem(phoneInfo, index);
            resetItemView(index);
            showDiscountChange(index);
        }
    }

    /**
     * Shows a slot's device image and hides the empty-slot placeholder on every path.
     */
    protected void loadPhoneImage(int index, String url) {
        final ViewGroup vg = getGroupViews()[index];
        ImageView iv = vg.findViewById(R.id.iv_compare_img);

        // A null or empty url blanks the image, and the marker string shows the not-registered
        // drawable. Both paths clear the tag. A real url is loaded with Picasso and kept in the
        // tag, which saveState writes out.
        if (StringUtils.isEmpty(url) || url.equals("_spec_img_not_registered")) {
            if (StringUtils.isEmpty(url)) {
                iv.setImageBitmap(null);
            }
            else {
                iv.setImageResource(R.drawable.img_not_registered);
            }
            iv.setTag(null);
        } else {
            // 뷰 폭이 아직 계산되지 않았을 때를 위해 최소 크기를 둠
            int width = Math.max(iv.getWidth(), 700);
            // Example: a view still 0 px wide loads a 700 x 700 image, and a view 1080 px wide
            // loads 1080 x 1080.
            Picasso.get().load(url)
                    .resize(width, width).centerInside().into(iv);
            iv.setTag(url);
        }
        vg.findViewById(R.id.iv_compare_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    protected String getPreviousActivity() {
        return ActCompareTotal.class.getSimpleName();
    }

    protected void showPlanPicker(MobileCarrier mainCarrier, MobileCarrier mvnoTelecom) {
        // 단말 리스트 부터 표시하도록
        PhoneListFragment.PhoneListFactory builder2 = new PhoneListFragment.PhoneListFactory(mainCarrier, mvnoTelecom, ListType.LIST_PHONE);
        // The current slot's device model goes to the list factory, or null for an empty slot.
        PhonePlan phonePlan = (PhonePlan) getItem(getCurrentIndex());
        builder2.setMobileModel(phonePlan == null ? null : phonePlan.getDeviceModel());
        PhoneListFragment listFragment = (PhoneListFragment) builder2.create();
        listFragment.setResultCallback((r) -> handleSpecResult(r));
        listFragment.show(getSupportFragmentManager(), PhoneListFragment.class.getSimpleName());

    }
    /**
     * Result of the device list for the current slot. A null result empties the slot. Otherwise
     * the carrier pair and months are kept, the slot is cleared when the change makes its plan
     * invalid, and the new device is stored before PhoneLoadTask fetches its spec.
     */
    private void handleSpecResult(Object r)
    {
        PlanOption2 phoneInfo = (PlanOption2) r;

        setGroupFlag(true, getCurrentIndex());
        if (r == null) {
            clearItem(getCurrentIndex());
            resetItemView(getCurrentIndex());
        } else {
            PhonePlan newInfo = (PhonePlan) getItem(getCurrentIndex());
            if (newInfo == null) {
                newInfo = new PhonePlan();
            }
            MobileCarrier mo = newInfo.getCarrier();
            MobileCarrier mv = newInfo.getHomeCarrier();
            int months = newInfo.getContractMonths();
            // 계약기간
            if (StorageUtils.isExcludedModel(phoneInfo.getModelName())) {
                // Excluded models allow only 24, 12, 6 or 0 months, and any other value becomes
                // 24: 36 gives 24, while 12 stays 12. Other models change only 48 to 24, and only
                // when isOptional is false.
                months = months != 24 && months != 12 && months != 6 && months != 0 ? 24 : months;
            } else {
                months = months == 48 && !phoneInfo.isOptional() ? 24 : months;
            }
            DeviceType originNetworkType = newInfo.getDeviceCategory();
            DeviceType newNetworkType = phoneInfo.getNetworkType();
            String origin = newInfo.getDeviceName();
            String thisDetail = newInfo.getPlanDetail();
            // A slot with no device name counts as having no original item, which forces a clear.
            // originModel is false only when the old name and plan contain all three substrings.
            boolean originItem = origin != null;
            // SD-B190 단말에 ZEM 라이트 요금제가 담겨 있던 경우
            boolean originModel = !originItem || !origin.contains("SD-B190") || !thisDetail.contains("ZEM") || !thisDetail.contains("라이트");
            // SD-B190 이 아니던 단말을 SD-B190 으로 바꾸는 경우
            boolean newModel = originItem && !origin.contains("SD-B190") && phoneInfo.getModelName().contains("SD-B190");
            // 기존 단말과 새 단말의 네트워크 종류가 다르거나 새 단말이 5G 인 경우
            boolean dataCodeReset = (originNetworkType != newNetworkType) || newNetworkType == DeviceType.PHONE5G;
            // 미확인 단말과 같은 세대 단말 사이의 교체는 초기화하지 않음
            if ((originNetworkType == DeviceType.UNKNOWN_4G && newNetworkType == DeviceType.PHONE4G)
                    || (originNetworkType == DeviceType.PHONE4G && newNetworkType == DeviceType.UNKNOWN_4G)
                    || (originNetworkType == DeviceType.UNKNOWN_5G && newNetworkType == DeviceType.PHONE5G)
                    || (originNetworkType == DeviceType.PHONE5G && newNetworkType == DeviceType.UNKNOWN_5G)) {
                dataCodeReset = false;
            }

            // Example: PHONE4G to PHONE5G sets dataCodeReset and clears, and so does PHONE5G to
            // PHONE5G because the target is 5G. UNKNOWN_4G to PHONE4G is excused by the check
            // above and keeps the plan.
            boolean clearItem = !originModel || !originItem || newModel || dataCodeReset;

            if (clearItem) {
                clearItem(getCurrentIndex());
            }

            // The carrier pair and months were read before clearItem and are written back after
            // it, so they survive a clear.
            newInfo.setCarrier(mo);
            newInfo.setHomeCarrier(mv);
            newInfo.setContractMonths(months);
            newInfo.setDevice(phoneInfo);
            newInfo.setTitle(phoneInfo.getSeriesName());
            setItem(newInfo, getCurrentIndex());
            // clearItem tells PhoneLoadTask whether it may reload the old plan, and the old
            // network type lets it detect a type change.
            ActCompareTotal$PhoneLoadTask task = new ActCompareTotal$PhoneLoadTask(this, currentActivity, PhoneListLoader.RequestMode.DANMAL_VIEW, true, clearItem, phoneInfo,
                    originNetworkType);
            task.setParameter("ps_idx", newInfo.getDeviceOption());
            task.setBusy(true, true);
        }
    }

    /**
     * Opens the plan list for the carrier pair and device with the current plan code preselected;
     * handleYogumSelected applies the pick to the current slot.
     */
    protected void showYogumDialog(MobileCarrier agreementTelecom, MobileCarrier mvnoTelecom, String modelName, String planDispalyCode) {
        YogumListFragment.YogumListBuilder builder = new YogumListFragment.YogumListBuilder(agreementTelecom, mvnoTelecom, ListType.LIST_YOGUM);
        builder.setMobileModel(modelName);
        builder.setSelectedPlanCode(planDispalyCode);
        YogumListFragment yogumListFragment = (YogumListFragment) builder.create();
        yogumListFragment.setResultCallback((r) -> handleYogumSelected(r));
        yogumListFragment.show(getSupportFragmentManager(), YogumListFragment.class.getSimpleName());
    }

    private void handleYogumSelected(Object r)
    {
        Plan3 selected = (Plan3) r;
        // The customize flag follows the pick's selected state before loading; onDetailResult
        // later recomputes it from the loaded detail's summary.
        customizeFlags[getCurrentIndex()] = selected.isSelected();
        PhonePlan plan = (PhonePlan) getItem(getCurrentIndex());
        loadCompareItems(plan.getCarrier(), plan.getHomeCarrier(), plan.getDeviceName(),
                selected.getName(), selected.isSelected(), selected.getFormattedCount(), createCallback(false));
    }

    /**
     * Title and device price, both blank for an empty slot.
     */
    private void bindPriceViews(ViewGroup vg, PhonePlan plan) {
        ((TextView) vg.findViewById(R.id.tv_compare_name)).setText(plan == null ? "" : plan.getTitle());
        ((TextView) vg.findViewById(R.id.tv_compare_factoryprice)).setText(plan != null ? formatPriceNoSign(plan.getDevicePrice()) : "");
    }

    private void bindTelecomView(ViewGroup viewGroup, PhonePlan newInfo) {
        View tvCompareTelecom = viewGroup.findViewById(R.id.tv_compare_telecom);
        ImageView ivCompareTelecom = viewGroup.findViewById(R.id.iv_compare_telecom);

        // A slot without a plan or carrier shows the text placeholder instead of a logo. SKT uses
        // its own logo. SKT and LG logos scale to 0.8, KT to 0.9, and others to 1.
        boolean empty = newInfo == null || newInfo.getCarrier() == null;
        if (empty) {
            ivCompareTelecom.setImageBitmap(null);
            ivCompareTelecom.setScaleX(1);
            ivCompareTelecom.setScaleY(1);
        } else {
            if (newInfo.getCarrier() == MobileCarrier.SKT) {
                ivCompareTelecom.setImageResource(R.drawable.ic_logo_skt_tworld);
            } else {
                ivCompareTelecom.setImageResource(newInfo.getCarrier().getLogoRes());
            }
            if (newInfo.getCarrier() == MobileCarrier.SKT || newInfo.getCarrier() == MobileCarrier.LG) {
                ivCompareTelecom.setScaleX(0.8f);
                ivCompareTelecom.setScaleY(0.8f);
            } else if (newInfo.getCarrier() == MobileCarrier.KT) {
                ivCompareTelecom.setScaleX(0.9f);
                ivCompareTelecom.setScaleY(0.9f);
            } else {
                ivCompareTelecom.setScaleX(1);
                ivCompareTelecom.setScaleY(1);
            }
        }

        tvCompareTelecom.setVisibility(empty ? View.VISIBLE : View.GONE);
        ivCompareTelecom.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void bindPlanViews(ViewGroup vg, PhonePlan plan) {
        TextView tvCompareYogumname = vg.findViewById(R.id.tv_compare_yogumname);
        // A null plan blanks every price field and restores the installment title's text and
        // colour.
        if (plan == null) {
            ((TextView) vg.findViewById(R.id.tv_compare_gongsi)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_pointdis)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_cash)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_halwon_title)).setText("할부원금");
            ((TextView) vg.findViewById(R.id.tv_compare_halwon_title)).setTextColor(0xff333333);
            ((TextView) vg.findViewById(R.id.tv_compare_halwon)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_halwon)).setText("");
            tvCompareYogumname.setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_yogumprice)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_choice_dis)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_choice_dis_detail)).setText("");
            ((TextView) vg.findViewById(R.id.tv_compare_total_price)).setText("");
        } else {
            // A CHOICE plan shows zero subsidy. Otherwise a price marker shows a fixed text in
            // place of the computed subsidy.
            if (plan.isChoicePlan()) {
                ((TextView) vg.findViewById(R.id.tv_compare_gongsi)).setText("0원");
            } else {
                String msg = plan.hasPriceMarker() ? "확인불가" : formatPrice(plan.calcActivePrice(plan.isGongsi(), false), true);
                ((TextView) vg.findViewById(R.id.tv_compare_gongsi)).setText(msg);
            }
            ((TextView) vg.findViewById(R.id.tv_compare_pointdis)).setText(formatPrice(plan.calcPointAmount(), true));
            ((TextView) vg.findViewById(R.id.tv_compare_cash)).setText(formatPriceNoSign(plan.getCashAmount()));
            // The point or cash title turns pink when that full-payment type is set and
            // getMonthlyAmount is 0.
            int pinkColor = ResourcesCompat.getColor(getResources(), R.color.pink, null);
            int textColor = ResourcesCompat.getColor(getResources(), R.color.gray333, null);
            ((TextView) vg.findViewById(R.id.tv_compare_pointdis_title)).setTextColor(plan.getPaymentType() == PaymentType.POINT && plan.getMonthlyAmount() == 0 ? pinkColor : textColor);
            ((TextView) vg.findViewById(R.id.tv_compare_cash_title)).setTextColor(plan.getPaymentType() == PaymentType.CASH && plan.getMonthlyAmount() == 0 ? pinkColor : textColor);
            ((TextView) vg.findViewById(R.id.tv_compare_halwon)).setText(formatPriceNoSign(plan.newCalculator().getPayment()));

            String planDetail = plan.getPlanDetail();
            float txt6 = getResources().getDimensionPixelSize(R.dimen.text_compare_content);
            // Height is read before the text changes and set back afterwards, so the box keeps its
            // size while the text auto-sizes between text05 and text_compare_content in 2 px
            // steps.
            int height = tvCompareYogumname.getHeight();
            tvCompareYogumname.setText(planDetail);

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCompareYogumname, getResources().getDimensionPixelSize(R.dimen.text05), (int) txt6, 2, 0);

            tvCompareYogumname.setHeight(height);

            TextView tvCompareYogumprice = vg.findViewById(R.id.tv_compare_yogumprice);
            // Plan price, then the monthly extra fee, then its contract total: 24 months at 25000
            // shows 600000. The total line is visible only for CHOICE plans.
            tvCompareYogumprice.setText(formatPriceNoSign(plan.getPlanPrice(true)));
            ((TextView) vg.findViewById(R.id.tv_compare_choice_dis)).setText(formatPrice(plan.calcExtraFee(true, true), true));
            ((TextView) vg.findViewById(R.id.tv_compare_choice_dis_detail)).setText("(총 -" + formatPriceNoSign(plan.getContractPeriod() * plan.calcExtraFee(true, true)) + ")");

            vg.findViewById(R.id.tv_compare_choice_dis_detail).setVisibility(plan.isChoicePlan() ? View.VISIBLE : View.GONE);
            ((TextView) vg.findViewById(R.id.tv_compare_total_price)).setText(formatPriceNoSign(plan.calcMonthlyTotal(true, true, true)));

        }

        int txt6 = getResources().getDimensionPixelSize(R.dimen.text_compare_content);
        TextView tvVoice = vg.findViewById(R.id.tv_compare_voice);
        TextView tvSms = vg.findViewById(R.id.tv_compare_sms);
        TextView tvData = vg.findViewById(R.id.tv_compare_data);

        // Voice, SMS and data lines show only when the plan has a display code. Text sizes are set
        // on both paths, so leaving the smaller size does not stick.
        if (plan == null || StringUtils.isEmpty(plan.getPlanDisplayCode())) {
            tvVoice.setVisibility(View.GONE);
            tvVoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt6);
            tvVoice.setText("");

            tvSms.setVisibility(View.GONE);
            tvSms.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt6);
            tvSms.setText("");

            tvData.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt6);
            tvData.setText("미적용");
            tvData.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {

            tvVoice.setVisibility(View.VISIBLE);
            // The detail lines use 85 percent of the content size, truncated: 40 px gives 34 px.
            tvVoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (txt6 * 0.85f));
            tvVoice.setText(plan.getVoiceText());

            tvSms.setVisibility(View.VISIBLE);
            tvSms.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (txt6 * 0.85f));
            tvSms.setText(plan.getMessageText());

            tvData.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (txt6 * 0.85f));
            tvData.setText(plan.getDataText());
            tvData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_free_data, 0, 0, 0);

        }
    }

    private void goToDetail(PhonePlan plan, int pos, View view) {
        // An open detail screen is finished before the new one starts.
        if (ActMobileDetail.getCurrentActivity() != null) {
            ActMobileDetail.getCurrentActivity().finish();
        }
        ActMobileDetail.IntentBuilder compareBuilder = new ActMobileDetail.IntentBuilder(plan.getCarrier(), plan.getHomeCarrier());
        compareBuilder.setPhoneModelIdx(plan.getDeviceCode());
        compareBuilder.setYogumIdx(plan.getPlanDisplayCode());
        compareBuilder.setDiscountModeType(plan.getDiscountMode());
        compareBuilder.setHalbuMonth(plan.getMonthlyAmount());
        compareBuilder.setCustomizeYogum(customizeFlags[pos]);
        compareBuilder.setYakjungMonth(plan.getContractPeriod());
        // Free SMS text is passed only for customizable plans.
        if (customizeFlags[pos]) {
            compareBuilder.setFreeSms(plan.getMessageText());
        }
        compareBuilder.setPointDiscount(plan.calcPointAmount());
        compareBuilder.setCashDiscount(plan.getCashAmount());
        compareBuilder.setDirectPayType(plan.getPaymentType());
        compareBuilder.setActivity(ActCompareTotal.class.getSimpleName());
        startActivity(compareBuilder.toIntent(currentActivity));
    }

    @Override
    protected void onDetailItem(int pos) {

        setCurrentIndex(pos);

        final PhonePlan plan = (PhonePlan) getItem(pos);

        // Carrier, device and plan are checked in that order; the first missing one is reported
        // and nothing opens.
        if (plan == null || plan.getCarrier() == null) {
            ToastHelper.showCentered(getCurrentActivity(), "통신사를 선택해주세요");
            return;
        } else if (StringUtils.isEmpty(plan.getTitle())) {
            ToastHelper.showCentered(currentActivity, "단말기를 선택해주세요");
            return;
        } else if (StringUtils.isEmpty(plan.getPlanDetail())) {
            ToastHelper.showCentered(currentActivity, "요금제를 선택해주세요");
            return;
        }
        BasicDialog dlg = new BasicDialog(currentActivity);
        dlg.setContent("무선상담 페이지로 이동하시겠습니까?");

        // The detail screen starts only after the user confirms in the dialog.
        dlg.setOkButton((view) -> goToDetail(plan, pos, view));
        dlg.setCancelButton(null);
        dlg.show();

    }

    @Override
    public int getActiveIndex() {
        return MODE_NONE;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.in_compare_total_new_form;
    }

    /**
     * Returns null after a toast when the slot lacks a plan, device option or title. Otherwise it
     * returns a spec fragment for the carrier pair and device.
     */
    @Override
    protected BaseDialogFragment getItemFragment(int pos) {

        PhonePlan plan = (PhonePlan) getItem(pos);

        if (plan == null) {
            ToastHelper.showCentered(getCurrentActivity(), "통신사를 선택해주세요");
        } else {
            if (StringUtils.isEmpty(plan.getDeviceOption())
                    || StringUtils.isEmpty(plan.getTitle())) {
                ToastHelper.showCentered(getCurrentActivity(), "단말기를 선택해주세요");
            } else {
                return SpecPrintFragment.Companion.newInstance(plan.getCarrier(), plan.getHomeCarrier(), plan.getDeviceOption(), plan.getTitle(), false);
            }
        }
        return null;
    }

    @Override
    protected void setupItemView(final ViewGroup vg, final int pos) {

        View llCompareTelecom = vg.findViewById(R.id.fl_compare_telecom);
        View clComparePhone = vg.findViewById(R.id.cl_compare_phone);
        View tvCompareYogum = vg.findViewById(R.id.tv_compare_yogum);
        View tvCompareType = vg.findViewById(R.id.tv_compare_type);
        View tvCompareMonth = vg.findViewById(R.id.tv_compare_month);

        View tvComparePointDis = vg.findViewById(R.id.btn_compare_pointdis);
        View tvCompareCash = vg.findViewById(R.id.btn_compare_cash);

        // One listener per slot carries pos. All seven controls share it, and onClick tells them
        // apart by view id.
        ActCompareTotal$CompareClickListener clickListener = new ActCompareTotal$CompareClickListener(this, pos);

        llCompareTelecom.setOnClickListener(clickListener);
        clComparePhone.setOnClickListener(clickListener);
        tvCompareYogum.setOnClickListener(clickListener);
        tvCompareType.setOnClickListener(clickListener);
        tvCompareMonth.setOnClickListener(clickListener);
        tvComparePointDis.setOnClickListener(clickListener);
        tvCompareCash.setOnClickListener(clickListener);
    }

    @Override
    public Bundle saveState() {

        Bundle bundle = new Bundle();
        // Keys follow createCompareBundle's scheme. The image key is written only when a url tag
        // is set, which loadPhoneImage does only for real urls.
        for (int i = 0; i < getItemCount(); i++) {
            bundle.putParcelable("phonecompare" + i, (PhonePlan) getItem(i));
            if (getGroupViews()[i].findViewById(R.id.iv_compare_img).getTag() != null) {
                bundle.putString("phonecompare_img" + i, getGroupViews()[i].findViewById(R.id.iv_compare_img).getTag().toString());
            }
            bundle.putBoolean("phonecompare_iscustomize" + i, customizeFlags[i]);
        }
        return bundle;
    }

    @Override
    protected void clearItem(int index) {
        super.clearItem(index);

        // On top of the base reset, the slot's customize flag is cleared and its group flag set.
        customizeFlags[index] = false;
        setGroupFlag(true, index);
    }

    @Override
    public void resetItemView(int pos) {
        final ViewGroup vg = getGroupViews()[pos];
        PhonePlan plan = (PhonePlan) getItem(pos);
        // With no device option the phone image and its tag are cleared, matching the placeholder
        // shown below.
        if (plan == null || StringUtils.isEmpty(plan.getDeviceOption())) {
            ((ImageView) vg.findViewById(R.id.iv_compare_img)).setImageBitmap(null);
            vg.findViewById(R.id.iv_compare_img).setTag(null);
        }
        String statusText = plan == null ? "공시지원" : plan.isGongsi() ? "공시지원" : "선택약정";
        // An empty slot shows the subsidy label and 24 months. A plan with a discount base and 0
        // months shows the no-installment label instead of "0개월".
        int months = plan == null ? 24 : plan.getMonthlyAmount();
        boolean isFull = plan == null ? false : plan.hasDiscountBase() && plan.getMonthlyAmount() == 0;
        int blackVisibility = plan == null ? View.VISIBLE : StringUtils.isEmpty(plan.getDeviceOption()) ? View.VISIBLE : View.INVISIBLE;
        int itemVisibility = plan == null ? View.INVISIBLE : StringUtils.isEmpty(plan.getDeviceOption()) ? View.INVISIBLE : View.VISIBLE;
        ((TextView) vg.findViewById(R.id.tv_compare_type)).setText(statusText);
        ((TextView) vg.findViewById(R.id.tv_compare_month)).setText(isFull ? "할부미적용" : months + "개월");
        vg.findViewById(R.id.iv_compare_empty).setVisibility(blackVisibility);
        vg.findViewById(R.id.tv_compare_name).setVisibility(itemVisibility);
        bindTelecomView(vg, plan);
        bindPriceViews(vg, plan);
        bindPlanViews(vg, plan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivity = null;
    }

    @Override
    public void loadFromIntent(Intent newIntent, int index) {

        // The plan and sender come from getIntent, while the image and customize values come from
        // newIntent. A slot missing either the plan or the sender name is emptied.
        PhonePlan phoneInfo = StringUtils.getParcelableExtra(getIntent(), "phonecompare" + index, PhonePlan.class);
        String prevActivity = getIntent().getStringExtra("previousActivity");
        if (phoneInfo != null && !StringUtils.isEmpty(prevActivity)) {

            boolean customize = newIntent.getBooleanExtra("phonecompare_iscustomize" + index, false);

            // mismatchHandler rebuilds the slot locally. callback stores the intent's plan when
            // the lookup returns a detail and otherwise runs mismatchHandler.
            Runnable mismatchHandler = () -> handleYogumResult(prevActivity, phoneInfo, index, newIntent);

            PhoneSelectCallback callback = (selected) -> handleYogumFallback(mismatchHandler, index, newIntent, phoneInfo, selected);

            // Without both a device option and a plan code, the slot is rebuilt locally. With
            // both, SpecLoadTask resolves them again under the saved carrier pair.
            if (StringUtils.isEmpty(phoneInfo.getDeviceOption()) || StringUtils.isEmpty(phoneInfo.getPlanDisplayCode())) {
                mismatchHandler.run();
            } else {
                if(!StringUtils.isEmpty(phoneInfo.getDeviceOption()) && !StringUtils.isEmpty(phoneInfo.getPlanDisplayCode())) {
                    String tk_idx = MobileCarrier.toCodeForPair(phoneInfo.getCarrier(), phoneInfo.getHomeCarrier());
                    WaitDialog dlg = new WaitDialog(currentActivity);
                    dlg.show();
                    PhoneListLoader task = new ActCompareTotal$SpecLoadTask(this, currentActivity, PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false, phoneInfo, callback,
                            prevActivity, customize, mismatchHandler, dlg);
                    task.setParameter("tk_idx", tk_idx);
                    task.setParameter("ps_idx", phoneInfo.getDeviceOption());
                    task.setBusy(true, false);
                }
            }
        } else {
            setItem(null, index);
            loadPhoneImage(index, null);
            customizeFlags[index] = false;
        }
    }

    /**
     * Compares the point and cash amounts before and after recalculate and toasts which ones were
     * released. Both changing gives the two labels joined by a comma, no change gives no toast,
     * and a null slot is skipped.
     */
    public void showDiscountChange(int pos) {

        PhonePlan newInfo = (PhonePlan) getItem(pos);

       if (newInfo != null) {

           int beforePointDiscountAmount = newInfo.calcPointAmount();
           int beforeCashDiscountAmount = newInfo.getCashAmount();

           newInfo.recalculate();

           StringBuilder message = new StringBuilder();
           if (beforePointDiscountAmount != newInfo.calcPointAmount()) {
               message.append("기타할인");
           }
           if (beforeCashDiscountAmount != newInfo.getCashAmount()) {
               if (message.length() > 0) {
                   message.append(", ");
               }
               message.append("현금납부액");
            }

            if (message.length() > 0) {
                ToastHelper.showCentered(getCurrentActivity(), message.append("이 해제되었습니다.").toString());
            }
        }
    }

}
