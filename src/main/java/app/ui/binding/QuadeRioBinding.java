/*
 * Turns the ScrollView-rooted fragment_join_device layout into thirty-seven typed fields: eight
 * section layouts, six nested bindings for included layouts, four LinearLayout containers,
 * seventeen text views and two dividers. inflate builds the tree and hands its root to bind. bind
 * resolves each id under that root in a fixed order and throws on the first one missing. For each
 * include, bind finds the include's root view and passes it to that layout's own binding class.
 * Five of those includes share one binding type, and each is bound against the root found under
 * its own include id. Only when every lookup has passed does the private constructor store the
 * results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * ViewBinding wrapper for {@code fragment_join_device.xml}.
 */
public final class QuadeRioBinding implements ViewBinding {

    /**
     * The root is a ScrollView, unlike the other bindings in this package, so getRoot returns that
     * type and bind casts to it.
     */
    @NonNull private final ScrollView rootView;

    /**
     * Sections are found by id anywhere under the root, not by position. Moving or re-nesting them
     * in the layout needs no change here, as long as each id and view class stays the same.
     */
    @NonNull public final ConstraintLayout quadeRioBugaService;
    @NonNull public final ConstraintLayout quadeRioChangeYogumje;
    @NonNull public final ConstraintLayout quadeRioContainer;
    @NonNull public final ConstraintLayout quadeRioDiscount;
    @NonNull public final ConstraintLayout quadeRioMobileDiscount;
    @NonNull public final ConstraintLayout quadeRioYogumje;
    @NonNull public final FrameLayout quadeRioChangeYogumjeContainer;
    @NonNull public final FrameLayout quadeRioYogumjeContainer;

    // Sub-includes
    @NonNull public final QuadeRioHeaderBinding quadeRioHeader;
    /**
     * The four family slots and the leader slot are all MobileDiscountFamilyBinding instances.
     * They differ only in the include id each root was found under.
     */
    @NonNull public final MobileDiscountFamilyBinding mobileDiscountFamily1;
    @NonNull public final MobileDiscountFamilyBinding mobileDiscountFamily2;
    @NonNull public final MobileDiscountFamilyBinding mobileDiscountFamily3;
    @NonNull public final MobileDiscountFamilyBinding mobileDiscountFamily4;
    @NonNull public final MobileDiscountFamilyBinding mobileDiscountLeader;

    // Containers
    @NonNull public final LinearLayout bugaServiceContainer;
    /**
     * Each container field is named after its role, not its id. For example, bugaServiceContainer
     * comes from llQuadeRioBugaService and discountContainer from llQuadeRioDiscount, so search by
     * id when tracing these to the layout.
     */
    @NonNull public final LinearLayout changeLimitContainer;
    @NonNull public final LinearLayout discountContainer;
    @NonNull public final LinearLayout limitContainer;

    // Text views
    @NonNull public final TextView callNoLimit;
    @NonNull public final TextView changeCallNoLimit;
    @NonNull public final TextView changeDataNoLimit;
    @NonNull public final TextView changeSmsNoLimit;
    @NonNull public final TextView changeYogumje;
    /**
     * Typed as AppCompatTextView, like yogumjeInfo below. The generic lookup casts on assignment,
     * so if the layout declares a different class for either id, bind fails with
     * ClassCastException.
     */
    @NonNull public final AppCompatTextView changeYogumjeInfo;
    @NonNull public final TextView changeYogumjeName;
    @NonNull public final TextView changeYogumjePrice;
    @NonNull public final TextView dataNoLimit;
    @NonNull public final TextView smsNoLimit;
    @NonNull public final TextView yogumje;
    @NonNull public final AppCompatTextView yogumjeInfo;
    @NonNull public final TextView yogumjeName;
    @NonNull public final TextView yogumjePrice;
    @NonNull public final TextView bugaServiceText;
    @NonNull public final TextView discountText;
    @NonNull public final TextView mobileDiscountText;

    // Views
    @NonNull public final View changeYogumjeDivider;
    @NonNull public final View yogumjeDivider;

