package app.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.benefit.MobileCarrier;
import app.imageload.ViewExtensions;
import app.plan2.Offer;
import app.printform.PrintFormFragment;
import app.printform.TelecomListFragment;
import app.ui.binding.DlgPrintConsultingBinding;
import app.util.StringUtils;
import app.util.PrefStore;
import app.util.ToastHelper;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.core.monkeysphone.R;

public final class ConsultingFormDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * The key and tag suffix is the name of the nested Companion class, not of the dialog, so
     * every key below ends with the same suffix.
     */
    private static final String className = Companion.getClass().getName();

    private static final String integratedListFragTag = "INTEGRATED_LIST_FRAGMENT_TAG_" + className;

    private static final String splitListFragTag = "SPLIT_LIST_FRAGMENT_TAG_" + className;

    private static final String optionArrDataKey = "OPTION_ARR_DATA_" + className;

    private static final String isMobileModeKey = "IS_MOBILE_MODE_" + className;

    private static final String isSplitListTabKey = "IS_SPLIT_LIST_TAB_" + className;

    private DlgPrintConsultingBinding binding;

    private MobileCarrier telecom;

    private MobileCarrier subTelecom;

    private int[] optionArr;

    private PrintFormFragment bunhalListFrag;

    private PrintFormFragment tonghabListFrag;

    private OnFormPickedListener onAfterPick;

    private ArrayList selectedFormList;

    private ArrayList baseFormList;

    private ArrayList mobileSelectedList;

    private ArrayList filteredBaseList;

    private ArrayList originalSelectedList = new ArrayList();

    private ArrayList originalBaseList = new ArrayList();

    /**
     * Overwritten in readArguments from the split-list-tab argument, and forced back to true in
     * onCreate when mobile mode is off.
     */
    private boolean isTonghabMode = true;

    private boolean isMobileMode = true;

    /**
     * Holds the argument keys and creates new instances of the dialog.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates a new instance of ConsultingFormDialog.
         *
         * @param telecom The main carrier.
         * @param subTelecom The sub carrier.
         * @param selectedFormList The list of selected forms.
         * @param baseFormList The list of base forms.
         * @param optionArr The array of options.
         * @param isMobileMode Flag indicating if the mode is mobile.
         * @param isSplitListTab Flag indicating if the split list tab is selected.
         * @return A new instance of ConsultingFormDialog.
         */
        public final ConsultingFormDialog newInstance(
            final MobileCarrier telecom,
            final MobileCarrier subTelecom,
            final List selectedFormList,
            final List baseFormList,
            final int[] optionArr,
            final boolean isMobileMode,
            final boolean isSplitListTab
        ) {
            final ConsultingFormDialog dialog = new ConsultingFormDialog();
            final Companion companion = ConsultingFormDialog.Companion;
            // The four plain keys must match those read in readArguments and those written by
            // createListFragment for the list fragments.
            final Pair[] pairs = {
                TuplesKt.to("telecom", telecom),
                TuplesKt.to("subTelecom", subTelecom),
                TuplesKt.to("_P_SELECTED_LIST", selectedFormList),
                TuplesKt.to("_P_BASE_LIST", baseFormList),
                TuplesKt.to(companion.optionArrDataKey(), optionArr),
                TuplesKt.to(companion.mobileModeKey(), isMobileMode),
                TuplesKt.to(companion.splitListTabKey(), isSplitListTab)
            };
            final Bundle b = BundleKt.bundleOf(pairs);
            dialog.setArguments(b);
            return dialog;
        }

        /**
         * Returns the mobile mode key.
         *
         * @return The mobile mode key.
         */
        public final String mobileModeKey() {
            return isMobileModeKey;
        }

        /**
         * Returns the split list tab key.
         *
         * @return The split list tab key.
         */
        public final String splitListTabKey() {
            return isSplitListTabKey;
        }

        /**
         * Returns the option array data key.
         *
         * @return The option array data key.
         */
        public final String optionArrDataKey() {
            return optionArrDataKey;
        }
    }

    /**
     * Listener interface for form selection.
     */
    public interface OnFormPickedListener {
        /**
         * Called when forms are picked, or with null when the choice is skipped.
         *
         * @param forms The list of selected forms.
         * @param isTonghabMode Flag indicating if the tonghab list was active.
         */
        void onFormsPicked(ArrayList forms, boolean isTonghabMode);
    }

    /**
     * Retrieves the binding for this fragment.
     */
    private DlgPrintConsultingBinding getBinding() {
        // Valid only between onCreateView and onDestroyView; outside that window this throws
        // NullPointerException.
        return Objects.requireNonNull(binding);
    }

    /**
     * Retrieves the selected forms of the active list, or null if none are chosen.
     */
    private ArrayList getSelectedForms() {
        // When something is chosen, this returns the active fragment's whole getForms list, not
        // just the chosen entries. Null means nothing was chosen.
        ArrayList forms = null;
        if (isMobileMode) {
            if (isTonghabMode) {
                if (tonghabListFrag.getChosenForms() != null) {
                    if (!tonghabListFrag.getChosenForms().isEmpty()) {
                        forms = tonghabListFrag.getForms();
                    }
                }
            } else {
                if (bunhalListFrag.getChosenForms() != null) {
                    if (!bunhalListFrag.getChosenForms().isEmpty()) {
                        forms = bunhalListFrag.getForms();
                    }
                }
            }
            return forms;
        }
        // Outside mobile mode only the integrated list exists, so the tab flag is not consulted.
        if (tonghabListFrag.getChosenForms() != null) {
            if (!tonghabListFrag.getChosenForms().isEmpty()) {
                forms = tonghabListFrag.getForms();
            }
        }
        return forms;
    }

    /**
     * Creates, or reuses the one already under this tab's tag, a list fragment with the given selected and base form lists.
     *
     * @param selectedList The selected form list.
     * @param baseList The base form list.
     * @return The list fragment with its arguments set.
     */
    private PrintFormFragment createListFragment(final List selectedList, final List baseList) {
        // If a PrintFormFragment is already registered under this tab's tag, that instance is reused
        // and its arguments are replaced, rather than a new one being built. In mobile mode the split
        // list is created first, while bunhalListFrag is still unset.
        Fragment existingFrag = getChildFragmentManager().findFragmentByTag(
                isMobileMode && bunhalListFrag == null ? splitListFragTag : integratedListFragTag);
        PrintFormFragment frag;
        if (existingFrag instanceof PrintFormFragment) {
            frag = (PrintFormFragment) existingFrag;
        } else {
            frag = null;
        }
        if (frag == null) {
            final String title = getString(isMobileMode ? R.string.text_choice_form
                    : R.string.text_choice_document);
            frag = new TelecomListFragment(optionArr, title);
        }

        // Same keys as the dialog's own arguments, with the selected and base lists given per tab
        // by the caller.
        final Pair[] pairs = {
            TuplesKt.to("telecom", telecom),
            TuplesKt.to("subTelecom", subTelecom),
            TuplesKt.to("_P_BASE_LIST", baseList),
            TuplesKt.to("_P_SELECTED_LIST", selectedList)
        };
        final Bundle b = BundleKt.bundleOf(pairs);
        frag.setArguments(b);
        return frag;
    }

    /**
     * Reads the arguments passed to this dialog.
     */
    private void readArguments() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final int sdkInt = Build.VERSION.SDK_INT;
            Serializable telecomArg;
            // From API 33 the typed lookup is used. Below that, a value of any other type ends up
            // as null.
            if (sdkInt >= 33) {
                telecomArg = bundle.getSerializable("telecom", MobileCarrier.class);
            } else {
                Serializable raw = bundle.getSerializable("telecom");
                telecomArg = raw instanceof MobileCarrier ? (MobileCarrier) raw : null;
            }
            telecom = telecomArg instanceof MobileCarrier ? (MobileCarrier) telecomArg : null;

            Serializable subTelecomArg;
            if (sdkInt >= 33) {
                subTelecomArg = bundle.getSerializable("subTelecom", MobileCarrier.class);
            } else {
                Serializable raw = bundle.getSerializable("subTelecom");
                subTelecomArg = raw instanceof MobileCarrier ? (MobileCarrier) raw : null;
            }
            subTelecom = subTelecomArg instanceof MobileCarrier ? (MobileCarrier) subTelecomArg : null;

            int[] options = bundle.getIntArray(optionArrDataKey);
            // A missing option array becomes an empty one, so TelecomListFragment never receives
            // null.
            if (options == null) {
                options = new int[0];
            }
            optionArr = options;

            if (sdkInt >= 33) {
                selectedFormList = bundle.getParcelableArrayList("_P_SELECTED_LIST", Offer.class);
            } else {
                selectedFormList = bundle.getParcelableArrayList("_P_SELECTED_LIST");
            }

            if (sdkInt >= 33) {
                baseFormList = bundle.getParcelableArrayList("_P_BASE_LIST", Offer.class);
            } else {
                baseFormList = bundle.getParcelableArrayList("_P_BASE_LIST");
            }

            isMobileMode = bundle.getBoolean(isMobileModeKey);
            // The tab flag comes from the split-list-tab argument.
            isTonghabMode = bundle.getBoolean(isSplitListTabKey);
        }
    }

    /**
     * Prepares the per-tab base lists and keeps copies of the original lists.
     */
    private void prepareLists() {
        // With no base list, nothing is prepared. The per-tab lists stay null and the saved
        // originals stay empty.
        final Iterable<Offer> baseForms = baseFormList;
        if (baseForms == null) {
            return;
        }

        if (isMobileMode) {
            // The split list leaves out form 999999
            final ArrayList<Offer> kept = new ArrayList<>();
            for (Offer form : baseForms) {
                if (!Objects.equals(form.getLabel(), "999999")) {
                    kept.add(form);
                }
            }

            // kept is a Collection, so its size is used as the capacity; 10 applies only to other
            // iterables.
            final ArrayList<Offer> forms = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(kept, 10));
            for (Offer form : kept) {
                forms.add(new Offer(form));
            }

            mobileSelectedList = forms;
        }

        // The integrated list leaves out forms 999998 and 999997
        final ArrayList<Offer> originBase = new ArrayList<>();
        for (Offer form : baseForms) {
            if (!Objects.equals(form.getLabel(), "999998") && !Objects.equals(form.getLabel(), "999997")) {
                originBase.add(form);
            }
        }

        final ArrayList<Offer> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(originBase, 10));
        for (Offer form : originBase) {
            list.add(new Offer(form));
        }

        filteredBaseList = list;

        // Keep copies of the incoming lists so they can be restored on close
        final Iterable<Offer> selectedForms = selectedFormList;
        final ArrayList<Offer> baseCopies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(baseForms, 10));
        for (Offer form : baseForms) {
            baseCopies.add(new Offer(form));
        }

        originalBaseList.addAll(baseCopies);
        // The selected originals are saved only when a selected list was passed. Otherwise that
        // saved list stays empty.
        if (selectedForms != null) {
            final ArrayList<Offer> selectedCopies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedForms, 10));
            for (Offer form : selectedForms) {
                selectedCopies.add(new Offer(form));
            }

            originalSelectedList.addAll(selectedCopies);
        }
    }

    /**
     * Sets up the listeners for the UI elements.
     */
    private void setupListeners() {
        final DlgPrintConsultingBinding binding = getBinding();
        // Closing restores the lists as they came in and reports nothing to the listener.
        binding.closeButton.setOnClickListener(view -> onResetClick(this, view));

        ViewExtensions.setOnSingleClick(binding.tonghabList, new TonghabClickListener(binding));

        ViewExtensions.setOnSingleClick(binding.bunhalList, new BunhalClickListener(binding));

        binding.cancelButton.setOnClickListener(view -> onSkipClick(this, view));

        binding.okButton.setOnClickListener(view -> onConfirmClick(this, view));
    }

    private final class TonghabClickListener extends Lambda<Unit> implements Function1<View, Unit> {

        private final DlgPrintConsultingBinding binding;

        TonghabClickListener(DlgPrintConsultingBinding binding) {
            super(1);
            this.binding = binding;
        }

        @Override
        public Unit invoke(View it) {
            // Tapping the tab that is already selected does nothing.
            if (!it.isSelected()) {
                isTonghabMode = true;
                ViewExtensions.select(it);
                ViewExtensions.setSelectedIf(binding.bunhalList, false);

                // Showing this tab's fragment and hiding the other uses two separate transactions
                // on the same container.
                final FragmentTransaction showTransaction = getChildFragmentManager().beginTransaction();
                showTransaction.show(tonghabListFrag).commit();
                final FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
                hideTransaction.hide(bunhalListFrag).commit();
                binding.notice.setText(
                    requireContext().getString(R.string.text_print_tonghab_list_notice)
                );
            }
            return Unit.INSTANCE;
        }
    }

    private final class BunhalClickListener extends Lambda<Unit> implements Function1<View, Unit> {

        private final DlgPrintConsultingBinding binding;

        BunhalClickListener(DlgPrintConsultingBinding binding) {
            super(1);
            this.binding = binding;
        }

        @Override
        public Unit invoke(View it) {
            if (!it.isSelected()) {
                isTonghabMode = false;
                ViewExtensions.select(it);
                ViewExtensions.setSelectedIf(binding.tonghabList, false);

                final FragmentTransaction showTransaction = getChildFragmentManager().beginTransaction();
                showTransaction.show(bunhalListFrag).commit();
                final FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
                hideTransaction.hide(tonghabListFrag).commit();
                binding.notice.setText(
                    requireContext().getString(R.string.text_print_bunhal_list_notice)
                );
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles the close button click event.
     */
    private static void onResetClick(final ConsultingFormDialog dialog, final View view) {
        dialog.restoreOriginalLists();
        dialog.dismiss();
    }

    /**
     * Handles the skip button click event.
     */
    private static void onSkipClick(final ConsultingFormDialog dialog, final View view) {
        // onAfterPick is called without a null check, so it must be set before any button is used.
        // Null forms means the choice was skipped.
        dialog.onAfterPick.onFormsPicked(null, dialog.isTonghabMode);
        dialog.dismiss();
    }

    /**
     * Handles the confirm button click event.
     */
    private static void onConfirmClick(final ConsultingFormDialog dialog, final View view) {
        final ArrayList selectedForms = dialog.getSelectedForms();

        // This runs before the null check. With nothing chosen, every base form's rank is reset to
        // 0 and the dialog stays open behind the toast.
        dialog.applySelection(selectedForms);
        if (selectedForms == null) {
            ToastHelper.showCentered(dialog.requireContext(), dialog.getString(R.string.message_please_choose_form));
            return;
        }

        // The active tab is stored as "Y" or "N" only on a confirmed choice.
        PrefStore.setPref(
            dialog.requireContext(),
            "_SETTING_CONSULTING",
            dialog.isTonghabMode ? "Y" : "N"
        );

        dialog.onAfterPick.onFormsPicked(selectedForms, dialog.isTonghabMode);
        dialog.dismiss();
    }

    /**
     * Adds the list fragments and shows the one of the current tab.
     */
    private Object setupFragments() {
        final DlgPrintConsultingBinding binding = getBinding();
        if (isMobileMode) {
            // The split-list fragment takes the caller's selected list only when its tab starts
            // active, and otherwise the base list. Its own base is mobileSelectedList.
            bunhalListFrag = createListFragment(!isTonghabMode ? selectedFormList : baseFormList, mobileSelectedList);
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            final int containerId = binding.forListContainer.getId();
            if (!bunhalListFrag.isAdded()) {
                transaction.add(containerId, bunhalListFrag, splitListFragTag);
            }
            transaction.commit();
        }

        // Both fragments are added to the same container under different tags. The inactive one is
        // hidden just below.
        tonghabListFrag = createListFragment(isTonghabMode ? selectedFormList : baseFormList, filteredBaseList);
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final int containerId = binding.forListContainer.getId();
        if (!tonghabListFrag.isAdded()) {
            transaction.add(containerId, tonghabListFrag, integratedListFragTag);
        }
        transaction.commit();

        // The result is either a commit id or Unit; onViewCreated ignores it.
        Object result;
        if (isMobileMode) {
            int commitId;
            if (isTonghabMode) {
                ViewExtensions.select(binding.tonghabList);
                binding.notice.setText(requireContext().getString(R.string.text_print_tonghab_list_notice));
                final FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
                commitId = hideTransaction.show(tonghabListFrag).hide(bunhalListFrag).commit();
            } else {
                ViewExtensions.select(binding.bunhalList);
                binding.notice.setText(requireContext().getString(R.string.text_print_bunhal_list_notice));
                final FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
                commitId = hideTransaction.show(bunhalListFrag).hide(tonghabListFrag).commit();
            }
            result = commitId;
        } else {
            // Outside mobile mode there are no tabs, so the tab labels and the notice are hidden.
            ViewExtensions.setVisibleOrInvisible(binding.tonghabList, false);
            ViewExtensions.setVisibleOrInvisible(binding.bunhalList, false);
            ViewExtensions.setVisibleOrInvisible(binding.notice, false);
            result = Unit.INSTANCE;
        }

        return result;
    }

    /**
     * Checks if a given form index is the special form 999996.
     */
    private boolean isSpecialForm(final String code) {
        // A null code is not special.
        return Objects.equals(code, "999996");
    }

    /**
     * Restores the original lists of forms.
     */
    private void restoreOriginalLists() {
        // The lists are refilled in place rather than replaced.
        if (baseFormList != null) {
            baseFormList.clear();
        }
        if (baseFormList != null) {
            baseFormList.addAll(originalBaseList);
        }

        if (selectedFormList != null) {
            selectedFormList.clear();
        }
        if (selectedFormList != null) {
            selectedFormList.addAll(originalSelectedList);
        }
    }

    /**
     * Marks the base forms that belong to the list of the inactive tab.
     */
    private void applyMobileSelection() {
        // Example: mobileSelectedList is the base list minus 999999, so here every base form
        // except 999999 ends with rank 1.
        if (isTonghabMode) {
            final Iterable<Offer> mobileForms = mobileSelectedList;
            if (mobileForms != null) {
                for (Offer mobileForm : mobileForms) {
                    final Iterable<Offer> baseForms = baseFormList;
                    if (baseForms != null) {
                        for (Offer baseForm : baseForms) {
                            if (Objects.equals(mobileForm.getLabel(), baseForm.getLabel())) {
                                baseForm.setRank(1);
                            }
                        }
                    }
                }
            }
            return;
        }

        // Example: filteredBaseList is the base list minus 999998 and 999997. Every other base
        // form gets rank 1, except 999996, which gets rank 0 and is made available.
        final Iterable<Offer> filteredForms = filteredBaseList;
        if (filteredForms != null) {
            // Matching is by form index in a nested loop, so the cost is the product of both list
            // sizes.
            for (Offer filteredForm : filteredForms) {
                final Iterable<Offer> baseForms = baseFormList;
                if (baseForms != null) {
                    for (Offer form : baseForms) {
                        if (Objects.equals(filteredForm.getLabel(), form.getLabel())) {
                            if (isSpecialForm(filteredForm.getLabel())) {
                                form.setRank(0);
                                form.setAvailable(true);
                                continue;
                            }
                            form.setRank(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the selected forms to the base list.
     *
     * @param selected The list of selected forms.
     */
    private void applySelection(final ArrayList selected) {
        // All ranks are cleared first, so base forms that were not picked always end at rank 0.
        final Iterable<Offer> baseForms = baseFormList;
        if (baseForms != null) {
            for (Offer form : baseForms) {
                form.setRank(0);
            }
        }

        if (selected == null) {
            return;
        }
        final Iterable<Offer> baseFormsToMark = baseFormList;
        if (baseFormsToMark != null) {
            for (Offer form : baseFormsToMark) {
                // Unchecked cast: an element that is not an Offer throws ClassCastException. Null
                // elements are skipped.
                for (Offer picked : (ArrayList<Offer>) selected) {
                    if (picked != null && Objects.equals(form.getLabel(), picked.getLabel())) {
                        // If several picked entries share an index, the last one's rank wins.
                        form.setRank(picked.getRank());
                        // On the integrated tab, form 999996 is never kept. It gets rank 0 and is
                        // marked unavailable.
                        if (isSpecialForm(picked.getLabel()) && isTonghabMode) {
                            form.setRank(0);
                            form.setAvailable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the view for this dialog.
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // The view is not attached here; the dialog framework attaches the returned root.
        binding = DlgPrintConsultingBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    /**
     * Releases the binding when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Sets the listener for when a form is picked.
     *
     * @param listener The listener to set.
     */
    public final void setOnAfterPick(OnFormPickedListener listener) {
        onAfterPick = listener;
    }

    /**
     * Sets up the fragments and listeners once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setShowsDialog(false);
        this.setupFragments();
        this.setupListeners();
    }

    /**
     * Retrieves the height of this dialog: the screen height less a margin.
     *
     * @return The height of this dialog.
     */
    @Override
    protected int getDialogHeight() {
        // The margin is the larger of the two values. Example: with a 60px status bar the margin
        // is at least 120px.
        final int margin = Math.max(requireContext().getResources().getDimensionPixelSize(R.dimen.all24),
                StringUtils.getStatusBarHeight(getContext()) * 2);
        final Dialog dialog = getDialog();
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            windowManager = window.getWindowManager();
        } else {
            windowManager = null;
        }
        return StringUtils.getScreenHeight(windowManager) - margin;
    }

    /**
     * Retrieves the width of this dialog as a share of the screen width.
     *
     * @return The width of this dialog.
     */
    @Override
    protected int getDialogWidth() {
        // Example: on a screen 2000px wide, the width is 1000 in mobile mode and 760 otherwise.
        // The cast truncates, so 1999 × 0.38 gives 759.
        final float factor = isMobileMode ? 0.5F : 0.38F;

        final Dialog dialog = getDialog();
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            windowManager = window.getWindowManager();
        } else {
            windowManager = null;
        }

        return (int) (StringUtils.getScreenWidth(windowManager) * factor);
    }

    /**
     * Handles the creation of this dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read arguments and prepare lists
        readArguments();
        // This must follow readArguments, since it relies on the lists and the mode read there.
        // Both run before the fragments are created in onViewCreated.
        prepareLists();

        // Without the mobile mode only the integrated list is shown
        if (isMobileMode) {
            // The base forms are ranked once here, before any tab is shown.
            applyMobileSelection();
        } else {
            // Without mobile mode, the tab argument is ignored.
            isTonghabMode = true;
        }
        // Recreated after rotation or process restore: the opener's onAfterPick is gone (and the
        // saved setShowsDialog(false) leaves no Dialog to show), so close.
        if (savedInstanceState != null && onAfterPick == null) dismiss();
    }
}
