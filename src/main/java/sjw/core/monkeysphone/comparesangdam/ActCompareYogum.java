/*
 * Shows plans side by side in getItemCount() slots. Each slot holds a PlanDetail2 from
 * getItem(index), plus a carrier, home carrier, discount mode and month count kept in parallel
 * arrays under the same index. Slot state comes in through intent extras read by loadFromIntent,
 * whose keys match createCompareArguments and saveState, and goes out through buildResultExtras to
 * the next compare screen. Choosing a carrier clears the slot and opens the plan list; a picked
 * plan is loaded through loadCompareItemsNoMd, and resetItemView then recomputes the prices and
 * fills that slot's views. The helper listeners use the static activity field, set in onCreate and
 * cleared in onDestroy, for their toasts.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.dialog.BaseDialogFragment;
import app.dialog.YogumDetailDialog;

import java.util.ArrayList;

import app.benefit.MobileCarrier;

import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;

import app.plan2.DiscountUnit;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.Plan3;
import app.plan2.SubsidyType;
import app.plan2.ListType;

import callback.PhoneSelectCallback;

import app.list2.ListDialog;
import app.list2.YogumListFragment;

import item.PromotionItem;

import choice.TelecomChoiceFragment;

public class ActCompareYogum extends CompareActivity
{
    /**
     * Per-slot state, indexed like getItem(index); clearItem resets all four entries of a slot
     * together, so any new per-slot field belongs there too.
     */
    SubsidyType[] compareModes = new SubsidyType[getItemCount()];
    /**
     * A null carrier means none has been chosen yet; the plan-list click, the detail dialog and
     * the consultation handler check it first and show a toast instead of going on.
     */
    MobileCarrier[] telecoms = new MobileCarrier[getItemCount()];
    MobileCarrier[] subTelecoms = new MobileCarrier[getItemCount()];
    /**
     * Month count per slot: 0 stands for the first picker option, and 24 is the default used when
     * loading and clearing.
     */
    int[] yakjungMonths = new int[getItemCount()];

    /**
     * Set in onCreate and nulled in onDestroy, so both getters return null while no instance is
     * alive.
     */
    private static Activity activity;

    static Activity getActivity()
    {
        return activity;
    }

    public static Activity getCurrentActivity()
    {
        return activity;
    }

    /**
     * Keys carry the slot index as a suffix so bundles for several slots can be merged, and they
     * match what loadFromIntent reads. A null discountMode makes name() throw; the catch drops the
     * mode key, and loading then falls back to GONGSI.
     */
    public static Bundle createCompareArguments(MobileCarrier telecom, MobileCarrier subTelecom, PlanDetail2 plan2, SubsidyType discountMode, int yakjungMonth, int idx)
    {
        Bundle args = new Bundle();
        args.putSerializable("yogumCompare_telecom" + idx, telecom);
        args.putSerializable("yogumCompare_subtelecom" + idx, subTelecom);
        args.putParcelable("yogumCompare" + idx, plan2);

        try {
            args.putString("yogumCompare_mode" + idx, discountMode.name());
        } catch(Exception e) {}
        args.putInt("yogumCompare_yakjung" + idx, yakjungMonth);

        return args;
    }

    @Override
    public int getActiveIndex() { return MODE_PAIR; }

    @Override
    public int getItemLayoutId()
    {
        return R.layout.in_compare_yogum_new_form;
    }

    @Override
    public void loadFromIntent(Intent intent, int index)
    {
        PlanDetail2 plan2 = StringUtils.getParcelableExtra(getIntent(), "yogumCompare" + index, PlanDetail2.class);
        setItem(plan2, index);
        try {
            // valueOf throws on a missing or unknown name, so an absent or bad mode extra becomes
            // GONGSI.
            this.compareModes[index] = SubsidyType.valueOf(getIntent().getStringExtra("yogumCompare_mode" + index));

        } catch(Exception e) {
            compareModes[index] = SubsidyType.GONGSI;
        }

        this.telecoms[index] = StringUtils.getSerializable(getIntent(), "yogumCompare_telecom" + index, MobileCarrier.class);
        this.subTelecoms[index] = StringUtils.getSerializable(getIntent(), "yogumCompare_subtelecom" + index, MobileCarrier.class);
        // 24 is used when the month extra is absent, the same value clearItem restores.
        this.yakjungMonths[index] = getIntent().getIntExtra("yogumCompare_yakjung" + index, 24);
    }

    @Override
    public Bundle saveState()
    {
        // Writes the same per-slot keys that loadFromIntent reads, so the saved bundle can be
        // loaded back slot by slot.
        Bundle bundle = new Bundle();
        for(int i = 0; i < getItemCount(); i++)
        {
            PlanDetail2 plan2 = (PlanDetail2) getItem(i);
            bundle.putParcelable("yogumCompare" + i, plan2);
            try {
                // A null mode throws here and only its key is skipped; the slot's other keys are
                // still written.
                bundle.putString("yogumCompare_mode" + i, this.compareModes[i].name());
            } catch(Exception e) {}

            bundle.putSerializable("yogumCompare_telecom" + i, telecoms[i]);
            bundle.putSerializable("yogumCompare_subtelecom" + i, subTelecoms[i]);
            bundle.putInt("yogumCompare_yakjung" + i, this.yakjungMonths[i]);
        }

        return bundle;
    }

    @Override
    public Bundle buildResultExtras(String nextClassName)
    {
        // Starts from the incoming extras so that values this screen does not touch pass through
        // to the next screen.
        Bundle extras = getIntent().getExtras();

        if(extras == null) {
            extras = new Bundle();
        }

        for(int i = 0; i < getItemCount(); i++)
        {
            PlanDetail2 item = (PlanDetail2) getItem(i);
            // For the total screen, each filled slot is matched against the PhonePlan already
            // passed in under "phonecompare" + i; empty slots write nothing.
            if(nextClassName.equals(ActCompareTotal.class.getName()))
            {
                if(item != null)
                {
                    PhonePlan compare = StringUtils.getParcelableExtra(getIntent(), "phonecompare" + i, PhonePlan.class);
                    // If there is no PhonePlan, its display code is blank, or the code differs
                    // from the slot plan's name, the PhonePlan is rebuilt from the slot: the plan,
                    // both carriers, the mode (GONGSI when null) and the month count.
                    if(compare == null || StringUtils.isEmpty(compare.getPlanDisplayCode()) ||
                            !compare.getPlanDisplayCode().equals(item.getName()))
                    {
                        compare = new PhonePlan(compare);
                        compare.setPlanInfo(item);
                        compare.setCarrier(this.telecoms[i]);
                        compare.setHomeCarrier(this.subTelecoms[i]);
                        if(this.compareModes[i] == null) {
                            compare.setDiscountMode(SubsidyType.GONGSI);
                        }
                        else {
                            compare.setDiscountMode(this.compareModes[i]);
                        }
                        // The month count is what goes into setBaseFee, here and in the branch
                        // below.
                        compare.setBaseFee(this.yakjungMonths[i]);

                        extras.putAll(ActCompareTotal.createCompareBundle(this, compare,
                                getIntent().getStringExtra("phonecompare_img" + i), compare.hasPremium(), i));
                    }
                    else if(compare.getDiscountMode() == null ||
                            compare.getDiscountMode() != this.compareModes[i] )
                    {
                        // Same plan but a different mode: only the mode, contract period and base
                        // fee are updated. When plan and mode both already match, no bundle is
                        // written for this slot.
                        compare.setDiscountMode(this.compareModes[i]);
                        // GONGSI with a contract period of 0 gets 24 months.
                        if(this.compareModes[i] == SubsidyType.GONGSI && compare.getContractPeriod() == 0) {
                            compare.setContractPeriod(24);
                        }
                        compare.setBaseFee(this.yakjungMonths[i]);

                        extras.putAll(ActCompareTotal.createCompareBundle(this, compare,
                                getIntent().getStringExtra("phonecompare_img" + i), compare.hasPremium(), i));
                    }
                }
            }
            else
            if(nextClassName.equals(ActCompareSpec.class.getName())) {

                // For the spec screen, arguments built with null and 0 are written for every slot
                // index j, replacing any under the same keys.
                for(int j = 0; j < getItemCount(); j++)
                    extras.putAll(ActCompareSpec.createArguments(null, 0, j));
            }
        }
        return extras;
    }

    @Override
    public void resetItemView(int index)
    {
        updateTelecomLogo(index);
        PlanDetail2 plan2 = (PlanDetail2) getItem(index);
        // A null mode is shown and priced as GONGSI, and an empty slot shows 24 months.
        SubsidyType discountMode = compareModes[index] == null ? SubsidyType.GONGSI : compareModes[index];
        int freeYakjung = plan2 != null ? yakjungMonths[index] : 24;

        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_type)).setText(discountMode.getCode());
        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_month)).setText(
                freeYakjung == 0 ? "무약정" : freeYakjung + "개월");

        // These stay null and 0 when the slot is empty, which hides the detail rows and shows the
        // empty image below.
        String planName = null, usageInfo = null, smsInfo = null, addInfo = null, description = null;
        int basePrice = 0, extraFee = 0, extraDiscount = 0, promotion = 0, totalPrice = 0;

        if(plan2 != null)
        {
            planName = plan2.getSummary();
            if(plan2.isSelected())
            {
                // For a selected plan the summary is cut just after the first "형", so "X형 Y"
                // becomes "X형". Without that character indexOf gives -1, the name becomes empty
                // and the slot is shown as empty.
                planName = planName.substring(0, planName.indexOf("형")+1);
            }
            usageInfo = plan2.getFormattedMinutes();
            smsInfo = plan2.getFormattedCount();
            addInfo = plan2.getFormattedData();
            description = plan2.getTitle();

            basePrice = plan2.roundedPrice(true);
            extraFee = plan2.installmentPrice(true, freeYakjung);
            // The choice flag is true only in CHOICE mode. The period passed is always 24, not the
            // slot's month count. The last flag is true only for the Hello carrier paired with the
            // LG home carrier.
            extraDiscount = plan2.calcExtraDiscount(true,
                    discountMode == SubsidyType.CHOICE,
                    24, this.telecoms[index] == MobileCarrier.Hello && this.subTelecoms[index] == MobileCarrier.LG);


            if(plan2.getOptions() != null)
            {
                for(int j = 0; j < plan2.getOptions().size(); j++)
                {
                    // Options that neither apply to the current mode's name nor are universal add
                    // nothing.
                    if( !plan2.getOptions().get(j).isApplicableTo(this.compareModes[index].toString()) &&
                            !plan2.getOptions().get(j).isUniversal())
                        continue;
                    // Percent options are computed on what remains after the fee and the earlier
                    // options, so the order of getOptions() changes the result.
                    int amount = calcPromotionAmount(j, plan2.getOptions(), index, basePrice, extraFee, extraDiscount);
                    promotion += amount;
                }
            }
            // Example: base 50000, fee 10000, discount 5000 and promotions 3300 give a total of
            // 31700.
            totalPrice = basePrice - extraFee - extraDiscount - promotion;
        }

        // Visibility follows the plan name alone, so a selected plan whose name was cut to empty
        // is also shown as empty.
        boolean showItems = !StringUtils.isEmpty(planName);
        TextView planNameView = (TextView) getGroupViews()[index].findViewById(R.id.tv_compare_name);
        TextView usageInfoView = (TextView) getGroupViews()[index].findViewById(R.id.tv_compare_voice);
        TextView smsInfoView = (TextView) getGroupViews()[index].findViewById(R.id.tv_compare_sms);
        TextView addInfoView = (TextView) getGroupViews()[index].findViewById(R.id.tv_compare_lte);
        TextView descView = (TextView) getGroupViews()[index].findViewById(R.id.tv_compare_info);

        getGroupViews()[index].findViewById(R.id.iv_compare_empty).setVisibility(showItems ? View.GONE : View.VISIBLE);
        planNameView.setVisibility(showItems ? View.VISIBLE : View.GONE);
        usageInfoView.setVisibility(showItems ? View.VISIBLE : View.GONE);
        smsInfoView.setVisibility(showItems ? View.VISIBLE : View.GONE);
        addInfoView.setVisibility(showItems ? View.VISIBLE : View.GONE);
        descView.setVisibility(showItems ? View.VISIBLE : View.GONE);

        planNameView.setText(planName);
        usageInfoView.setText(usageInfo);
        smsInfoView.setText(smsInfo);
        addInfoView.setText(addInfo);
        descView.setText(description != null ? StringUtils.trimText(description) : "");

        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_basicprice)).setText(formatPriceNoSign((int)(Math.floor(basePrice/10f)*10)));
        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_yakjung)).setText(formatPrice(extraFee, true));
        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_choice)).setText(formatPrice(extraDiscount, true));
        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_promotion)).setText(formatPrice(promotion, true));
        ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_total)).setText(formatPriceNoSign((int)(Math.floor(totalPrice/10)*10)));
        // The base and total prices above are floored to tens, so 33457 shows as 33450. The total
        // title is then capped at the number of lines it currently has.
        TextView totalTitleView = getGroupViews()[index].findViewById(R.id.tv_compare_total_title);
        totalTitleView.setMaxLines(totalTitleView.getLineCount());
    }

    @Override
    protected void setupItemView(ViewGroup layout, final int index)
    {
        layout.findViewById(R.id.fl_compare_telecom).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The slot is stored because the choice callback reads getCurrentIndex(), not the
                // captured index.
                setCurrentIndex(index);

                final TelecomChoiceFragment fragment = new TelecomChoiceFragment.Companion.Builder().build();
                fragment.setOnChoiceListener(new TelecomChoiceFragment.OnChoiceListener()
                {
                    @Override
                    public void onChoice(androidx.fragment.app.DialogFragment dialogFragment, MobileCarrier carrierType, MobileCarrier subCarrierType)
                    {
                        setGroupFlag(true, getCurrentIndex());
                        // clearItem nulls both carriers, so it must run before the new carriers
                        // are stored or it would wipe them; the plan list then opens at once for
                        // the new carrier.
                        clearItem(getCurrentIndex());
                        telecoms[getCurrentIndex()] = carrierType;
                        subTelecoms[getCurrentIndex()] = subCarrierType;
                        resetItemView(getCurrentIndex());
                        requestYogumList(getCurrentIndex());
                        dialogFragment.dismiss();
                    }
                });
                fragment.show(getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
            }
        });

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The plan list is built from the slot's carriers, so without a carrier only a
                // toast is shown.
                if(telecoms[index] == null) {
                    ToastHelper.showCentered(getActivity(), "통신사를 선택해주세요");
                    return;
                }
                requestYogumList(index);
            }
        };
        layout.findViewById(R.id.rl_compare_shortinfo).setOnClickListener(listener);
        layout.findViewById(R.id.iv_compare_empty).setOnClickListener(listener);
        layout.findViewById(R.id.btn_compare_list).setOnClickListener(listener);

        // One listener serves both labels and branches on the id of the clicked view.
        View.OnClickListener subListener = new MonthPickerClickListener(this, index);
        layout.findViewById(R.id.tv_compare_type).setOnClickListener(subListener);
        layout.findViewById(R.id.tv_compare_month).setOnClickListener(subListener);
    }

    @Override
    protected BaseDialogFragment getItemFragment(int index)
    {
        // Returns a detail dialog only when the slot has a carrier and a plan with a non-empty
        // summary; otherwise it shows a toast and returns null.
        PlanDetail2 item = (PlanDetail2) getItem(index);
        if(this.telecoms[index] == null) {
            ToastHelper.showCentered(getCurrentActivity(), "통신사를 선택해주세요");
            return null;
        }
        if(item != null && !StringUtils.isEmpty(item.getSummary())) {
            return YogumDetailDialog.newInstance(item, telecoms[index], subTelecoms[index]);
        }
        ToastHelper.showCentered(activity, "요금제를 선택해주세요");
        return null;
    }

    @Override
    protected void onDetailItem(final int index)
    {
        final PlanDetail2 item = (PlanDetail2) getItem(index);
        if(this.telecoms[index] == null) {
            ToastHelper.showCentered(activity, "통신사를 선택해주세요");
            return;
        }
        // After confirmation, the consultation screen opens with this slot's carriers, mode, plan
        // name, selected flag, month count and formatted count.
        if(item != null && !StringUtils.isEmpty(item.getSummary())) {
            BasicDialog dialog = new BasicDialog(activity);
            dialog.setContent("무선상담 페이지로 이동하시겠습니까?");
            dialog.setOkButton(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Any detail screen that is already open is finished before the new one
                    // starts.
                    if(ActMobileDetail.getCurrentActivity() != null) {
                        ActMobileDetail.getCurrentActivity().finish();
                    }
                    ActMobileDetail.IntentBuilder builder = new ActMobileDetail.IntentBuilder(telecoms[index], subTelecoms[index]);
                    builder.setDiscountModeType(compareModes[index]);
                    builder.setYogumIdx(item.getName());
                    builder.setCustomizeYogum(item.isSelected());
                    builder.setYakjungMonth(yakjungMonths[index]);
                    builder.setFreeSms(item.getFormattedCount());
                    builder.setActivity(ActCompareYogum.class.getSimpleName());
                    startActivity(builder.toIntent(getActivity()));
                }
            });
            dialog.setCancelButton(null);
            dialog.show();
            return;
        }
        ToastHelper.showCentered(activity, "요금제를 선택해주세요");
    }

    @Override
    protected void clearItem(int index)
    {
        // The defaults GONGSI and 24 match what loadFromIntent uses when extras are absent.
        super.clearItem(index);
        this.telecoms[index] = null;
        this.subTelecoms[index] = null;
        this.compareModes[index] = SubsidyType.GONGSI;
        this.yakjungMonths[index] = 24;
    }

    @Override
    protected String getPreviousActivity() {
        return ActCompareYogum.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        // Coming back from the spec screen drops every "phonecompare" extra, so buildResultExtras
        // later rebuilds each PhonePlan from its slot.
        if(getIntent().getStringExtra("previousActivity") != null &&
                getIntent().getStringExtra("previousActivity").equals(ActCompareSpec.class.getSimpleName())) {
            for(int i = 0; i < getItemCount(); i++)
                getIntent().removeExtra("phonecompare" + i);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        activity = null;
    }

    @Override
    protected void resizeLayout(boolean hide)
    {
        super.resizeLayout(hide);

        for(int i = 0; i < getItemCount(); i++)
        {
            ScrollView view = getGroupViews()[i].findViewById(R.id.sv_compare_info);
            TextView descView = getGroupViews()[i].findViewById(R.id.tv_compare_info);

            // i is copied because the lambda needs an effectively final value; post defers the
            // work to a later turn of the UI thread, where getHeight() is read.
            int index = i;
            view.post(() -> {
                applyInfoLayout(hide, view, descView, index);
            });
        }
    }

    /**
     * When hiding, the description is fixed to the scroll view's current height and auto-sized
     * between 3 px and text10 in 1 px steps. Otherwise auto-sizing is turned off, the size is set
     * to text10 and the height wraps the content.
     */
    private void applyInfoLayout(boolean hide, ScrollView view, TextView descView, int index)
    {
        int height;
        if(hide) {
            height = view.getHeight();
            // Shrink the description text so it fits into the scroll view's height
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(descView, 3,
                    getResources().getDimensionPixelSize(R.dimen.text10), 1, TypedValue.COMPLEX_UNIT_PX);
        }
        else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(descView, 0);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.text10));
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        descView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The scroll bar is enabled only when the text is not squeezed.
        getGroupViews()[index].findViewById(R.id.sv_compare_info)
                .setVerticalScrollBarEnabled(!hide);
    }

    private void updateTelecomLogo(int index)
    {
        // With no carrier, the text placeholder is shown and the image is cleared with its scale
        // reset, so a carrier chosen later starts from scale 1.
        ImageView logo = getGroupViews()[index].findViewById(R.id.iv_compare_telecom);
        if(telecoms[index] == null) {
            ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_telecom))
                    .setVisibility(View.VISIBLE);
            ((ImageView) getGroupViews()[index].findViewById(R.id.iv_compare_telecom))
                    .setVisibility(View.GONE);

            logo.setImageResource(0);
            logo.setScaleX(1f);
            logo.setScaleY(1f);
        }
        else {
            ((TextView) getGroupViews()[index].findViewById(R.id.tv_compare_telecom))
                    .setVisibility(View.GONE);
            ((ImageView) getGroupViews()[index].findViewById(R.id.iv_compare_telecom))
                    .setVisibility(View.VISIBLE);

            // MobileCarrier.SKT uses its own drawable; every other carrier uses getLogoRes().
            if(telecoms[index] == MobileCarrier.SKT) {
                logo.setImageResource(R.drawable.ic_logo_skt_tworld);
            }
            else {
                logo.setImageResource(telecoms[index].getLogoRes());
            }

            // Scale per carrier: SKT and LG 0.8, KT 0.9, all others 1.
            if(telecoms[index] == MobileCarrier.SKT || telecoms[index] == MobileCarrier.LG) {
                logo.setScaleX(0.8f);
                logo.setScaleY(0.8f);
            }
            else
            if(telecoms[index] == MobileCarrier.KT) {
                logo.setScaleX(0.9f);
                logo.setScaleY(0.9f);
            }
            else {
                logo.setScaleX(1f);
                logo.setScaleY(1f);
            }
        }
    }

    /**
     * Returns 0 for an option that neither applies to the slot's mode nor is universal. A percent
     * option applies to the base price minus the fee and minus the sum of all applicable earlier
     * options. That sum comes from sumPromotionAmounts, which calls back into this method for each
     * earlier position. Any other unit adds getValue(true) as it is.
     */
    public int calcPromotionAmount(int pIdx, ArrayList<PromotionItem> allOptions, int index, int basePrice, int yakjung, int discount)
    {
        int amount = 0;
        if(allOptions != null) {
            PromotionItem option = allOptions.get(pIdx);

            if(option.isApplicableTo(compareModes[index].toString()) || option.isUniversal()) {
                if (option.getUnit().equals(DiscountUnit.PERCENT.toString())) {
                    int prevMinus = sumPromotionAmounts(allOptions, index, basePrice, yakjung, discount, pIdx);
                    int priceForCalc = basePrice - (yakjung + prevMinus);
                    // For KT, except names containing "Y군인", the discount is subtracted as well,
                    // from what is left. Example: base 50000, fee 10000,
                    // earlier 2000, discount 5000 gives 38000 − 5000 = 33000, so 10% is 3300.
                    if(this.telecoms[index] == MobileCarrier.KT && !option.getName().contains("Y군인")) {
                        priceForCalc = priceForCalc - discount;
                    }
                    // The product is cast to int, which drops the fraction: 10% of 33333 is 3333.3
                    // and gives 3333.
                    amount = (int)(((float)priceForCalc/100f) * (float) option.getValue(false));
                }
                else {
                    amount = option.getValue(true);
                }
            }
        }
        return amount;
    }

    // Sums the applicable promotions placed before the given position
    public int sumPromotionAmounts(ArrayList<PromotionItem> allOptions, int index, int basePrice, int yakjung, int discount, int amountSoFar)
    {
        // amountSoFar is used as the exclusive end position, so only options before it are summed.
        int amount = 0;
        if(allOptions != null) {
            for (int pIdx = 0; pIdx < amountSoFar; pIdx++) {
                PromotionItem option = allOptions.get(pIdx);
                // Only options with a count above zero are included here; resetItemView does not
                // check the count.
                if(option.getCount() > 0) {
                    if(option.isApplicableTo(compareModes[index].toString()) || option.isUniversal()) {
                        int amountToAdd = calcPromotionAmount(pIdx, allOptions, index, basePrice, yakjung, discount);
                        // Negative amounts count as 0, so they never enlarge the base that a later
                        // percent option is applied to.
                        if(amountToAdd < 0) {
                            amountToAdd = 0;
                        }
                        amount += amountToAdd;
                    }
                }
            }
        }
        return amount;
    }

    protected void requestYogumList(int index)
    {
        // Records the slot because the result callbacks read getCurrentIndex().
        setCurrentIndex(index);
        YogumListFragment.YogumListBuilder builder = new YogumListFragment.YogumListBuilder(telecoms[index], subTelecoms[index], ListType.LIST_YOGUM_SANGDAM);
        builder.setWithoutFiveG(true);
        if(this.getItem(index) != null) {
            // The current plan's note becomes the list's default category.
            builder.setDefaultCategory(((PlanDetail2)this.getItem(index)).getNote());
        }
        final YogumListFragment fragment = (YogumListFragment) builder.create();
        fragment.setResultCallback(new ListDialog.Callback()
        {
            @Override
            public void onSelected(Object result)
            {
                setGroupFlag(true, getCurrentIndex());
                // A null result empties the slot.
                if(result == null) {
                    setItem(null, getCurrentIndex());
                    resetItemView(getCurrentIndex());
                }
                else {
                    final Plan3 plan = (Plan3) result;
                    loadCompareItemsNoMd(telecoms[getCurrentIndex()], subTelecoms[getCurrentIndex()], plan.getName(), plan.isSelected(), plan.getFormattedCount(), new PhoneSelectCallback() {
                        @Override
                        public void onSelected(PlanDetail2 item)
                        {
                            if(item != null) {
                                // The list's selected flag is copied onto the loaded detail,
                                // because resetItemView shortens the name of a selected plan.
                                item.setSelected(plan.isSelected());
                                setItem(item, getCurrentIndex());
                                resetItemView(getCurrentIndex());
                            }
                        }
                    });
                }
            }
        });
        fragment.show(getSupportFragmentManager(), YogumListFragment.class.getSimpleName());
    }
}