    /**
     * The parameter order must match the argument order in bind exactly. Many neighbouring
     * parameters share a type, so swapping two of them still compiles but wires the wrong view
     * into a field.
     */
    private QuadeRioBinding(
            @NonNull ScrollView rootView,
            @NonNull ConstraintLayout quadeRioBugaService,
            @NonNull ConstraintLayout quadeRioChangeYogumje,
            @NonNull ConstraintLayout quadeRioContainer,
            @NonNull ConstraintLayout quadeRioDiscount,
            @NonNull ConstraintLayout quadeRioMobileDiscount,
            @NonNull ConstraintLayout quadeRioYogumje,
            @NonNull FrameLayout quadeRioChangeYogumjeContainer,
            @NonNull FrameLayout quadeRioYogumjeContainer,
            @NonNull QuadeRioHeaderBinding quadeRioHeader,
            @NonNull MobileDiscountFamilyBinding mobileDiscountFamily1,
            @NonNull MobileDiscountFamilyBinding mobileDiscountFamily2,
            @NonNull MobileDiscountFamilyBinding mobileDiscountFamily3,
            @NonNull MobileDiscountFamilyBinding mobileDiscountFamily4,
            @NonNull MobileDiscountFamilyBinding mobileDiscountLeader,
            @NonNull LinearLayout bugaServiceContainer,
            @NonNull LinearLayout changeLimitContainer,
            @NonNull LinearLayout discountContainer,
            @NonNull LinearLayout limitContainer,
            @NonNull TextView callNoLimit,
            @NonNull TextView changeCallNoLimit,
            @NonNull TextView changeDataNoLimit,
            @NonNull TextView changeSmsNoLimit,
            @NonNull TextView changeYogumje,
            @NonNull AppCompatTextView changeYogumjeInfo,
            @NonNull TextView changeYogumjeName,
            @NonNull TextView changeYogumjePrice,
            @NonNull TextView dataNoLimit,
            @NonNull TextView smsNoLimit,
            @NonNull TextView yogumje,
            @NonNull AppCompatTextView yogumjeInfo,
            @NonNull TextView yogumjeName,
            @NonNull TextView yogumjePrice,
            @NonNull TextView bugaServiceText,
            @NonNull TextView discountText,
            @NonNull TextView mobileDiscountText,
            @NonNull View changeYogumjeDivider,
            @NonNull View yogumjeDivider) {
        this.rootView = rootView;
        this.quadeRioBugaService = quadeRioBugaService;
        this.quadeRioChangeYogumje = quadeRioChangeYogumje;
        this.quadeRioContainer = quadeRioContainer;
        this.quadeRioDiscount = quadeRioDiscount;
        this.quadeRioMobileDiscount = quadeRioMobileDiscount;
        this.quadeRioYogumje = quadeRioYogumje;
        this.quadeRioChangeYogumjeContainer = quadeRioChangeYogumjeContainer;
        this.quadeRioYogumjeContainer = quadeRioYogumjeContainer;
        this.quadeRioHeader = quadeRioHeader;
        this.mobileDiscountFamily1 = mobileDiscountFamily1;
        this.mobileDiscountFamily2 = mobileDiscountFamily2;
        this.mobileDiscountFamily3 = mobileDiscountFamily3;
        this.mobileDiscountFamily4 = mobileDiscountFamily4;
        this.mobileDiscountLeader = mobileDiscountLeader;
        this.bugaServiceContainer = bugaServiceContainer;
        this.changeLimitContainer = changeLimitContainer;
        this.discountContainer = discountContainer;
        this.limitContainer = limitContainer;
        this.callNoLimit = callNoLimit;
        this.changeCallNoLimit = changeCallNoLimit;
        this.changeDataNoLimit = changeDataNoLimit;
        this.changeSmsNoLimit = changeSmsNoLimit;
        this.changeYogumje = changeYogumje;
        this.changeYogumjeInfo = changeYogumjeInfo;
        this.changeYogumjeName = changeYogumjeName;
        this.changeYogumjePrice = changeYogumjePrice;
        this.dataNoLimit = dataNoLimit;
        this.smsNoLimit = smsNoLimit;
        this.yogumje = yogumje;
        this.yogumjeInfo = yogumjeInfo;
        this.yogumjeName = yogumjeName;
        this.yogumjePrice = yogumjePrice;
        this.bugaServiceText = bugaServiceText;
        this.discountText = discountText;
        this.mobileDiscountText = mobileDiscountText;
        this.changeYogumjeDivider = changeYogumjeDivider;
        this.yogumjeDivider = yogumjeDivider;
    }

