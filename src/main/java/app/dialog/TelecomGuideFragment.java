/*
 * Shows a guide dialog for one carrier, an optional sub-carrier and a service type, either phone
 * or cable. Args packs these into the fragment arguments, onCreate reads them back, and
 * onViewCreated draws the type label and carrier logos and wires the print, type and carrier
 * buttons. Every category and item request carries tk_idx from MobileCarrier.toCodeForPair and
 * pm_type from the name of pageType. Changes of type or carrier go through SelectDialog and
 * TelecomChoiceFragment. They rewrite the shared fields telecom, subTelecom and pageType, refresh
 * the header and call loadCategories.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api2.CategoryListRequest;
import app.benefit.MobileCarrier;
import app.util.StringUtils;

import cable.penalty.data.PrintInfoFragment;

import choice.TelecomChoiceFragment;

import app.core.monkeysphone.R;

public class TelecomGuideFragment extends GuideDialogFragment {
    /**
     * Must be non-null once onCreate has run, because updateLogos calls getLogoRes on it;
     * subTelecom may be null, which hides the sub-logo.
     */
    MobileCarrier telecom;
    /**
     * Kept in step with pageType by updateTypeLabel, and passed by onPrintClick to the print
     * builder.
     */
    boolean mobileMode;
    ImageView printButton;
    TextView typeLabel;
    ImageView telecomLogo;
    MobileCarrier subTelecom;
    ImageView subTelecomLogo;

    /**
     * Instances come from Args.createFragment or from system restore, so the arguments written by
     * buildArguments are always present.
     */
    public TelecomGuideFragment() {}

    /**
     * Collects title, carriers and mode; buildArguments writes them under the keys onCreate reads
     * back, so a key renamed on one side must be renamed on the other.
     */
    public static class Args extends GuideDialogFragment.GuideBuilder {
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        boolean mobileMode;

        public Args(String title, MobileCarrier telecom, MobileCarrier subTelecom, boolean mobileMode) {
            super(title);
            this.telecom = telecom;
            this.subTelecom = subTelecom;
            this.mobileMode = mobileMode;
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new TelecomGuideFragment();
        }

        @Override
        public Bundle buildArguments() {
            Bundle args = super.buildArguments();
            args.putSerializable("telecom", telecom);
            args.putSerializable("subTelecom", subTelecom);
            args.putBoolean("isMobileMode", mobileMode);
            return args;
        }

        @Override
        protected CategoryListRequest.ServiceType getPageType() {
            // true gives PHONE and false gives CABLE.
            return mobileMode ? CategoryListRequest.ServiceType.PHONE : CategoryListRequest.ServiceType.CABLE;
        }
    }

    @Override
    protected boolean isCompactMode() {
        return true;
    }

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {
        // Category and item requests carry identical parameters built from the current carrier
        // pair and page type, so a selection change reaches both on the next load.
        request.setParameter("tk_idx", MobileCarrier.toCodeForPair(this.telecom, this.subTelecom));
        request.setParameter("pm_type", this.pageType.name());
    }

    @Override
    protected void applyItemParams(CategoryListRequest request) {
        request.setParameter("tk_idx", MobileCarrier.toCodeForPair(this.telecom, this.subTelecom));
        request.setParameter("pm_type", this.pageType.name());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onCreate has already filled telecom, subTelecom and mobileMode from the arguments, so
        // the header is drawn from them here.
        super.onViewCreated(view, savedInstanceState);

        this.typeLabel = this.getView().findViewById(R.id.btn_guide_type);
        this.telecomLogo = this.getView().findViewById(R.id.iv_guide_telecom);
        this.subTelecomLogo = this.getView().findViewById(R.id.iv_guide_subtelecom);
        this.printButton = this.getView().findViewById(R.id.iv_reference_print_btn);

        this.printButton.setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.grp_guide_setting).setVisibility(View.VISIBLE);

        this.updateTypeLabel(this.pageType);
        this.updateLogos(this.telecom, this.subTelecom);

        this.printButton.setOnClickListener(this::onPrintClick);
        this.typeLabel.setOnClickListener(this::showTypeDialog);
        View.OnClickListener onTelecomClick = this::onTelecomClick;
        this.getView().findViewById(R.id.btn_guide_telecom).setOnClickListener(onTelecomClick);

        this.getView().findViewById(R.id.btn_guide_type).setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.btn_guide_telecom).setVisibility(View.VISIBLE);
    }

    private void onPrintClick(View v) {
        // The print dialog gets the current mode and carriers and is shown on the activity's
        // fragment manager under this fragment's tag.
        PrintInfoFragment.Companion.PrintSubBuilder builder = new PrintInfoFragment.Companion.PrintSubBuilder(this.mobileMode);
        builder.setTelecom(this.telecom);
        builder.setSubTelecom(this.subTelecom);
        PrintInfoFragment dialog = (PrintInfoFragment) builder.build();
        dialog.show(this.getActivity().getSupportFragmentManager(), this.getTag());
    }

    private void showTypeDialog(View v) {
        // The three arrays are parallel: index 0 is the mobile entry and index 1 the cable entry,
        // which matches the choice == 0 test in onTypeClick.
        int[] images = {R.drawable.img_main_mobile, R.drawable.img_main_cable};
        String[] texts = {"무선자료", "유선자료"};
        View.OnClickListener[] clickListeners = {
            (view) -> {
                this.onTypeClick(0, view);
            }, (view) -> {
                this.onTypeClick(1, view);
            }
        };

        SelectDialog dialog = (new SelectDialog.Builder(images, texts, clickListeners)).create();
        dialog.show(this.getChildFragmentManager(), SelectDialog.class.getSimpleName());
    }

    private void onTypeClick(int choice, View v) {
        boolean isMobile = choice == 0;
        final CategoryListRequest.ServiceType newPageType = isMobile ? CategoryListRequest.ServiceType.PHONE : CategoryListRequest.ServiceType.CABLE;
        // The current carriers are kept when they are valid for the new type: isSelectable decides
        // for mobile and isStandalone for cable.
        boolean keepCurrentSelection = isMobile && MobileCarrier.isSelectable(this.telecom, this.subTelecom)
                || !isMobile && MobileCarrier.isStandalone(this.telecom, this.subTelecom);
        if (!keepCurrentSelection) {
            // The current carrier does not fit the new type: adjust it directly where possible, otherwise ask.
            if (MobileCarrier.isSkGroup(this.telecom) || !isMobile && this.telecom == MobileCarrier.Hello) {
                // An SK-group carrier is reset to SKT with no sub-carrier for either type.
                // Otherwise this branch is reached only when switching to cable with Hello, so the
                // sub-carrier is cleared. Control then falls through to the shared label update
                // and reload below.
                if (MobileCarrier.isSkGroup(this.telecom)) {
                    this.telecom = MobileCarrier.SKT;
                    this.subTelecom = null;
                } else {
                    this.subTelecom = isMobile ? MobileCarrier.LG : null;
                }
                this.pageType = newPageType;
                this.updateLogos(this.telecom, this.subTelecom);
            } else {
                // Nothing changes until the user picks. The listener then applies carrier, type,
                // label and logos together and reloads, while the early return skips the shared
                // update below.
                TelecomChoiceFragment.OnChoiceListener clickListener = (fragment, cr, scr) -> {
                    fragment.dismiss();
                    this.telecom = cr;
                    this.subTelecom = scr;
                    this.pageType = newPageType;
                    this.updateTypeLabel(newPageType);
                    this.updateLogos(this.telecom, this.subTelecom);
                    this.loadCategories();
                };
                this.showSelectionDialog(isMobile, clickListener);
                return;
            }
        }

        // Reached when the selection was kept or adjusted above; updateTypeLabel also sets
        // mobileMode to match.
        this.pageType = newPageType;
        this.updateTypeLabel(this.pageType);
        this.loadCategories();
    }

    private void onTelecomClick(View v) {
        // The carrier list is filtered by the current page type; this choice leaves the type
        // itself unchanged.
        boolean isMobile = this.pageType == CategoryListRequest.ServiceType.PHONE;
        TelecomChoiceFragment.OnChoiceListener clickListener = (fragment, cr, scr) -> {
            fragment.dismiss();
            this.telecom = cr;
            this.subTelecom = scr;
            this.updateLogos(cr, scr);
            this.loadCategories();
        };
        this.showSelectionDialog(isMobile, clickListener);
    }

    private void updateLogos(MobileCarrier telecom, MobileCarrier subTelecom) {
        int tkLogoId = telecom.getLogoRes();
        // SKT replaces its default logo with a dedicated one; further down, any sub-carrier other
        // than SKT or KT gets the LG sub-logo.
        if (telecom == MobileCarrier.SKT) {
            tkLogoId = R.drawable.ic_logo_skt_tworld;
        }

        this.telecomLogo.setImageResource(tkLogoId);
        if (subTelecom == null) {
            this.subTelecomLogo.setVisibility(View.GONE);
        } else {
            this.subTelecomLogo.setVisibility(View.VISIBLE);
            int stkLogoId;
            if (subTelecom == MobileCarrier.SKT) {
                stkLogoId = R.drawable.img_sublogo_skt;
            } else if (subTelecom == MobileCarrier.KT) {
                stkLogoId = R.drawable.img_sublogo_kt;
            } else {
                stkLogoId = R.drawable.img_sublogo_lg;
            }
            this.subTelecomLogo.setImageResource(stkLogoId);
        }
    }

    private void updateTypeLabel(CategoryListRequest.ServiceType pt) {
        // mobileMode is set here so it follows the shown type; any other type clears the label and
        // leaves mobileMode as it was.
        if (pt == CategoryListRequest.ServiceType.PHONE) {
            this.typeLabel.setText("무선");
            this.mobileMode = true;
        } else if (pt == CategoryListRequest.ServiceType.CABLE) {
            this.typeLabel.setText("유선");
            this.mobileMode = false;
        } else {
            this.typeLabel.setText("");
        }
    }

    private void showSelectionDialog(boolean mobile, final TelecomChoiceFragment.OnChoiceListener listener) {
        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
        builder.setMobileMode(mobile);
        builder.build();
        TelecomChoiceFragment selectionDialog = builder.build();
        selectionDialog.setOnChoiceListener(listener);
        // The choice dialog is shown on the child fragment manager, so it belongs to this
        // fragment.
        selectionDialog.show(this.getChildFragmentManager(), SelectDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match Args.buildArguments; the lifecycle runs this before onViewCreated, which
        // relies on these fields.
        this.telecom = StringUtils.getSerializable(this.getArguments(), "telecom", MobileCarrier.class);
        this.subTelecom = StringUtils.getSerializable(this.getArguments(), "subTelecom", MobileCarrier.class);
        this.mobileMode = this.getArguments().getBoolean("isMobileMode");
    }
}
