package app.core.monkeysphone;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.api2.NoticeParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import common.TextUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import plan.BasePlan;
import plan.CableCombination;
import plan.Discount;
import plan.MobilePlan;
import plan.ServiceHeader;
import app.plan2.ServiceItem;
import plan.ServiceOption;
import app.plan2.ServiceType2;
import ui.PlanDetailPopup;
import ui.PlanListPopup;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * Detail screen for a cable combination: shows mobile plans per slot, service headers, notices, a
 * memo with adjustable font size, and per-slot discount breakdowns.
 */
public class ActCableDetail extends AuthActivity implements PlanPageHost {
    /**
     * Static context shared by the notice loader, the memo measuring views and the toast; it is
     * read here but never assigned in this class.
     */
    private static androidx.appcompat.app.c_2 activity;
    MobileCarrier carrier;
    /**
     * One slot view per mobile plan, matched to mobilePlans by index; refreshMobilePlans reads
     * mobilePlans[slot] for every slot, so this array must not be longer than mobilePlans.
     */
    View[] yogumViews;
    MobilePlan[] mobilePlans;
    ServiceHeader primaryHeader;
    ServiceHeader secondaryHeader;
    LinearLayout noticeContainer;
    ImageView expandIcon;
    boolean expanded;
    AutoCompleteTextView memoInput;
    ImageView fontDecreaseButton;
    View contentView;
    ImageView fontIncreaseButton;
    SeekBar fontSizeBar;
    String detailTitle;
    CableCombination combination;
    String detailSubtitle;
    DetailNavigator navigator;
    ImageView collapseIcon;
    int itemTextWidth;
    private DetailViewModel viewModel;
    PlanListPopup planListPopup;
    PlanDetailPopup planDetailPopup;
    DateSelector dateSelector;
    boolean initialized = false;
    int[] selectedIndexes;
    int[] defaultIndexes;
    /**
     * One list of Discount objects per mobile slot, indexed like mobilePlans.
     */
    ArrayList mobileDiscounts;
    ArrayList tvDiscounts;
    ArrayList internetDiscounts;

    /**
     * Static forwarders such as this one let the anonymous listeners and other package classes
     * reach the private members without holding a direct reference.
     */
    static void accessSelectCategory(ActCableDetail detail, int index) {
        detail.selectCategory(index);
    }

    /**
     * If the first item has an id, its name is the label. Otherwise the last item with a non-empty
     * name is used, and "" is returned when there is none. An empty array gives "".
     */
    private String getPlanLabel(ServiceItem[] items, int count) {
        if (items.length == 0) {
            return "";
        }
        ServiceItem first = items[0];
        String label;
        if (first != null && !StringUtils.isEmpty(first.getId())) {
            label = items[0].getName();
        } else {
            label = "";
            for (int i = 0; i < items.length; i++) {
                ServiceItem item = items[i];
                if (item != null && !StringUtils.isEmpty(item.getName())) {
                    label = items[i].getName();
                }
            }
            if (StringUtils.isEmpty(label)) {
                return "";
            }
        }
        // For non-CCTV types the suffix counts the others, e.g. count 3 appends 2. The CCTV types
        // append the full count instead.
        if (count > 1) {
            if (items[0].getServiceType() != ServiceType2.CCTV && items[0].getServiceType() != ServiceType2.CCTV_TER) {
                label = label + "\uc678 " + (count - 1) + "\uac1c";
            } else {
                label = label + " " + count + "\ub300";
            }
        }
        // For CCTV_TER, units beyond count are added as a further suffix, e.g. cctv count 5 and
        // count 2 append 3.
        return items[0].getServiceType() == ServiceType2.CCTV_TER && combination.getCctvCount() > count
                ? label + " \uc678 " + (combination.getCctvCount() - count) + "\ub300" : label;
    }

    private void refreshSections() {
        refreshPlans();
        refreshServices();
        refreshMobileDiscounts();
    }

