/*
 * Builds one printable page that describes a main phone plan, an optional second plan shown in its
 * own column, extra service rows and discount cards. The companion factory packs the four inputs
 * into the arguments bundle under class-derived keys; subscribeEvents reads them back and puts
 * empty lists in place of missing ones. initViews then fills the header, both plan columns and the
 * two list sections, shrinks text when the second plan is present, and draws the header border.
 * The page host supplies page numbers and a screen callback through setters; renderHeader reads
 * the page numbers during initViews. onViewCreated attaches a one-shot layout listener that runs
 * the callback after the first layout.
 */
package quaderio;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.core.widget.TextViewCompat;

import app.dialog2.BindingSimpleFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CharIterator;
import kotlin.collections.CollectionsKt;

import app.util.DrawableFactory;
import app.util.ColorSpan;
import app.util.StringUtils;

import app.imageload.HtmlText;
import app.imageload.ImageViewExtensionsKt;
import app.imageload.ViewExtensions;

import app.plan2.PhonePlan;
import app.plan2.PremiumPlan;

import app.newprint.PageHost;

import app.ui.binding.QuadeRioBinding;
import app.ui.binding.DiscountInfoBinding;
import app.ui.binding.DiscountItemBinding;
import app.ui.binding.EtcItemBinding;
import app.ui.binding.QuadeRioHeaderBinding;

import purchase.data.QuadeRioDiscountInfoData;
import purchase.data.QuadeRioEtcData;

import kotlin.jvm.functions.Function0;

public final class QuadeRioFragment extends BindingSimpleFragment implements PageHost {
    
    // Public static instance for external access
    public static final Companion companion = new Companion();
    /**
     * Each bundle key is a fixed prefix plus the nested Companion's binary name, which includes
     * its '$' separator; the factory and subscribeEvents both take the keys from these constants.
     */
    private static final String className = Companion.class.getName();
    private static final String detailDataKey = "JOIN_DEVICE_DETAIL_MOBILE_DATA_KEY_" + className;
    private static final String subDetailDataKey = "JOIN_DEVICE_SUB_DETAIL_MOBILE_DATA_KEY_" + className;
    private static final String etcDataListKey = "JOIN_DEVICE_ETC_LIST_DATA_KEY_" + className;
    private static final String discountDataListKey = "JOIN_DEVICE_DISCOUNT_LIST_DATA_KEY_" + className;
    /**
     * The main plan, read through getDetailData, which throws NullPointerException when the
     * arguments held none.
     */
    private PhonePlan detailData;
    /**
     * The optional second plan; null leaves the change column hidden and its views unfilled.
     */
    private PhonePlan subDetailData;
    /**
     * Set only by subscribeEvents when arguments exist, with a missing entry turned into an empty
     * list; the render methods call isEmpty on both lists, so both must be set before initViews.
     */
    private List<QuadeRioEtcData> etcDataList;
    private List<QuadeRioDiscountInfoData> discountDataList;
    /**
     * pageCount and currentPage stay 0 until the host sets them, and renderHeader prints them as
     * they are.
     */
    private int pageCount;
    private int currentPage;
    /**
     * Read by LayoutReadyListener at first layout and may stay null, in which case nothing runs.
     */
    private Function0 callback;

    /**
     * The superclass receives the singleton inflater reference for QuadeRioBinding, and every
     * render method casts getBinding() to that type.
     */
    public QuadeRioFragment() {
        super(QuadeRioBindingInflater.INSTANCE);
    }

    /** Companion.newInstance as a static call, the form Kotlin callers (NewPrintFragment) use. */
    public static QuadeRioFragment newInstance(PhonePlan detailPhonePlan, PhonePlan subDetailPhonePlan,
                                               List<QuadeRioEtcData> etcDataList, List<QuadeRioDiscountInfoData> discountDataList) {
        return companion.newInstance(detailPhonePlan, subDetailPhonePlan, etcDataList, discountDataList);
    }

    /**
     * These static accessors back the companion's getters, so the factory and the reader share one
     * set of key strings.
     */
    public static final String getDetailDataKey() {
        return QuadeRioFragment.detailDataKey;
    }
 