    /**
     * The return type narrows View to ScrollView, as a covariant override allows, so callers get
     * scroll methods without casting.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Creates a new view tree each time it is called. Callers needing the same views again must
     * keep the returned binding, not inflate again.
     */
    @NonNull
    public static QuadeRioBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // attachToRoot false makes inflate return the ScrollView itself rather than parent. bind
        // needs that root, and parent still supplies layout params when it is not null.
        View root = inflater.inflate(R.layout.fragment_join_device, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        // The view is attached before binding, so a failed bind leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Thirty-seven lookups run in declaration order, and any failure ends the call. For example,
     * if clQuadeRioDiscount is absent, the first three section lookups pass, then a
     * NullPointerException is thrown whose message ends in id/clQuadeRioDiscount, and nothing
     * after it is looked up.
     */
    @NonNull
    public static QuadeRioBinding bind(@NonNull View rootView) {
        // id is written only just before a throw, to feed getResourceName. It is never read on the
        // success path.
        int id;
        
        // Each lookup pairs a generic findChildViewById call with a null check against the same
        // R.id constant. Changing one id means changing both places on that line pair.
        ConstraintLayout quadeRioBugaService = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioBugaService);
        if (quadeRioBugaService == null) { id = R.id.clQuadeRioBugaService; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        ConstraintLayout quadeRioChangeYogumje = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioChangeYogumje);
        if (quadeRioChangeYogumje == null) { id = R.id.clQuadeRioChangeYogumje; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        ConstraintLayout quadeRioContainer = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioContainer);
        if (quadeRioContainer == null) { id = R.id.clQuadeRioContainer; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        ConstraintLayout quadeRioDiscount = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioDiscount);
        if (quadeRioDiscount == null) { id = R.id.clQuadeRioDiscount; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        ConstraintLayout quadeRioMobileDiscount = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioMobileDiscount);
        if (quadeRioMobileDiscount == null) { id = R.id.clQuadeRioMobileDiscount; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        ConstraintLayout quadeRioYogumje = ViewBindings.findChildViewById(rootView, R.id.clQuadeRioYogumje);
        if (quadeRioYogumje == null) { id = R.id.clQuadeRioYogumje; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The two FrameLayout sections go through the same required check as the ConstraintLayout
        // ones; neither is optional.
        FrameLayout quadeRioChangeYogumjeContainer = ViewBindings.findChildViewById(rootView, R.id.flQuadeRioChangeYogumjeContainer);
        if (quadeRioChangeYogumjeContainer == null) { id = R.id.flQuadeRioChangeYogumjeContainer; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        FrameLayout quadeRioYogumjeContainer = ViewBindings.findChildViewById(rootView, R.id.flQuadeRioYogumjeContainer);
        if (quadeRioYogumjeContainer == null) { id = R.id.flQuadeRioYogumjeContainer; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // This finds the include's root view by the include id, as a plain View. The typed child
        // lookups for the header are left to QuadeRioHeaderBinding.
        View quadeRioHeaderView = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioHeader);
        if (quadeRioHeaderView == null) { id = R.id.inQuadeRioHeader; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // Any exception thrown inside the nested bind propagates out of this method, so later
        // lookups never run.
        QuadeRioHeaderBinding quadeRioHeader = QuadeRioHeaderBinding.bind(quadeRioHeaderView);
        // The family includes are resolved in numeric order 1 to 4 and then the leader. Each has
        // its own null check before its MobileDiscountFamilyBinding is built.
        View mobileDiscountFamily1View = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioMobileDiscountFamily1);
        if (mobileDiscountFamily1View == null) { id = R.id.inQuadeRioMobileDiscountFamily1; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        MobileDiscountFamilyBinding mobileDiscountFamily1 = MobileDiscountFamilyBinding.bind(mobileDiscountFamily1View);
        View mobileDiscountFamily2View = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioMobileDiscountFamily2);
        if (mobileDiscountFamily2View == null) { id = R.id.inQuadeRioMobileDiscountFamily2; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        MobileDiscountFamilyBinding mobileDiscountFamily2 = MobileDiscountFamilyBinding.bind(mobileDiscountFamily2View);
        View mobileDiscountFamily3View = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioMobileDiscountFamily3);
        if (mobileDiscountFamily3View == null) { id = R.id.inQuadeRioMobileDiscountFamily3; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        MobileDiscountFamilyBinding mobileDiscountFamily3 = MobileDiscountFamilyBinding.bind(mobileDiscountFamily3View);
        View mobileDiscountFamily4View = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioMobileDiscountFamily4);
        if (mobileDiscountFamily4View == null) { id = R.id.inQuadeRioMobileDiscountFamily4; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        MobileDiscountFamilyBinding mobileDiscountFamily4 = MobileDiscountFamilyBinding.bind(mobileDiscountFamily4View);
        // The leader uses the same binding class as the four families. Only its include id,
        // inQuadeRioMobileDiscountLeader, tells it apart.
        View mobileDiscountLeaderView = ViewBindings.findChildViewById(rootView, R.id.inQuadeRioMobileDiscountLeader);
        if (mobileDiscountLeaderView == null) { id = R.id.inQuadeRioMobileDiscountLeader; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        MobileDiscountFamilyBinding mobileDiscountLeader = MobileDiscountFamilyBinding.bind(mobileDiscountLeaderView);
        // The containers are located directly under the root like the sections, not scoped inside
        // their parent section. Their ids must therefore stay unique across the whole layout.
        LinearLayout bugaServiceContainer = ViewBindings.findChildViewById(rootView, R.id.llQuadeRioBugaService);
        if (bugaServiceContainer == null) { id = R.id.llQuadeRioBugaService; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        LinearLayout changeLimitContainer = ViewBindings.findChildViewById(rootView, R.id.llQuadeRioChangeLimitContainer);
        if (changeLimitContainer == null) { id = R.id.llQuadeRioChangeLimitContainer; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, R.id.llQuadeRioDiscount);
        if (discountContainer == null) { id = R.id.llQuadeRioDiscount; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        LinearLayout limitContainer = ViewBindings.findChildViewById(rootView, R.id.llQuadeRioLimitContainer);
        if (limitContainer == null) { id = R.id.llQuadeRioLimitContainer; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The seventeen text lookups start here. The ids use a tvQuadeRio prefix, and the field
        // names drop it.
        TextView callNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioCallNoLimit);
        if (callNoLimit == null) { id = R.id.tvQuadeRioCallNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView changeCallNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeCallNoLimit);
        if (changeCallNoLimit == null) { id = R.id.tvQuadeRioChangeCallNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView changeDataNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeDataNoLimit);
        if (changeDataNoLimit == null) { id = R.id.tvQuadeRioChangeDataNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The id spells SMS in capitals while the field uses Sms. The R constant has to keep the
        // layout's spelling.
        TextView changeSmsNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeSMSNoLimit);
        if (changeSmsNoLimit == null) { id = R.id.tvQuadeRioChangeSMSNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView changeYogumje = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeYogumje);
        if (changeYogumje == null) { id = R.id.tvQuadeRioChangeYogumje; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The AppCompatTextView type is fixed by the local variable. If the view found is a plain
        // TextView that is not an AppCompatTextView, the assignment throws ClassCastException.
        AppCompatTextView changeYogumjeInfo = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeYogumjeInfo);
        if (changeYogumjeInfo == null) { id = R.id.tvQuadeRioChangeYogumjeInfo; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView changeYogumjeName = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeYogumjeName);
        if (changeYogumjeName == null) { id = R.id.tvQuadeRioChangeYogumjeName; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView changeYogumjePrice = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioChangeYogumjePrice);
        if (changeYogumjePrice == null) { id = R.id.tvQuadeRioChangeYogumjePrice; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView dataNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioDataNoLimit);
        if (dataNoLimit == null) { id = R.id.tvQuadeRioDataNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView smsNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioSMSNoLimit);
        if (smsNoLimit == null) { id = R.id.tvQuadeRioSMSNoLimit; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView yogumje = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioYogumje);
        if (yogumje == null) { id = R.id.tvQuadeRioYogumje; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView yogumjeInfo = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioYogumjeInfo);
        if (yogumjeInfo == null) { id = R.id.tvQuadeRioYogumjeInfo; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView yogumjeName = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioYogumjeName);
        if (yogumjeName == null) { id = R.id.tvQuadeRioYogumjeName; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView yogumjePrice = ViewBindings.findChildViewById(rootView, R.id.tvQuadeRioYogumjePrice);
        if (yogumjePrice == null) { id = R.id.tvQuadeRioYogumjePrice; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // These three ids are spelled Quaderio with a lower-case d. The R reference must match
        // the id exactly as declared in the layout, so renaming it on one side only breaks
        // compilation.
        TextView bugaServiceText = ViewBindings.findChildViewById(rootView, R.id.tvQuaderioBugaService);
        if (bugaServiceText == null) { id = R.id.tvQuaderioBugaService; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView discountText = ViewBindings.findChildViewById(rootView, R.id.tvQuaderioDiscount);
        if (discountText == null) { id = R.id.tvQuaderioDiscount; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        TextView mobileDiscountText = ViewBindings.findChildViewById(rootView, R.id.tvQuaderioMobileDiscount);
        if (mobileDiscountText == null) { id = R.id.tvQuaderioMobileDiscount; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The two divider lookups are the last checks. Reaching the constructor means all
        // thirty-seven views were found.
        View changeYogumjeDivider = ViewBindings.findChildViewById(rootView, R.id.viewQuadeRioChangeYogumjeDivider);
        if (changeYogumjeDivider == null) { id = R.id.viewQuadeRioChangeYogumjeDivider; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        View yogumjeDivider = ViewBindings.findChildViewById(rootView, R.id.viewQuadeRioYogumjeDivider);
        if (yogumjeDivider == null) { id = R.id.viewQuadeRioYogumjeDivider; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }

        // The cast requires the layout's root to be a ScrollView. Passing any other root to bind
        // fails here, after all child lookups have succeeded.
        return new QuadeRioBinding(
                (ScrollView) rootView,
                quadeRioBugaService,
                quadeRioChangeYogumje,
                quadeRioContainer,
                quadeRioDiscount,
                quadeRioMobileDiscount,
                quadeRioYogumje,
                quadeRioChangeYogumjeContainer,
                quadeRioYogumjeContainer,
                quadeRioHeader,
                mobileDiscountFamily1,
                mobileDiscountFamily2,
                mobileDiscountFamily3,
                mobileDiscountFamily4,
                mobileDiscountLeader,
                bugaServiceContainer,
                changeLimitContainer,
                discountContainer,
                limitContainer,
                callNoLimit,
                changeCallNoLimit,
                changeDataNoLimit,
                changeSmsNoLimit,
                changeYogumje,
                changeYogumjeInfo,
                changeYogumjeName,
                changeYogumjePrice,
                dataNoLimit,
                smsNoLimit,
                yogumje,
                yogumjeInfo,
                yogumjeName,
                yogumjePrice,
                bugaServiceText,
                discountText,
                mobileDiscountText,
                changeYogumjeDivider,
                yogumjeDivider
        );
    }
}