    static boolean accessConfirmChange(ActCableDetail detail, int index, ServiceItem oldItem, ServiceItem newItem,
            String message) {
        return detail.confirmChange(index, oldItem, newItem, message);
    }

    private void loadNotices() {
        new NoticeParser(activity, NoticeParser.Type.CABLE_NOTICE) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                // Old notices are cleared even when the status is not "Y", so a failed load leaves
                // the area empty.
                ActCableDetail.this.noticeContainer.removeAllViews();
                if (result.getStatus().equals("Y")) {
                    for (int i = 0; i < result.getItems().size(); i++) {
                        String notice = result.getItems().get(i).toString();
                        ActCableDetail detail = ActCableDetail.this;
                        View view = ActCableDetail.accessCreateNoticeView(detail,
                                StringUtils.replaceCarrierText(detail.carrier, notice));
                        // The tag keeps the raw notice while the view shows the
                        // carrier-substituted text.
                        view.setTag(notice);
                        ActCableDetail.this.noticeContainer.addView(view);
                    }
                    Calendar calendar = ActCableDetail.this.dateSelector.getSelectedDate();
                    // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. The
                    // selected date is re-applied only after the new notice views exist.
                    ActCableDetail.accessSetDate(ActCableDetail.this, calendar.get(1), calendar.get(2), calendar.get(5));
                }
            }
        }.execute(true, true);
    }

    // Re-wraps the memo text to the available width and resizes the memo and notice area.
    private void layoutMemo(boolean expand) {
        View parent = (View) memoInput.getParent();
        View container = findViewById(app.core.monkeysphone.R.id.ll_detail_notice_container);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rule 9 aligns to the parent's left and rule
        // 0 places the notice container left of the memo container.
        ViewGroup.MarginLayoutParams memoParams = new RelativeLayout.LayoutParams(-1, -1);
        memoParams.setMargins(0, getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.margin_memo), 0,
                getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.detail_margin_7));
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) getMemoLayoutParams();
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        containerParams.addRule(9);
        containerParams.addRule(0, app.core.monkeysphone.R.id.rl_detail_memo_container);
        memoInput.setLayoutParams(memoParams);
        parent.setLayoutParams(parentParams);
        container.setLayoutParams(containerParams);
        String memoText = memoInput.getText().toString();
        StringBuilder builder = new StringBuilder();
        int margin = getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.detail_margin_7);
        try {
            int padding = margin * 2;
            int next;
            for (int index = 0; index < memoText.length(); index = next) {
                EditText line = new EditText(activity);
                TextView input = memoInput;
                next = index + 1;
                input.setText(memoText.substring(0, next));
                // The prefix ends at index, so substring(index) is the single character at index.
                // A new line is started only at the beginning or at a newline character.
                if (index == 0 || memoInput.getText().toString().substring(index).contains("\n")) {
                    line.setText(memoText.substring(index == 0 ? 0 : next, memoText.length()));
                    int newlineIndex;
                    int length;
                    if (index == 0 && memoInput.getText().toString().substring(index).contains("\n")) {
                        if (!line.getText().toString().substring(next, line.getText().length()).contains("\n")) {
                            length = line.getText().toString().length();
                        } else {
                            newlineIndex = line.getText().toString().substring(next, line.getText().length() + 1).indexOf("\n");
                            length = newlineIndex + 1;
                        }
                    } else if (!line.getText().toString().contains("\n")) {
                        length = line.getText().toString().length();
                    } else {
                        newlineIndex = line.getText().toString().indexOf("\n");
                        length = newlineIndex + 1;
                    }
                    line.setText(line.getText().toString().substring(0, length));
                    Paint paint = memoInput.getPaint();
                    String lineText = line.getText().toString();
                    length--;
                    // A line whose text before its last character fits in the width minus twice
                    // the margin is appended unchanged. Wider lines are split below.
                    if (!(paint.measureText(lineText.substring(0, length)) > parent.getWidth() - padding)) {
                        builder.append(line.getText());
                    }
                }
                if (memoInput.getPaint().measureText(line.getText().toString()) > parent.getWidth()) {
                    // The line is cut just before the first character that pushes it past the
                    // width. The rest is scanned again from the start, because pos is reset to 0
                    // and then incremented to 1. A newline is added only when text remains.
                    for (int pos = 1; pos < line.getText().toString().length(); pos++) {
                        if (memoInput.getPaint().measureText(line.getText().toString().substring(0, pos + 1))
                                > parent.getWidth() - padding) {
                            String head = line.getText().toString().substring(0, pos);
                            line.setText(line.getText().toString().substring(pos, line.length()));
                            builder.append(head + (StringUtils.isEmpty(line.getText().toString()) ? "" : "\n"));
                            pos = 0;
                        }
                    }
                    builder.append(line.getText());
                }
            }
        } catch (Exception e) {}
        memoInput.setText(!StringUtils.isEmpty(builder.toString()) ? builder.toString() : memoText);
        if (expand) {
            memoInput.measure(0, 0);
            parent.measure(0, 0);
            // Natural height plus a margin, scaled by 1.15. For example, (200 + 10) * 1.15 gives
            // 241. Heights only grow when the natural height exceeds the container's current
            // height.
            int expandedHeight = (int) ((parent.getMeasuredHeight()
                    + getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.all07)) * 1.15F);
            int height = container.getHeight();
            if (parent.getMeasuredHeight() > height) {
                memoInput.getLayoutParams().height = expandedHeight;
                parent.getLayoutParams().height = expandedHeight;
                container.getLayoutParams().height = expandedHeight;
            }
            ((LinearLayout) container).setGravity(48);
        } else {
            memoInput.getLayoutParams().height = -1;
            parent.getLayoutParams().height = -1;
            container.getLayoutParams().height = -2;
            ((LinearLayout) container).setGravity(17);
        }
        memoInput.invalidate();
        parent.invalidate();
        container.invalidate();
    }

    static boolean accessIsWithinPeriod(ActCableDetail detail, int year, int month, int day, int extra) {
        return detail.isWithinPeriod(year, month, day, extra);
    }

    private View createNoticeView(String notice) {
        View view = (ViewGroup) View.inflate(this, app.core.monkeysphone.R.layout.item_detail_notice, null);
        ((TextView) view.findViewById(app.core.monkeysphone.R.id.tv_notice_content)).setText(notice);
        applyNoticeStyle((TextView) view.findViewById(app.core.monkeysphone.R.id.tv_notice_content),
                (ImageView) view.findViewById(app.core.monkeysphone.R.id.iv_notice_dot),
                (Integer) viewModel.getFontSize().getValue());
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return view;
    }

    private void initFontSizeControls() {
        View.OnClickListener stepListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActCableDetail detail = ActCableDetail.this;
                if (view == detail.fontDecreaseButton) {
                    ProgressBar bar = detail.fontSizeBar;
                    // SeekBar clamps progress to its range, so the buttons stop at both ends.
                    // Every change, including these, reaches onProgressChanged.
                    bar.setProgress(bar.getProgress() - 1);
                } else {
                    ProgressBar bar = detail.fontSizeBar;
                    bar.setProgress(bar.getProgress() + 1);
                }
            }
        };
        fontDecreaseButton.setOnClickListener(stepListener);
        fontIncreaseButton.setOnClickListener(stepListener);
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The size is stored as a string and is also pushed to the view model, which
                // styles the notices.
                PrefStore.putString(ActCableDetail.this, "mMemoFontSize", "" + progress);
                ActCableDetail.accessViewModel(ActCableDetail.this).setFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
    }

    static boolean accessIsAvailable(ActCableDetail detail, ServiceItem item) {
        return detail.isAvailable(item);
    }

    private String getServiceLabel(MobileCarrier carrier, ServiceType2 type) {
        try {
            // LG's phone service gets a fixed label. Any exception falls back to the type's own
            // label.
            return carrier == MobileCarrier.LG && type == ServiceType2.TELL ? "\ud648\ubcf4\uc774" : type.getLabel();
        } catch (Exception e) {
            return type.getLabel();
        }
    }

    private void refreshMobileDiscounts() {
        ViewGroup group = (LinearLayout) findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_mobile);
        // visible stays 0 (VISIBLE). The root is either VISIBLE or GONE (8), never INVISIBLE.
        int visible = 0;
        int index = 0;
        int totalDiscount = 0;
        int showRoot;
        while (true) {
            int length = mobilePlans.length;
            // showRoot is reset on every pass, so it is 1 when the loop ends. Only the checks
            // after the loop can clear it.
            showRoot = 1;
            if (index >= length) {
                break;
            }
            // Assumes the group has a child for every mobile slot and that mobileDiscounts has an
            // entry at each index.
            ViewGroup itemContainer = (LinearLayout) group.getChildAt(index)
                    .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_container);
            itemContainer.removeAllViews();
            MobilePlan plan = mobilePlans[index];
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                int price = mobilePlans[index].getPrice(true);
                group.getChildAt(index).setVisibility(0);
                ArrayList discounts = (ArrayList) mobileDiscounts.get(index);
                discounts.size();
                itemContainer.addView(createDiscountRow("\uae30\ubcf8\ub8cc", price, false, false, false, false));
                int discountSum;
                if (discounts.size() == 0) {
                    discountSum = 0;
                } else {
                    discountSum = 0;
                    // Every discount is listed, but only selected ones are summed. isEnabled
                    // affects the row only, unlike sumSelectedDiscounts.
                    for (int j = 0; j < discounts.size(); j++) {
                        ((Discount) discounts.get(j)).getAmount();
                        if (((Discount) discounts.get(j)).isSelected()) {
                            discountSum += ((Discount) discounts.get(j)).getAmount();
                        }
                        String name = ((Discount) discounts.get(j)).getName();
                        int amount = ((Discount) discounts.get(j)).getAmount();
                        MobileCarrier current = carrier;
                        // For SK carriers, a '+' not at the start cuts the name before the
                        // character preceding '+'. For example, "A + B" becomes "A".
                        if ((current == MobileCarrier.SKT || current == MobileCarrier.SKB) && name.indexOf("+") != 0
                                && name.contains("+")) {
                            name = name.substring(0, name.indexOf("+") - 1);
                        }
                        itemContainer.addView(createDiscountRow(name, amount, ((Discount) discounts.get(j)).isEnabled(),
                                ((Discount) discounts.get(j)).isSelected(), true, false));
                    }
                }
                // discount plus 10% tax, rounded to tens
                int discountWithTax = (int) (Math.round((discountSum + discountSum / 10) / 10.0F) * 10.0F);
                // With discountSum 12345: 12345 + 1234 = 13579, which rounds to 13580. The final
                // price is floored at 0.
                int remaining = price - discountWithTax;
                int finalPrice = remaining < 0 ? 0 : remaining;
                ((TextView) group.getChildAt(index)
                        .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_total)
                        .findViewById(app.core.monkeysphone.R.id.tv_cable_discountinfo_info_title))
                        .setText("\ucd5c\uc885 \uae08\uc561");
                ((TextView) group.getChildAt(index)
                        .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_total)
                        .findViewById(app.core.monkeysphone.R.id.tv_cable_discountinfo_info_content))
                        .setText(StringUtils.formatNumber("" + finalPrice) + "\uc6d0");
                totalDiscount += discountWithTax;
            } else {
                // 4 is INVISIBLE, so an empty slot still takes its space and the other slots keep
                // their positions.
                group.getChildAt(index).setVisibility(4);
            }
            ((TextView) findViewById(app.core.monkeysphone.R.id.tv_mobile_discountinfo_totaldis))
                    .setText(StringUtils.formatNumber("" + totalDiscount) + "\uc6d0");
            index++;
        }
        if (combination.hasMobileCombine()) {
            String combineName = combination.getMobileCombine().getName(true);
            // Combine names that match none of the carrier-specific keyword exclusions need a
            // positive mobile count and a positive fee on the first plan. Matching or empty names
            // only need one named plan.
            if (!TextUtil.isEmpty(combineName) && (!MobileCarrier.isSkGroup(carrier) || !combineName.contains("\ud504\ub9ac"))
                    && (!MobileCarrier.isSkGroup(carrier) || !combineName.contains("\uc628")
                    || !combineName.contains("\ud560\uc778")) && (carrier != MobileCarrier.KT
                    || !combineName.contains("\ud504\ub9ac\ubbf8\uc5c4") || !combineName.contains("\uc2f1\uae00\uacb0\ud569"))
                    && (carrier != MobileCarrier.LG || !combineName.toUpperCase().contains("YO"))) {
                BasePlan first;
                // mobilePlans[0] is the first filled plan only after refreshMobilePlans has
                // compacted the array.
                if (combination.getMobileCount() <= 0 || (first = mobilePlans[0]) == null || first.getFee() <= 0) {
                    showRoot = 0;
                }
            } else if (countMobilePlans() <= 0) {
                showRoot = 0;
            }
        } else {
            BasePlan first;
            if (combination.getMobileCount() <= 0 || (first = mobilePlans[0]) == null || first.getFee() <= 0) {
                showRoot = 0;
            }
        }
        findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_mobile_root).setVisibility(showRoot == 0 ? 8 : visible);
    }

    static void accessApplyOption(ActCableDetail detail, ServiceOption option) {
        detail.applyOption(option);
    }

    private int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    // Moves the filled mobile plans to the front and shows them in the plan slots.
    private void refreshMobilePlans() {
        // Plans with a non-empty code are moved to the front in their original order, and the
        // remaining positions are set to null. The display below checks the name instead of the
        // code.
        ArrayList filled = new ArrayList<>();
        int index = 0;
        while (true) {
            MobilePlan[] plans = mobilePlans;
            if (index >= plans.length) {
                break;
            }
            BasePlan plan = plans[index];
            if (plan != null && !StringUtils.isEmpty(plan.getCode())) {
                filled.add(mobilePlans[index]);
            }
            mobilePlans[index] = null;
            index++;
        }
        for (int i = 0; i < filled.size(); i++) {
            mobilePlans[i] = (MobilePlan) filled.get(i);
        }
        int slot = 0;
        while (true) {
            View[] views = yogumViews;
            if (slot >= views.length) {
                return;
            }
            ViewGroup group = (ViewGroup) views[slot];
            MobilePlan plan = mobilePlans[slot];
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                int minTextSize = getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text07);
                String name = mobilePlans[slot].getName();
                setFittedText((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_name), name, itemTextWidth,
                        getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text_cable_item_title),
                        minTextSize);
                setFittedText((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_price),
                        StringUtils.formatNumber("" + mobilePlans[slot].getPrice(true)) + "\uc6d0", itemTextWidth,
                        getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text_cable_item_title),
                        minTextSize);
                group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_empty).setVisibility(8);
                group.findViewById(app.core.monkeysphone.R.id.ll_cable_yogum_info).setVisibility(0);
            } else {
                clearPlanSlot(group);
            }
            slot++;
        }
    }

    static void accessRefreshAll(ActCableDetail detail) {
        detail.refreshAll();
    }

    private void setServiceTitle(ServiceHeader header, int count, ServiceType2 type) {
        applyServiceTitle(header, count, type, false, count > 1);
    }

    static void accessRefreshDetail(ActCableDetail detail) {
        detail.refreshDetail();
    }

    private int sumSelectedDiscounts(ArrayList groups) {
        Iterator iterator = groups.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            for (Discount discount : (ArrayList<Discount>) iterator.next()) {
                if (discount.isEnabled() && discount.isSelected()) {
                    total += discount.getAmount();
                }
            }
        }
        return total;
    }

    private void applyServiceTitle(ServiceHeader header, int count, ServiceType2 type, boolean lumpSum, boolean multiple) {
        int i = 0;
        // Computed before count can be decremented, so the header stays multiple after the LG
        // adjustment.
        boolean isMultiple = multiple || count > 1;
        ServiceType2 tell = ServiceType2.TELL;
        String title;
        if (type == tell) {
            if (combination.getPhoneCount() == 0) {
                title = tell.getLabel();
            } else {
                title = getServiceLabel(carrier, combination.getPhoneType(0) == null ? type : combination.getPhoneType(0));
            }
            // For LG with several phones of mixed type, a suffix is added and count drops by one.
            // For example, 3 phones show a count of 2.
            if (carrier == MobileCarrier.LG && combination.getPhoneCount() > 1) {
                int others = 0;
                for (; i < combination.getPhoneCount(); i++) {
                    if (combination.getPhone(i).getServiceType() != type) {
                        others++;
                    }
                }
                if (others > 0) {
                    title = title + " \uc678";
                    count--;
                }
            }
        } else if (type == ServiceType2.IOT_FEE) {
            if (combination.hasIot()) {
                title = getServiceTypeName(carrier) + " \ucd94\uac00 \uc694\uae08\uc81c";
            } else {
                title = getServiceTypeName(carrier);
            }
        } else if (type == ServiceType2.IOT_TER) {
            if (combination.hasIot()) {
                title = getServiceTypeName(carrier) + " \ucd94\uac00 \ub2e8\ub9d0\uae30";
            } else {
                title = getServiceTypeName(carrier) + " \ub2e8\ub9d0\uae30";
            }
        } else if (type == ServiceType2.TELL_WORKSTATION) {
            title = "\ub2e8\ub9d0\uae30";
        } else {
            title = type.getCarrierLabel(carrier);
        }
        String text = lumpSum ? title + "(\uc77c\uc2dc\ub0a9)" : title;
        // A count suffix is added only when count is still above 1.
        header.setTitle(new StringBuilder().append(text).append(count > 1 ? " " + count + "\ub300" : "").toString());
        header.setMultiple(isMultiple);
    }

    static void accessReplaceItem(ActCableDetail detail, int index, ServiceItem oldItem, ServiceItem newItem) {
        detail.replaceItem(index, oldItem, newItem);
    }

    private int countMobilePlans() {
        MobilePlan[] plans = mobilePlans;
        int count = 0;
        for (MobilePlan plan : plans) {
            // Counts by name, while compaction and validation check the code.
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                count++;
            }
        }
        return count;
    }

    // Drops mobile plans that cannot be combined with the selected combination and reports them.
    private void validateMobilePlans() {
        // The selected discount is cleared before validation, whether or not any plan is removed.
        combination.setSelectedDiscount(null);
        ArrayList removed = new ArrayList<>();
        // With no mobile combine, plans are checked against an empty code.
        String combineCode = combination.hasMobileCombine() ? combination.getMobileCombine().getCode() : "";
        int index = 0;
        while (true) {
            MobilePlan[] plans = mobilePlans;
            if (index >= plans.length) {
                break;
            }
            BasePlan plan = plans[index];
            if (plan != null && !StringUtils.isEmpty(plan.getCode()) && !mobilePlans[index].isCombinable(carrier, combineCode)) {
                removed.add(mobilePlans[index].getName());
                mobilePlans[index] = null;
            }
            index++;
        }
        if (removed.size() > 0) {
            // Removed names are joined as "[a, b]" ahead of the message text.
            String names = "[";
            for (int i = 0; i < removed.size(); i++) {
                if (i > 0) {
                    names = names + ", ";
                }
                names = names + (String) removed.get(i);
            }
            String message = names
                    + "] \uc694\uae08\uc81c\ub294 \ud574\ub2f9 \uacb0\ud569\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.";
            ToastHelper.show(activity, message);
        }
        updatePlanViews();
        // Falls back to the first category when no named plan remains, except for the combine type
        // equal to this literal.
        if (countMobilePlans() == 0 && !combination.getMobileCombine().getCombineType().equals("\uc720\uc720\uc120")) {
            selectCategory(0);
        }
    }

    static void accessRefreshTotals(ActCableDetail detail) {
        detail.refreshTotals();
    }
}