    public static final String getSubDetailDataKey() {
        return QuadeRioFragment.subDetailDataKey;
    }
 
    public static final String getEtcDataListKey() {
        return QuadeRioFragment.etcDataListKey;
    }
 
    public static final String getDiscountDataListKey() {
        return QuadeRioFragment.discountDataListKey;
    }

    /**
     * The scaled pixel values are applied as dp. Called only from updateVisibility when both
     * plans are on the page.
     */
    private final void applyTextSizes() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        // Each dimension is read as whole pixels and then passed through
        // StringUtils.getScaledTextSize with the activity's window manager; the results are
        // applied in DIP units.
        int nameSize = this.getResources()
                .getDimensionPixelSize(app.core.monkeysphone.R.dimen.print_renewal_device_join_device_yogumje_name_small);
        int priceSize = this.getResources()
                .getDimensionPixelSize(app.core.monkeysphone.R.dimen.print_renewal_device_join_device_yogumje_price_small);
        int infoSize = this.getResources()
                .getDimensionPixelSize(app.core.monkeysphone.R.dimen.print_renewal_device_join_device_yogumje_info_small);
        int limitSize = this.getResources()
                .getDimensionPixelSize(app.core.monkeysphone.R.dimen.print_renewal_device_join_device_limit_small);
        int detailSummaryPadding = this.getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.all03);
        WindowManager wm = this.requireActivity().getWindowManager();
        float nameTextSize = StringUtils.getScaledTextSize(this.requireContext(), wm, nameSize);
        float priceTextSize = StringUtils.getScaledTextSize(this.requireContext(), wm, priceSize);
        float infoTextSize = StringUtils.getScaledTextSize(this.requireContext(), wm, infoSize);
        float limitTextSize = StringUtils.getScaledTextSize(this.requireContext(), wm, limitSize);
        float detailSummaryPaddingFloat = StringUtils.getScaledTextSize(this.requireContext(), wm, detailSummaryPadding);
        binding.yogumjeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSize);
        binding.yogumjePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSize);
        // The info text auto-sizes from the scaled all03 value up to the scaled info size, in
        // steps of 1 in unit 1, which is COMPLEX_UNIT_DIP. The casts drop fractions, so 11.8
        // becomes 11, and the call throws IllegalArgumentException unless the maximum exceeds the
        // minimum.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.yogumjeInfo,
                (int) detailSummaryPaddingFloat,
                (int) infoTextSize,
                1,
                1);
        binding.changeYogumjeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSize);
        binding.changeYogumjePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSize);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.changeYogumjeInfo,
                (int) detailSummaryPaddingFloat,
                (int) infoTextSize,
                1,
                1);
        // All six limit labels, three for each plan, get the same scaled size.
        binding.callNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
        binding.smsNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
        binding.dataNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
        binding.changeCallNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
        binding.changeSmsNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
        binding.changeDataNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, limitTextSize);
    }

    /**
     * The listener removes itself after one layout pass, so each new view from onViewCreated gets
     * a listener of its own.
     */
    private final void addLayoutListener(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(view, this));
    }

    /**
     * Every render step that touches the main plan goes through here. With no plan, initViews
     * fails at its first call, in renderHeader.
     */
    private final PhonePlan getDetailData() {
        PhonePlan detailData = this.detailData;
        Objects.requireNonNull(detailData);
        return detailData;
    }

    /**
     * Adds one row per extra service to the container, in list order. The section is made visible
     * only when the list is non-empty; otherwise it keeps the visibility it had.
     */
    private final void renderEtcList() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        if (!this.etcDataList.isEmpty()) {
            Iterator<QuadeRioEtcData> etcIterator = this.etcDataList.iterator();

            while(etcIterator.hasNext()) {
                QuadeRioEtcData etcData = etcIterator.next();
                // The container is passed as parent so the row gets matching layout params, but
                // attachToParent is false, so the addView below attaches the row exactly once.
                EtcItemBinding infoItemBinding = EtcItemBinding.inflate(LayoutInflater.from(this.requireContext()),
                        binding.bugaServiceContainer,
                        false);
                infoItemBinding.tvItemBugaServiceName.setText((CharSequence)etcData.getName());
                infoItemBinding.tvItemBugaServicePrice.setText((CharSequence)etcData.getPrice());
                infoItemBinding.tvItemBugaServiceInfo.setText((CharSequence)etcData.getInfo());
                binding.bugaServiceContainer.addView((View)infoItemBinding.getRoot());
            }
            ConstraintLayout bugaServiceLayout = binding.quadeRioBugaService;
            ViewExtensions.setVisibleOrGone(bugaServiceLayout, true);
        }
    }

    /**
     * Fills the second plan's column with the same fields renderSummary uses for the main plan; a
     * null plan leaves those views untouched.
     */
    private final void renderDetail(PhonePlan subDetailData) {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        if (subDetailData != null) {
            binding.changeYogumjeName.setText((CharSequence)subDetailData.getPlanDetail());
            // The '원' suffix is appended to whatever StringUtils.formatNumber returns for the
            // price from getPlanPrice(true).
            binding.changeYogumjePrice.setText((CharSequence)(StringUtils.formatNumber(subDetailData.getPlanPrice(true)) + "원"));
            binding.changeCallNoLimit.setText((CharSequence)subDetailData.getVoiceText());
            binding.changeSmsNoLimit.setText((CharSequence)subDetailData.getCountText());
            binding.changeDataNoLimit.setText((CharSequence)subDetailData.getDataText());
            binding.changeYogumjeInfo.setText((CharSequence) StringUtils.formatText(subDetailData.getPlanSummary()));
        }
    }

    /**
     * Builds one card per discount, each holding one row per information line, and adds indents
     * and color as described below. Any exception, including a NullPointerException from
     * getDetailData, stops the build: cards already added stay in the container, but the section
     * is not made visible.
     */
    private final void renderDiscountList() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        if (!this.discountDataList.isEmpty()) {
            try {
                int nextIndex = 0;
                Iterator<QuadeRioDiscountInfoData> discountIterator = this.discountDataList.iterator();

                while(discountIterator.hasNext()) {
                    QuadeRioDiscountInfoData itemData = discountIterator.next();
                    int itemIndex = nextIndex;
                    ++nextIndex;
                    // A negative index can only come from int overflow past Int.MAX_VALUE cards,
                    // and then CollectionsKt.throwIndexOverflow throws ArithmeticException.
                    if (itemIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    // Inflated with no parent, so the root gets explicit LinearLayout params
                    // before discountContainer adds it.
                    DiscountItemBinding itemBinding = DiscountItemBinding.inflate(LayoutInflater.from(this.requireContext()),
                            null,
                            false);
                    // the first discount of a non-NONE plan kind is highlighted
                    boolean isSpecial = getDetailData().getPlanKind() != PremiumPlan.NONE && itemIndex == 0;
                    ColorStateList tvColor;
                    if (isSpecial) {
                        tvColor = ContextCompat.getColorStateList(this.requireContext(),
                                app.core.monkeysphone.R.color.blue);
                    } else {
                        tvColor = ContextCompat.getColorStateList(this.requireContext(),
                                app.core.monkeysphone.R.color.black);
                    }
 
                    itemBinding.tvItemDiscountTitle.setText((CharSequence)itemData.getName());
                    itemBinding.tvItemDiscountTitle.setTextColor(tvColor);
 
                    for (CharSequence infoItem : itemData.getInformations()) {
                        DiscountInfoBinding infoItemBinding = DiscountInfoBinding.inflate(LayoutInflater.from(this.requireContext()),
                                null,
                                false);
                        // The row first holds a plain copy of the line, and both branches below
                        // read it back from the TextView before building spans on it.
                        infoItemBinding.tvItemJoinNoticeContent.setText((CharSequence)(new SpannableStringBuilder(infoItem)));
                        // Cards that are not highlighted only get an indent when the line has a
                        // line break and also contains ' : '; the highlighted first card takes the
                        // else branch, which has its own indent rules and adds a color span.
                        if (!isSpecial) {
                            // only items spanning several lines get a hanging indent
                            CharIterator chars = StringsKt.iterator(infoItem);
                            boolean hasLineBreak = false;

                            while(chars.hasNext()) {
                                if (chars.nextChar() == '\n') {
                                    hasLineBreak = true;
                                    break;
                                }
                            }

                            if (hasLineBreak) {
                                TextView targetTextView = infoItemBinding.tvItemJoinNoticeContent;
                                SpannableStringBuilder spannable = new SpannableStringBuilder(targetTextView.getText());
                                // Without ' : ' the text is written back unchanged.
                                if (StringUtils.contains$default(spannable, " : ", false, 2, null)) {
                                    // Clearing every LeadingMarginSpan.Standard first leaves only
                                    // the span added below.
                                    LeadingMarginSpan.Standard[] leadingmarginSpans = spannable.getSpans(0,
                                            spannable.length(),
                                            LeadingMarginSpan.Standard.class);
                                    for (LeadingMarginSpan.Standard span : leadingmarginSpans) {
                                        spannable.removeSpan(span);
                                    }

                                    CharSequence labelText = targetTextView.getText();
                                    CharSequence searchText = targetTextView.getText();
                                    // indent wrapped lines to the width of the text up to " : "
                                    String txtStr = labelText.subSequence(0,
                                            StringsKt.indexOf(searchText, " : ", 0, false) + 3).toString();
                                    // Example: for "Rate : 10%\nmore", ' : ' sits at index 4, so
                                    // txtStr is the first 7 characters, "Rate : ", and its
                                    // measured pixel width becomes the margin.
                                    int paddingSize = (int)targetTextView.getPaint().measureText(txtStr);
                                    // The span runs from the first '\n' to the end of the text; 18
                                    // is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                                    spannable.setSpan(new LeadingMarginSpan.Standard(paddingSize),
                                            StringsKt.indexOf(targetTextView.getText().toString(),
                                                    "\n", 0, false),
                                            targetTextView.length(),
                                            18);
                                }

                                targetTextView.setText((CharSequence)spannable);
                            }
                        } else {
                            // Lines of the highlighted card: text containing "차액 정산금 추가 지급" is
                            // reparsed as HTML and gets an indent at "(단"; all other lines get
                            // margins from the first '-' and from the last "(단" to "과)"; then
                            // every line gets a color span.
                            TextView targetTextView = infoItemBinding.tvItemJoinNoticeContent;
                            SpannableStringBuilder spannable = new SpannableStringBuilder(targetTextView.getText());
                            if (StringUtils.contains$default(targetTextView.getText(), "차액 정산금 추가 지급", false, 2, null)) {
                                // Parsing replaces the view's text, so the indexes below come from
                                // the parsed result, not the raw line.
                                targetTextView.setText((CharSequence) HtmlText.fromHtmlCompat(targetTextView.getText().toString()));
                                spannable = new SpannableStringBuilder(targetTextView.getText());
                                // The margin covers one character at the first "(단". Its width is
                                // that of "※ " when the text contains '※', otherwise that of "② ".
                                int leveledmarginSpan = StringsKt.indexOf(targetTextView.getText(), "(단", 0, false);
                                if (leveledmarginSpan >= 0) {
                                    int leadingtextSize = (int)targetTextView.getPaint().measureText(
                                            StringUtils.contains$default(targetTextView.getText(), "※", false, 2, null) ? "※ " : "② ");
                                    spannable.setSpan(new LeadingMarginSpan.Standard(leadingtextSize),
                                            leveledmarginSpan,
                                            leveledmarginSpan + 1,
                                            0);
                                }
                            } else {
                                // tabCount is the first '-' and tabIndex the last; noticeIndex and
                                // endIndex are the last "(단" and the last "과)". Each is -1 when
                                // absent, including on empty text, where the last index is -1.
                                int tabCount = StringsKt.indexOf(targetTextView.getText(), "-", 0, false);
                                int tabIndex = StringsKt.lastIndexOf(targetTextView.getText(), "-", StringsKt.getLastIndex(targetTextView.getText()), false);
                                int noticeIndex = StringsKt.lastIndexOf(targetTextView.getText(), "(단", StringsKt.getLastIndex(targetTextView.getText()), false);
                                int endIndex = StringsKt.lastIndexOf(targetTextView.getText(), "과)", StringsKt.getLastIndex(targetTextView.getText()), false);
                                int textSize = (int)targetTextView.getPaint().measureText("① ");
                                int spanEnd;
                                // With exactly one dash and a "과)" present, the indent runs from
                                // the dash to that "과)"; otherwise it ends just past the last
                                // dash. Example: dashes at 3 and 20 give a span from 3 to 21.
                                if (tabCount == tabIndex && endIndex >= 0) {
                                    spanEnd = endIndex;
                                } else {
                                    spanEnd = tabIndex + 1;
                                }

                                // This step is skipped when there is no dash, or when "과)" comes
                                // before the only dash, which would make the range run backwards.
                                if (tabCount >= 0 && spanEnd >= tabCount) {
                                    spannable.setSpan(new LeadingMarginSpan.Standard(textSize),
                                            tabCount,
                                            spanEnd,
                                            0);
                                }
                                // Applies only when "과)" follows the last "(단". The end is
                                // endIndex + 1, so the span reaches '과' but not ')', and its
                                // margin is the width of "- ".
                                if (noticeIndex >= 0 && endIndex >= noticeIndex) {
                                    int dashSize = (int)targetTextView.getPaint().measureText("- ");
                                    spannable.setSpan(new LeadingMarginSpan.Standard(dashSize),
                                            noticeIndex,
                                            endIndex + 1,
                                            0);
                                }
                            }

                            // The view is set twice: once with the margins, then with a copy of
                            // that text that also carries a ColorSpan over its full length.
                            targetTextView.setText((CharSequence)spannable);
                            SpannableStringBuilder colorSpannable = new SpannableStringBuilder(targetTextView.getText());
                            colorSpannable.setSpan(new ColorSpan(null, 1, null),
                                    0,
                                    colorSpannable.length(),
                                    0);
                            targetTextView.setText((CharSequence)colorSpannable);
                        }

                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the
                        // card's width and wraps its own height; the card below uses the same rule
                        // in discountContainer.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        infoItemBinding.getRoot().setLayoutParams(layoutParams);
                        itemBinding.llItemDiscountContent.addView((View)infoItemBinding.getRoot());
                    }

                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                    itemBinding.getRoot().setLayoutParams(linearLayoutParams);
                    binding.discountContainer.addView((View)itemBinding.getRoot());
                }

                ConstraintLayout discountLayout = binding.quadeRioDiscount;
                ViewExtensions.setVisibleOrGone(discountLayout, true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * The title is a fixed string. The header shows the page numbers, the carrier logos and the
     * current date, and it hides three sections.
     */
    private final void renderHeader() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        QuadeRioHeaderBinding headerBinding = binding.quadeRioHeader;
        headerBinding.tvNewPrintHeaderTitle.setText((CharSequence)"가입상품 안내서");
        // currentPage and pageCount fill the format in that order, so a host must set both before
        // initViews; page 2 of 5 comes from setCurrentPage(2) and setPageCount(5).
        headerBinding.tvNewPrintHeaderPage.setText((CharSequence)this.getString(app.core.monkeysphone.R.string.format_text_page,
                this.currentPage,
                this.pageCount));
        // With a home carrier, the main logo and the home carrier's sub-logo are both shown;
        // otherwise only the main logo is loaded, and the sub-logo view keeps its layout
        // visibility.
        if (this.getDetailData().getHomeCarrier() != null) {
            ImageView logoView = headerBinding.ivNewPrintHeaderLogo;
            ImageViewExtensionsKt.loadResource(logoView, this.getDetailData().getCarrier().getLogoRes());
            logoView = headerBinding.ivNewPrintHeaderSubLogo;
            ImageViewExtensionsKt.loadResource(logoView, this.getDetailData().getHomeCarrier().getSubLogo());
            logoView = headerBinding.ivNewPrintHeaderSubLogo;
            ViewExtensions.setVisibleOrGone(logoView, true);
        } else {
            ImageView logoView = headerBinding.ivNewPrintHeaderLogo;
            ImageViewExtensionsKt.loadResource(logoView, this.getDetailData().getCarrier().getLogoRes());
        }

        ConstraintLayout headerSection = headerBinding.clNewPrintHeaderJoinType;
        // setGoneIf with true hides the JoinType, GongsiType and JoinDate sections on every page
        // built here.
        ViewExtensions.setGoneIf(headerSection, true);
        headerSection = headerBinding.clNewPrintHeaderGongsiType;
        ViewExtensions.setGoneIf(headerSection, true);
        headerSection = headerBinding.clNewPrintHeaderJoinDate;
        ViewExtensions.setGoneIf(headerSection, true);
        // The printed date is the moment initViews runs, formatted in the device's default locale,
        // and is not taken from either plan.
        SimpleDateFormat formatJoinDate = new SimpleDateFormat(this.getString(app.core.monkeysphone.R.string.format_text_date_year_to_second),
                Locale.getDefault());
        headerBinding.tvNewPrintHeaderDate.setText((CharSequence)formatJoinDate.format(Calendar.getInstance().getTime()));
    }

    /**
     * getDimension returns the all07 radius as float pixels, keeping the fraction that
     * getDimensionPixelSize would round. The rounded drawable uses grayAAA as its color, and the
     * other arguments are passed to DrawableFactory as given.
     */
    private final void renderBackground() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        QuadeRioHeaderBinding headerBinding = binding.quadeRioHeader;
        float joinCornerRadius = this.requireContext()
                .getResources()
                .getDimension(app.core.monkeysphone.R.dimen.all07);
        Drawable joinDrawable = DrawableFactory.createRoundedDrawableWithDefaults(joinCornerRadius,
                2,
                ContextCompat.getColor(this.requireContext(), app.core.monkeysphone.R.color.grayAAA),
                null,
                8,
                null);
        headerBinding.clNewPrintHeaderContainer.setBackground(joinDrawable);
    }

    /**
     * Each field calls getDetailData, so a missing main plan fails on the first line.
     */
    private final void renderSummary() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        binding.yogumjeName.setText((CharSequence)this.getDetailData().getPlanDetail());
        binding.yogumjePrice.setText((CharSequence)(StringUtils.formatNumber(this.getDetailData().getPlanPrice(true)) + "원"));
        binding.callNoLimit.setText((CharSequence)this.getDetailData().getVoiceText());
        binding.smsNoLimit.setText((CharSequence)this.getDetailData().getCountText());
        binding.dataNoLimit.setText((CharSequence)this.getDetailData().getDataText());
        binding.yogumjeInfo.setText((CharSequence) StringUtils.formatText(this.getDetailData().getPlanSummary()));
    }

    /**
     * Shows the second plan's container when there is one, then applies the small text sizes
     * unless both the extra-service and discount lists are empty; with no second plan, nothing
     * changes here.
     */
    private final void updateVisibility() {
        QuadeRioBinding binding = (QuadeRioBinding)this.getBinding();
        if (this.subDetailData != null) {
            FrameLayout changeYogumjeContainer = binding.quadeRioChangeYogumjeContainer;
            ViewExtensions.setVisibleOrGone(changeYogumjeContainer, true);
            // Both lists empty keeps the layout's own sizes, and one non-empty list is enough to
            // switch to the small sizes.
            if (this.etcDataList.isEmpty()) {
                if (this.discountDataList.isEmpty()) {
                    return;
                }
            }

            this.applyTextSizes();
        }
    }

    @Override
    public void subscribeEvents() {
        // The typed Bundle getters are used on API 33 and later, and the older untyped ones below
        // that. Missing plans stay null, while missing lists are replaced so isEmpty can be
        // called.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                this.detailData = arguments.getParcelable(QuadeRioFragment.detailDataKey, PhonePlan.class);
            } else {
                this.detailData = arguments.getParcelable(QuadeRioFragment.detailDataKey);
            }

            if (sdkInt >= 33) {
                this.subDetailData = arguments.getParcelable(QuadeRioFragment.subDetailDataKey, PhonePlan.class);
            } else {
                this.subDetailData = arguments.getParcelable(QuadeRioFragment.subDetailDataKey);
            }

            ArrayList<QuadeRioEtcData> etcList;
            if (sdkInt >= 33) {
                etcList = arguments.getParcelableArrayList(QuadeRioFragment.etcDataListKey, QuadeRioEtcData.class);
            } else {
                etcList = arguments.getParcelableArrayList(QuadeRioFragment.etcDataListKey);
            }

            // An empty ArrayList stands in for an absent list, so the render methods see no rows
            // rather than null.
            this.etcDataList = etcList == null ? new ArrayList<>() : etcList;

            ArrayList<QuadeRioDiscountInfoData> discountList;
            if (sdkInt >= 33) {
                discountList = arguments.getParcelableArrayList(QuadeRioFragment.discountDataListKey,
                        QuadeRioDiscountInfoData.class);
            } else {
                discountList = arguments.getParcelableArrayList(QuadeRioFragment.discountDataListKey);
            }

            this.discountDataList = discountList == null ? new ArrayList<>() : discountList;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener goes on the fragment's root view, so the callback waits for that whole
        // view's first layout.
        this.addLayoutListener(view);
    }

    @Override
    public void initViews() {
        // The header goes first, so a missing main plan fails there before any other view is
        // filled; text sizes are changed only after every content step.
        this.renderHeader();
        this.renderSummary();
        this.renderDetail(this.subDetailData);
        this.renderEtcList();
        this.renderDiscountList();
        this.updateVisibility();
        this.renderBackground();
    }

    @Override
    public void setScreenCallback(Function0 callback) {
        this.setCallback(callback);
    }

    @Override
    public void setPageCount(int pageCount) {
        // Only renderHeader reads this, so it must be set before initViews to appear.
        this.pageCount = pageCount;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Function0 getCallback() {
        return this.callback;
    }

    public void setCallback(Function0 callback) {
        this.callback = callback;
    }

    /**
     * Builds fragments whose arguments use the same keys subscribeEvents reads.
     */
    public static final class Companion {

        public final QuadeRioFragment newInstance(PhonePlan detailPhonePlan,
                                                    PhonePlan subDetailPhonePlan,
                                                    List<QuadeRioEtcData> quadeRioEtcDataList,
                                                    List<QuadeRioDiscountInfoData> quadeRioDiscountDataList) {
            // A null second plan is stored under its key and comes back as null in
            // subscribeEvents, which keeps the change column hidden.
            QuadeRioFragment fragment = new QuadeRioFragment();

            final Pair[] keyValues = new Pair[]{TuplesKt.to(QuadeRioFragment.companion.getDetailDataKey(), detailPhonePlan),
                    TuplesKt.to(QuadeRioFragment.companion.getSubDetailDataKey(), subDetailPhonePlan),
                    TuplesKt.to(QuadeRioFragment.companion.getEtcDataListKey(), quadeRioEtcDataList),
                    TuplesKt.to(QuadeRioFragment.companion.getDiscountDataListKey(), quadeRioDiscountDataList)};
 
            fragment.setArguments(BundleKt.bundleOf(keyValues));
            return fragment;
        }

        /**
         * Private, so the static companion field is the only instance.
         */
        private Companion() {
        }

        public final String getDetailDataKey() {
            return QuadeRioFragment.getDetailDataKey();
        }
 
        public final String getSubDetailDataKey() {
            return QuadeRioFragment.getSubDetailDataKey();
        }
 
        public final String getEtcDataListKey() {
            return QuadeRioFragment.getEtcDataListKey();
        }
 
        public final String getDiscountDataListKey() {
            return QuadeRioFragment.getDiscountDataListKey();
        }

    }
}
