/*
 * Renders one printable device spec page from a PhonePlan passed in the fragment arguments.
 * Companion.newInstance stores the plan under detailDataKey, onCreate reads it back into
 * detailMobileData, and initViews fills the header, spec table, title and four bulleted detail
 * sections before applying background drawables. Page numbers must be set through setCurrentPage
 * and setTotalPages before initViews, because only bindHeader reads them. A callback given through
 * bindCallback is invoked when the device image load reports back, whether it succeeded or not.
 */
package app.devicespec2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import app.dialog2.BindingSimpleFragment;

import databinding.DeviceSpecDetailBinding;
import app.ui.binding.DeviceSpecGuideDetailBinding;
import databinding.FragmentDeviceSpecBinding;
import app.ui.binding.QuadeRioHeaderBinding;

import app.imageload.HtmlText;
import app.imageload.ImageViewExtensionsKt;
import app.imageload.ViewExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.plan2.BadgeStyle;
import app.plan2.PhonePlan;
import app.plan2.ExtraInfo;

import newprint.PrintDetailView;

import app.core.monkeysphone.R;

import app.util.MonkeyBulletSpan;
import app.util.DrawableFactory;
import app.util.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

public final class DeviceSpecFragment
    extends BindingSimpleFragment<FragmentDeviceSpecBinding>
    implements PrintDetailView
{
    /**
     * Shared companion instance; the null it passes goes to the marker constructor, which ignores
     * it.
     */
    public static final Companion companion = new Companion(null);
    /**
     * getClass() is called on the companion object, so this is the nested Companion class name,
     * not the name of DeviceSpecFragment itself.
     */
    private static final String className = DeviceSpecFragment.companion.getClass().getName();
    /**
     * Bundle key shared by newInstance and readArguments; both must use this exact string for the
     * plan to be found.
     */
    private static final String detailDataKey = "NEW_PRINT_DETAIL_MOBLE_DATA_KEY_" + DeviceSpecFragment.className;
    /**
     * Null until readArguments finds arguments; it is read only through getDetailMobileData, which
     * fails fast while it is still null.
     */
    private PhonePlan detailMobileData;
    /**
     * Optional listener, null until bindCallback runs; the image listener in bindSpecTable looks
     * it up when the load completes, not when the listener is created.
     */
    private Function0 callbackHolder;
    /**
     * Defaults to 0, like totalPages; both are turned into text only when bindHeader runs, so
     * changing them later does not update a header that is already bound.
     */
    private int currentPage;
    private int totalPages;

    /**
     * Resolved on first use and then cached; requireContext throws if the fragment is not attached
     * at that moment, so the first access must come after attachment.
     */
    private final Lazy grayColorDelegate = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return ContextCompat.getColor(DeviceSpecFragment.this.requireContext(), R.color.gray70);
        }
    });

    public DeviceSpecFragment() {
        // Hands the shared inflater function to the base class, which holds the binding that
        // getBinding returns.
        super(BindingInflater.INSTANCE);
    }

    public static final String getDetailDataKey() {
        return detailDataKey;
    }

    public Function0 getCallback() { return callbackHolder; }

    public void setCallback(Function0 onFirstPageLoadCallback) {
        this.callbackHolder = onFirstPageLoadCallback;
    }

    /**
     * bindHeader formats currentPage and totalPages at this point, so the paging setters must run
     * first. The first four steps read detailMobileData, which onCreate must already have set from
     * the arguments.
     */
    @Override public void initViews() {
        FragmentDeviceSpecBinding deviceSpecBinding = getBinding();
        bindHeader();
        bindSpecTable();
        bindTitle();
        bindSpecSections();
        clearDetailBackground();
        applyBackgrounds();
    }

    /**
     * Stores the callback for the image listener set up in bindSpecTable; because that listener
     * reads it only when the load finishes, binding after initViews still takes effect while a
     * load is in progress.
     */
    @Override public void bindCallback(Function0 callback) {
        setCallback(callback);
    }

    @Override public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from getDimensionPixelSize is
     * applied unscaled, as a float. All four content views get this size, including any already
     * hidden.
     */
    private final void applyTextSizes() {
        DeviceSpecGuideDetailBinding guideDetail = getBinding().guideDetail;
        float textSize = getResources().getDimensionPixelSize(R.dimen.print_renewal_device_spec_detail_content_text_size_small);
        guideDetail.designContent.setTextSize(0, textSize);
        guideDetail.specialContent.setTextSize(0, textSize);
        guideDetail.cameraContent.setTextSize(0, textSize);
        guideDetail.afterServiceContent.setTextSize(0, textSize);
    }


    private final PhonePlan getDetailMobileData() {
        PhonePlan data = this.detailMobileData;
        // Throws when the plan was never read, for example when the fragment had no arguments.
        Intrinsics.checkNotNull(data);
        return data;
    }

    private final int getGrayColor() {
        return ((Number)grayColorDelegate.getValue()).intValue();
    }

    /**
     * Compares the maker name with the localized Samsung and Apple strings; any other name,
     * including a differently spelled one, yields null, which bindHeaderLogo passes on to
     * loadResource unchanged.
     */
    private final Integer getBrandIconRes(String maker) {
        return Intrinsics.areEqual(maker, getString(R.string.text_samsung_korean))
                ? Integer.valueOf(R.drawable.img_newprint_samsung)
                : (Intrinsics.areEqual(maker, getString(R.string.text_apple_korean))
                ? Integer.valueOf(R.drawable.img_search_apple) : null);
    }

    /**
     * Joins the domain image base and the path with one slash; a path that already starts with a
     * slash ends up with two.
     */
    private final String buildLogoUrl(String path) {
        return UrlBuilder.domainImageUrl(requireContext()) + "/" + path;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading here, before any view binding, puts detailMobileData in place before initViews
        // uses it.
        readArguments();
    }

    private final void readArguments() {
        Bundle args = getArguments();
        if(args != null){
            Parcelable parcelable;
            // API 33 added the class-typed getParcelable; older releases use the untyped call,
            // whose result is cast below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                parcelable = args.getParcelable(detailDataKey, PhonePlan.class);
            }else{
                parcelable = args.getParcelable(detailDataKey);
            }
            // If arguments exist but hold nothing under the key, this fails; if there are no
            // arguments at all, nothing is read and the failure comes later from
            // getDetailMobileData.
            Intrinsics.checkNotNull(parcelable);
            this.detailMobileData = (PhonePlan)parcelable;
        }
    }

    private final void bindTitle() {
        getBinding().titleText.setText(getDetailMobileData().getExtraInfo().getFeeNote());
    }

    private final void setHeaderBackground() {
        // Same bordered drawable and lazily resolved gray as applyFooterBackground.
        getBinding().borderArea.setBackground(
                DrawableFactory.createBorderDrawableWithDefaults(null, 0, getGrayColor(), null, 11, null));
    }

    /**
     * Each of the four sections takes one ExtraInfo text, turns it into an array of lines and
     * builds bulleted text from them. It then either shows that text or hides the section's title,
     * divider and content when the built text is empty. Example: "a{b}<br />c\r\n" splits into
     * "a{b}" and "c\r\n", which become "a<b>" and "c".
     */
    private final void bindSpecSections() {
        DeviceSpecGuideDetailBinding guideDetail = getBinding().guideDetail;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // One builder is reused for all four sections.
        MonkeyBulletSpan bulletBuilder = new MonkeyBulletSpan(context, 3, 8, true, R.color.grayd7);

        // Each section is split on "<br />"; "{" and "}" stand for "<" and ">".
        String designText = this.getDetailMobileData().getExtraInfo().getDiscountNote();
        // Fails if the getter returns null; the label string is only used as the error message.
        Intrinsics.checkNotNullExpressionValue(designText, "detailMobileData.specData.designDetailInfo");
        Iterable<String> designParts = StringsKt.split(designText, new String[]{"<br />"}, false, 0);
        // collectionSizeOrDefault presizes the list to the size of the split result when that is a
        // Collection, and to 10 otherwise.
        Collection<String> designLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(designParts, 10));
        for (String part : designParts) {
            // All three replacements are literal and case-sensitive, not regex; the line break is
            // stripped first, then each brace becomes an angle bracket.
            designLines.add(StringsKt.replace(StringsKt.replace(StringsKt.replace(part, "\r\n", "", false),
                    "{", "<", false),
                    "}", ">", false));
        }
        // buildText takes an array, so the list is copied into one of exact size.
        String[] designDetailInfo = designLines.toArray(new String[0]);

        String specialText = this.getDetailMobileData().getExtraInfo().getNoticeNote();
        Intrinsics.checkNotNullExpressionValue(specialText, "detailMobileData.specData.specialDetailInfo");
        Iterable<String> specialParts = StringsKt.split(specialText, new String[]{"<br />"}, false, 0);
        Collection<String> specialLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(specialParts, 10));
        for (String part : specialParts) {
            specialLines.add(StringsKt.replace(StringsKt.replace(StringsKt.replace(part, "\r\n", "", false),
                    "{", "<", false),
                    "}", ">", false));
        }
        String[] specialDetailInfo = specialLines.toArray(new String[0]);

        String cameraText = this.getDetailMobileData().getExtraInfo().getExtraNote();
        Intrinsics.checkNotNullExpressionValue(cameraText, "detailMobileData.specData.cameraDetailInfo");
        Iterable<String> cameraParts = StringsKt.split(cameraText, new String[]{"<br />"}, false, 0);
        Collection<String> cameraLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cameraParts, 10));
        for (String part : cameraParts) {
            cameraLines.add(StringsKt.replace(StringsKt.replace(StringsKt.replace(part, "\r\n", "", false),
                    "{", "<", false),
                    "}", ">", false));
        }
        String[] cameraDetailInfo = cameraLines.toArray(new String[0]);

        String afterServiceText = this.getDetailMobileData().getExtraInfo().getMemo();
        Intrinsics.checkNotNullExpressionValue(afterServiceText, "detailMobileData.specData.afterServiceDetailInfo");
        Iterable<String> afterServiceParts = StringsKt.split(afterServiceText, new String[]{"<br />"}, false, 0);
        Collection<String> afterServiceLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(afterServiceParts, 10));
        for (String part : afterServiceParts) {
            afterServiceLines.add(StringsKt.replace(StringsKt.replace(StringsKt.replace(part, "\r\n", "", false),
                    "{", "<", false),
                    "}", ">", false));
        }
        String[] afterServiceDetailInfo = afterServiceLines.toArray(new String[0]);

        // Hiding depends on the built text, not the raw input: an empty source still splits into
        // one empty line, and buildText decides whether that produces empty text.
        CharSequence designContent = bulletBuilder.buildText(designDetailInfo);
        CharSequence specialContent = bulletBuilder.buildText(specialDetailInfo);
        CharSequence cameraContent = bulletBuilder.buildText(cameraDetailInfo);
        CharSequence afterServiceContent = bulletBuilder.buildText(afterServiceDetailInfo);
        // Empty text hides all three views of the section; non-empty text only sets the content
        // and leaves visibility as it was.
        if (designContent.length() == 0) {
            TextView designTitle = guideDetail.designTitle;
            Intrinsics.checkNotNullExpressionValue(designTitle, "tvDeviceSpecGuideDetailDesign");
            ViewExtensions.setGoneIf(designTitle, true);
            View designDivider = guideDetail.designDivider;
            Intrinsics.checkNotNullExpressionValue(designDivider, "viewDeviceSpecGuideDetailDesignDecoration");
            ViewExtensions.setGoneIf(designDivider, true);
            TextView designText2 = guideDetail.designContent;
            Intrinsics.checkNotNullExpressionValue(designText2, "tvDeviceSpecGuideDetailDesignContent");
            ViewExtensions.setGoneIf(designText2, true);
        } else {
            guideDetail.designContent.setText(designContent);
        }

        if (specialContent.length() == 0) {
            TextView specialTitle = guideDetail.specialTitle;
            Intrinsics.checkNotNullExpressionValue(specialTitle, "tvDeviceSpecGuideDetailSpecial");
            ViewExtensions.setGoneIf(specialTitle, true);
            View specialDivider = guideDetail.specialDivider;
            Intrinsics.checkNotNullExpressionValue(specialDivider, "viewDeviceSpecGuideDetailSpecialDecoration");
            ViewExtensions.setGoneIf(specialDivider, true);
            TextView specialText2 = guideDetail.specialContent;
            Intrinsics.checkNotNullExpressionValue(specialText2, "tvDeviceSpecGuideDetailSpecialContent");
            ViewExtensions.setGoneIf(specialText2, true);
        } else {
            guideDetail.specialContent.setText(specialContent);
        }

        if (cameraContent.length() == 0) {
            TextView cameraTitle = guideDetail.cameraTitle;
            Intrinsics.checkNotNullExpressionValue(cameraTitle, "tvDeviceSpecGuideDetailCamera");
            ViewExtensions.setGoneIf(cameraTitle, true);
            View cameraDivider = guideDetail.cameraDivider;
            Intrinsics.checkNotNullExpressionValue(cameraDivider, "viewDeviceSpecGuideDetailCameraDecoration");
            ViewExtensions.setGoneIf(cameraDivider, true);
            TextView cameraText2 = guideDetail.cameraContent;
            Intrinsics.checkNotNullExpressionValue(cameraText2, "tvDeviceSpecGuideDetailCameraContent");
            ViewExtensions.setGoneIf(cameraText2, true);
        } else {
            guideDetail.cameraContent.setText(cameraContent);
        }

        if (afterServiceContent.length() == 0) {
            TextView afterServiceTitle = guideDetail.afterServiceTitle;
            Intrinsics.checkNotNullExpressionValue(afterServiceTitle, "tvDeviceSpecGuideDetailAfterService");
            ViewExtensions.setGoneIf(afterServiceTitle, true);
            View afterServiceDivider = guideDetail.afterServiceDivider;
            Intrinsics.checkNotNullExpressionValue(afterServiceDivider,
                    "viewDeviceSpecGuideDetailAfterServiceDecoration");
            ViewExtensions.setGoneIf(afterServiceDivider, true);
            TextView afterServiceText2 = guideDetail.afterServiceContent;
            Intrinsics.checkNotNullExpressionValue(afterServiceText2, "tvDeviceSpecGuideDetailAfterServiceContent");
            ViewExtensions.setGoneIf(afterServiceText2, true);
        } else {
            guideDetail.afterServiceContent.setText(afterServiceContent);
            // Sizes are applied only from this branch, so when the after-service section is empty
            // none of the four content views gets the small size, even if other sections have
            // text.
            this.applyTextSizes();
        }

    }

    private final void clearDetailBackground() {
        // Removes whatever background the root view of the detail block had.
        getBinding()
                .guideDetail
                .getRoot()
                .setBackground(null);

    }

    private final void bindHeader() {
        QuadeRioHeaderBinding header = getBinding().header;
        // Fixed Korean title text rather than a string resource, so it does not change with the
        // app locale.
        header.title.setText("단말기 스펙안내서");
        // currentPage and totalPages are passed as format arguments, for example 2 and 5 into
        // format_text_page; both read 0 if they were never set.
        header.pageText.setText(getString
                        (R.string.format_text_page,
                        currentPage,
                        totalPages));
        this.bindHeaderLogo();
        // The join-type, gongsi-type and join-date blocks are hidden every time the header is
        // bound.
        ConstraintLayout joinTypeLayout = header.clNewPrintHeaderJoinType;
        Intrinsics.checkNotNullExpressionValue(joinTypeLayout, "clNewPrintHeaderJoinType");
        ViewExtensions.gone(joinTypeLayout);
        ConstraintLayout gongsiTypeLayout = header.clNewPrintHeaderGongsiType;
        Intrinsics.checkNotNullExpressionValue(gongsiTypeLayout, "clNewPrintHeaderGongsiType");
        ViewExtensions.gone(gongsiTypeLayout);
        ConstraintLayout joinDateLayout = header.clNewPrintHeaderJoinDate;
        Intrinsics.checkNotNullExpressionValue(joinDateLayout, "clNewPrintHeaderJoinDate");
        ViewExtensions.gone(joinDateLayout);
        // Stamps the current device time at bind time, formatted with the pattern resource in the
        // default locale.
        SimpleDateFormat dateFormat = new
                SimpleDateFormat(this.getString(R.string.format_text_date_year_to_second), Locale.getDefault());
        header.dateText.setText(dateFormat.format(Calendar.getInstance().getTime()));
    }

    private final void applyBorderBackground() {
        FragmentDeviceSpecBinding binding = this.getBinding();
        QuadeRioHeaderBinding header = binding.header;
        // Sized from the all07 dimension as float pixels and drawn in grayAAA; it goes on the
        // header's background view, not on borderArea.
        Drawable drawable = DrawableFactory
                .createRoundedDrawableWithDefaults(this.requireContext().getResources().getDimension(R.dimen.all07), 2,
                ContextCompat.getColor(this.requireContext(), R.color.grayAAA), null,
                8, null);
        header.background.setBackground(drawable);
    }

    /**
     * Fills the spec table. Each specDetail text view gets one ExtraInfo value as returned, except
     * the price-with-tax line and the front and back lines, which are formatted first.
     */
    private final void bindSpecTable() {
        FragmentDeviceSpecBinding binding = getBinding();
        binding.deviceColor.setText(this.getDetailMobileData().getDeviceColor());
        ExtraInfo specData = this.getDetailMobileData().getExtraInfo();
        // The badge style is picked by index: sortOrder 1 selects addons[1], the second entry, and
        // a sortOrder outside the array throws ArrayIndexOutOfBoundsException.
        BadgeStyle colorSet = specData.getAddons()[specData.getSortOrder()];
        ImageView danmalImage = binding.ivDeviceSpecDanmal;
        Intrinsics.checkNotNullExpressionValue(danmalImage, "ivDeviceSpecDanmal");
        String imgUrl = colorSet.getIconUrl();
        Intrinsics.checkNotNullExpressionValue(imgUrl, "colorSet.imgUrl");
        // The listener ignores the success flag, so a registered callback runs after failed loads
        // as well as successful ones.
        ImageViewExtensionsKt.loadUrlWithListener(danmalImage, imgUrl, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                Function0 callback = DeviceSpecFragment.this.getCallback();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        });
        binding.colorLabel.setText(colorSet.getText());
        DeviceSpecDetailBinding specDetail = getBinding().specDetail;
        specDetail.displayName.setText(specData.getDisplayName());
        specDetail.price.setText(specData.getBrandName());
        specDetail.priceWithTax.setText(specData.formatPrice(true));
        specDetail.paymentNote.setText(specData.getServiceName());
        specDetail.title.setText(specData.getTitle());
        specDetail.altText.setText(specData.getAltText());
        specDetail.monthlyFee.setText(specData.getMonthlyFee());
        specDetail.discount.setText(specData.getDiscount());
        specDetail.benefit.setText(specData.getBenefit());
        specDetail.priceNote.setText(specData.getPriceNote());
        specDetail.description.setText(specData.getDescription());
        specDetail.basePrice2.setText(specData.getBasePrice2());
        // String concatenation turns a null front value into the word null after the prefix; the
        // back line below behaves the same way.
        specDetail.frontText.setText(HtmlText
                        .colorSpan
                        ("전면 " + specData.getFrontText(),
                        ContextCompat.getColor(this.requireContext(), R.color.grayAAA),
                        0, 2));
        specDetail.backText.setText(HtmlText
                        .colorSpan
                        ("후면 " + specData.getBackText(),
                        ContextCompat.getColor(this.requireContext(), R.color.grayAAA),
                        0, 2));
        specDetail.speedLimit.setText(specData.getSpeedLimit());
        specDetail.basePrice.setText(specData.getBasePrice());
        specDetail.callPolicy.setText(specData.getCallPolicy());
        specDetail.smsPolicy.setText(specData.getSmsPolicy());
        specDetail.altText2.setText(specData.getAltText2());
        specDetail.tetheringPolicy.setText(specData.getTetheringPolicy());
        specDetail.roamingPolicy.setText(specData.getRoamingPolicy());
    }

    private final void applyContentBackground() {
        FragmentDeviceSpecBinding binding = getBinding();
        // Uses the all10 dimension as whole pixels through getDimensionPixelSize, whereas
        // applyBorderBackground passes the float from getDimension.
        Drawable drawable = DrawableFactory.createRoundedDrawableWithDefaults
                (requireContext().getResources().getDimensionPixelSize(R.dimen.all10), 0, getGrayColor(), null, 10, null);
        binding.contentArea.setBackground(drawable);
    }

    private final void applyFooterBackground() {
        getBinding().footerArea.setBackground
                (DrawableFactory.createBorderDrawableWithDefaults(null, 0, getGrayColor(), null, 11, null));
    }

    /**
     * The four setters target four different views (header background, footerArea, borderArea and
     * contentArea), so their order does not matter.
     */
    private final void applyBackgrounds() {
        this.applyBorderBackground();
        this.applyFooterBackground();
        this.setHeaderBackground();
        this.applyContentBackground();
    }

    /**
     * Prefers a server logo built from the second maker's image path; getSecondMaker is
     * dereferenced directly, so it must not return null.
     */
    private final void bindHeaderLogo() {
        QuadeRioHeaderBinding header = getBinding().header;
        String logoPath = getDetailMobileData().getExtraInfo().getSecondMaker().getImagePath();
        // Unit.INSTANCE marks that a URL load was started; null means there was no path, which
        // triggers the bundled fallback below.
        Unit logoLoaded;
        if (logoPath != null) {
            ImageView logo = header.ivNewPrintHeaderLogo;
            Intrinsics.checkNotNullExpressionValue(logo, "ivNewPrintHeaderLogo");
            ImageViewExtensionsKt.loadUrl(logo, this.buildLogoUrl(logoPath));
            logoLoaded = Unit.INSTANCE;
        } else {
            logoLoaded = null;
        }

        // Without a logo url, fall back to the maker's bundled image.
        if (logoLoaded == null) {
            ImageView logo = header.ivNewPrintHeaderLogo;
            Intrinsics.checkNotNullExpressionValue(logo, "ivNewPrintHeaderLogo");
            String makerName = getDetailMobileData().getDeviceManufacturer();
            Intrinsics.checkNotNullExpressionValue(makerName, "detailMobileData.danmalMakerName");
            // For makers other than the two matched in getBrandIconRes, this passes null to
            // loadResource.
            ImageViewExtensionsKt.loadResource(logo, this.getBrandIconRes(makerName));
        }

    }

    /**
     * Entry point that builds configured instances and exposes the argument key.
     */
    public static final class Companion {
        public final String getDetailDataKey() {
            return DeviceSpecFragment.getDetailDataKey();
        }

        /**
         * Puts the plan in a new Bundle under detailDataKey, and readArguments later casts it
         * back, so the stored value must be a PhonePlan. A null plan is stored as null and makes
         * readArguments fail in onCreate.
         */
        public final DeviceSpecFragment newInstance(PhonePlan mobileData) {
            DeviceSpecFragment fragment = new DeviceSpecFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to(DeviceSpecFragment.companion.getDetailDataKey(), mobileData)));
            return fragment;
        }

        private Companion() {}
        /**
         * The marker argument is ignored; this only calls the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
