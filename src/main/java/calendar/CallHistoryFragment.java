/*
 * A filter dialog for a change-history list with four tabs: date range, carrier, a single phone
 * model (danmal) and change type. Each tab click records currentTab and shows that tab's panel
 * while hiding the other three. Carrier and change-type chips keep their selection in collections
 * inherited from SearchFilterFragment. When the apply control is tapped, submitCurrentTab reads
 * the active tab's state, passes it to one HistoryListener callback and dismisses the dialog. On
 * view creation the views are bound first, then click listeners, and then any GongsiGijunVo stored
 * in the arguments is replayed through the same tab and chip handlers.
 */
package calendar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import app.benefit.MobileCarrier;
import app.ui.binding.DlgGongsiSimpleBinding;
import app.history.HistoryBaseFragment;
import app.model.GongsiGijunVo;
import model.SortType;
import app.list2.PhoneListFragment;
import app.plan2.ListType;
import app.plan2.SubscriptionItem;
import app.util.DebouncedClickListener;
import app.util.StringUtils;
import app.util.ToastHelper;

public class CallHistoryFragment extends SearchFilterFragment {

    /**
     * Every submit path reports through the listener stored here, so the caller must pass a
     * non-null listener.
     */
    public CallHistoryFragment(HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until a tab is shown, either by a click or by restoreSavedState; while it is null
     * or TAB_NONE, applying submits nothing.
     */
    private TabType currentTab;

    /**
     * Valid only between onCreateView and onDestroyView; it is set to null when the view is
     * destroyed.
     */
    private DlgGongsiSimpleBinding binding;

    public enum TabType {
        TAB_DATE,
        TAB_TEL,
        TAB_DANMAL,
        TAB_CHANGE,
        TAB_NONE
    }

    private final HistoryListener listener;

    /**
     * Clears any carrier chips that were selected before, so the carrier panel always opens empty.
     */
    @SuppressLint("SetTextI18n")
    private void showTelTab() {
        binding.tabTelText.setSelected(true);
        // state clear
        resetSelection(selectedOptions);
        binding.telsSection.getRoot().setVisibility(View.VISIBLE);
        hideDatePanel();
        hideDanmalPanel();
        hideChangePanel();
        binding.noticeText.setText("※ 설정한 통신사를 기준으로 변동내역을 한 번에 확인할 수 있습니다.");
    }

    /**
     * The date tab always opens in "recent one year" mode: stored dates are reset, the recent chip
     * is selected and the custom period button is deselected.
     */
    @SuppressLint("SetTextI18n")
    private void showDateTab() {
        resetDates();
        binding.tabDateText.setSelected(true);
        binding.recentOneYearText.setSelected(true);
        periodButton.setSelected(false);

        binding.recentOneYearText.setVisibility(View.VISIBLE);
        binding.calendarSection.getRoot().setVisibility(View.VISIBLE);

        hideTelPanel();
        hideDanmalPanel();
        hideChangePanel();

        binding.noticeText.setText("※ 설정한 날짜를 기준으로 변동내역을 한 번에 확인할 수 있습니다.(최대 1년)");
    }

    /**
     * The phone-model tab keeps its earlier selection; the label shown here stays filled until a
     * new model is picked.
     */
    @SuppressLint("SetTextI18n")
    private void showDanmalTab() {
        binding.tabDanmalText.setSelected(true);
        binding.danmalNoticeText.setVisibility(View.VISIBLE);
        binding.danmalNameText.setVisibility(View.VISIBLE);

        hideDatePanel();
        hideTelPanel();
        hideChangePanel();

        binding.noticeText.setText("※ 설정한 단말기를 기준으로 변동내역을 한 번에 확인할 수 있습니다.");
    }

    /**
     * Clears any change-type chips that were selected before. sortFlags is not cleared here, only
     * the chip selection.
     */
    @SuppressLint("SetTextI18n")
    private void showChangeTab() {
        binding.tabChangeText.setSelected(true);
        resetSelection(selectedSortOptions);
        binding.changesSection.getRoot().setVisibility(View.VISIBLE);

        hideDatePanel();
        hideTelPanel();
        hideDanmalPanel();
        binding.noticeText.setText("※ 설정한 변동사항을 기준으로 변동내역을 한 번에 확인할 수 있습니다.");
    }

    /**
     * Each hide helper deselects its own tab header and hides its panel, so the show methods only
     * have to select their own tab.
     */
    private void hideDatePanel() {
        binding.tabDateText.setSelected(false);
        binding.recentOneYearText.setVisibility(View.GONE);
        binding.calendarSection.getRoot().setVisibility(View.GONE);
    }

    private void hideTelPanel() {
        binding.tabTelText.setSelected(false);
        binding.telsSection.getRoot().setVisibility(View.GONE);
    }

    private void hideDanmalPanel() {
        binding.tabDanmalText.setSelected(false);
        binding.danmalNoticeText.setVisibility(View.GONE);
        binding.danmalNameText.setVisibility(View.GONE);
    }

    private void hideChangePanel() {
        binding.tabChangeText.setSelected(false);
        binding.changesSection.getRoot().setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DlgGongsiSimpleBinding.inflate(
                inflater, container, false
        );

        return binding.getRoot();
    }

    /**
     * The binding is released before dismiss, so nothing called after this point may touch
     * binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;

        dismiss();
    }

    /**
     * Clears the inherited selection collections before the superclass teardown, so a later
     * instance cannot see stale carrier codes or sort flags.
     */
    @Override
    public void onDestroy() {
        selectedOptions.clear();
        selectedSortOptions.clear();
        selectedValues.clear();
        sortFlags.clear();

        super.onDestroy();
    }


    /**
     * This handler is bound to the close button: it dismisses the dialog without calling the
     * listener.
     */
    private void onSearchClick(View v) {
        dismiss();
    }

    private void onDateTabClick(View v) {
        currentTab = TabType.TAB_DATE;
        showDateTab();
    }

    private void onTelTabClick(View v) {
        currentTab = TabType.TAB_TEL;
        showTelTab();
    }

    private void onDanmalTabClick(View v) {
        currentTab = TabType.TAB_DANMAL;
        showDanmalTab();
    }

    private void onChangeTabClick(View v) {
        currentTab = TabType.TAB_CHANGE;
        showChangeTab();
    }

    /**
     * This handler is bound to the apply text and submits whichever tab is currently active.
     */
    private void onRefreshClick(View v) {
        submitCurrentTab();
    }

    private void onCustomDateClick(View v) {
        selectCustomDateMode();
    }

    /**
     * The "all carriers" choice selects its own chip and clears both the chip selection and the
     * stored carrier codes; submitTel then sends empty strings.
     */
    private void onDirectClick(View v) {
        binding.telsSection.telAll.setSelected(true);
        resetSelection(selectedOptions);
        selectedValues.clear();
    }

    /**
     * Each carrier handler toggles two things at once: the chip at a fixed index through
     * toggleOption, and the carrier code in selectedValues. Toggling the same chip twice returns
     * both to their earlier state.
     */
    private void onSktClick(View v) {
        TextView sktText = (TextView) v;
        toggleOption(sktText, 1);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.SKT));
    }

    private void onKtClick(View v) {
        TextView ktText = (TextView) v;
        toggleOption(ktText, 2);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.KT));
    }

    private void onLgCarrierClick(View v) {
        TextView lgText = (TextView) v;
        toggleOption(lgText, 3);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.LG));
    }

    private void onTelinkClick(View v) {
        TextView telinkText = (TextView) v;
        toggleOption(telinkText, 4);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.Telink));
    }

    private void onMMobileClick(View v) {
        TextView mMobileText = (TextView) v;
        toggleOption(mMobileText, 5);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.MMobile));
    }

    private void onUMobiClick(View v) {
        TextView uMobiText = (TextView) v;
        toggleOption(uMobiText, 6);
        super.toggleSelectedValue(MobileCarrier.toCode(MobileCarrier.UMobi));
    }

    /**
     * Combined carriers use toCodeForPair instead of toCode, so the selected value is a code for
     * the pair and not a code for a single carrier.
     */
    private void onHelloKtClick(View v) {
        TextView helloKtText = (TextView) v;
        toggleOption(helloKtText, 8);
        super.toggleSelectedValue(
                MobileCarrier.toCodeForPair
                        (MobileCarrier.Hello, MobileCarrier.KT)
        );
    }

    private void onHelloLgClick(View v) {
        TextView helloLgText = (TextView) v;
        toggleOption(helloLgText, 9);
        super.toggleSelectedValue(
                MobileCarrier.toCodeForPair
                        (MobileCarrier.Hello, MobileCarrier.LG)
        );
    }

    /**
     * Marks "all change types" and clears the chip selection; the flags themselves are filled in
     * later by submitChange when it sees this chip selected.
     */
    private void onDirectFilterClick(View v) {
        binding.changesSection.tvHistoryDialogChangeAll.setSelected(true);
        resetSelection(selectedSortOptions);
    }

    /**
     * Change-type handlers pair a chip index (4 to 1) with a SortType flag toggle, mirroring the
     * carrier handlers.
     */
    private void onNewClick(View v) {
        TextView newText = (TextView) v;
        toggleSortOption(newText, 4);
        super.toggleSortFlag(SortType.NEW);
    }

    private void onChulgoDownClick(View v) {
        TextView chulgoDownText = (TextView) v;
        toggleSortOption(chulgoDownText, 3);
        super.toggleSortFlag(SortType.CHULGO_DOWN);
    }

    private void onGongsiDownClick(View v) {
        TextView gongsiDownText = (TextView) v;
        toggleSortOption(gongsiDownText, 2);
        super.toggleSortFlag(SortType.GONGSI_DOWN);
    }

    private void onGongsiUpClick(View v) {
        TextView gongsiUpText = (TextView) v;
        toggleSortOption(gongsiUpText, 1);
        super.toggleSortFlag(SortType.GONGSI_UP);
    }

    /**
     * A null result, for example when the list closes without a pick, leaves the earlier model and
     * its label unchanged. A non-null result fills the label that submitDanmal later checks.
     */
    private void onSpecLoaded(Object obj) {
        if (obj != null) {
            selectedSpec = (SubscriptionItem) obj;
            binding.danmalNameText.setText(selectedSpec.getSeriesName() + " (" + selectedSpec.getModelName() + ")");
        }
    }

    /**
     * Opens the phone-spec list as a separate dialog on the parent fragment manager; the picked
     * item comes back asynchronously through onSpecLoaded.
     */
    public void openPhoneSpec() {
        PhoneListFragment.PhoneListFactory factory = new PhoneListFragment.PhoneListFactory(ListType.LIST_PHONE_SPEC);
        PhoneListFragment phoneSpecFragment = (PhoneListFragment) factory.create();

        phoneSpecFragment.setResultCallback(obj -> onSpecLoaded(obj));

        phoneSpecFragment.show(getParentFragmentManager(), PhoneListFragment.class.getSimpleName());
    }

    // region
    private void submitCurrentTab() {
        // Only one branch runs; with currentTab null or TAB_NONE, tapping apply does nothing and
        // the dialog stays open.
        if (currentTab == TabType.TAB_DATE) submitDateRange();
        else if (currentTab == TabType.TAB_TEL) submitTel();
        else if (currentTab == TabType.TAB_DANMAL) submitDanmal();
        else if (currentTab == TabType.TAB_CHANGE) submitChange();
    }

    /**
     * Wired to the recent-one-year chip: it switches back to the one-year mode and drops any
     * custom start and end dates.
     */
    private void selectCustomDateMode() {
        binding.recentOneYearText.setSelected(true);
        periodButton.setSelected(false);
        resetDates();
    }

    /**
     * Both strings stay empty when no carrier chip is selected, which the listener gets for "all
     * carriers".
     */
    private void submitTel() {
        String optionStr = "";

        StringBuilder selectedCodes = new StringBuilder();
        if (selectedOptions.size() > 0) {
            optionStr = summarizeSelection(selectedOptions);
            // Codes are joined with ", ", the same separator restoreSavedState splits on, so a
            // saved value replays into the same chips.
            for (Object item : selectedValues) {
                if (selectedCodes.length() > 0) selectedCodes.append(", ");
                selectedCodes.append(item);
            }
        }

        listener.onTelSubmitted(selectedCodes.toString(), optionStr);

        dismiss();
    }

    private void submitDanmal() {
        // The label is filled only by onSpecLoaded or by a restore, so an empty label means no
        // model has been chosen; a toast is shown and the dialog stays open.
        if (binding.danmalNameText.length() == 0) {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "조회할 단말기를 선택해주세요.");
            return;
        }

        listener.onDanmalSubmitted(selectedSpec);

        dismiss();
    }

    private void submitChange() {
        String optionStr = "";

        // The label summary is built before the "all" case is applied, so choosing "all" sends an
        // empty summary with every flag set.
        if (selectedSortOptions.size() > 0) optionStr = summarizeSelection(selectedSortOptions);

        if (binding.changesSection.tvHistoryDialogChangeAll.isSelected()) {
            super.selectAllSortFlags();
        }

        // The order NEW, CHULGO_DOWN, GONGSI_DOWN, GONGSI_UP must match the indexes 0 to 3 that
        // restoreSavedState reads from getPriceFilters.
        String[] options = new String[] {
                sortFlags.get(SortType.NEW),
                sortFlags.get(SortType.CHULGO_DOWN),
                sortFlags.get(SortType.GONGSI_DOWN),
                sortFlags.get(SortType.GONGSI_UP)
        };

        listener.onChangeSubmitted(optionStr, options);

        dismiss();
    }

    private void submitDateRange() {
        // Custom mode needs both date views filled; if either is empty a toast is shown and
        // nothing is submitted.
        if (!binding.recentOneYearText.isSelected() && (startDateView.length() == 0 || endDateView.length() == 0)) {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "조회할 기간을 설정해주세요.");
            return;
        }

        String startDate;
        String endDate;

        // Recent mode always sends a window from one year ago to today, whatever the calendars
        // hold; custom mode formats startCalendar and endCalendar with dateFormat.
        if (binding.recentOneYearText.isSelected()) {
            startDate = getYearAgoDate();
            endDate = getTodayDate();
        } else {
            startDate = dateFormat.format(startCalendar.getTime());
            endDate = dateFormat.format(endCalendar.getTime());
        }

        listener.onDateRangeSubmitted(startDate, endDate, binding.recentOneYearText.isSelected());
        dismiss();
    }

    /**
     * Replays a GongsiGijunVo saved under KEY_SAVED_GONGSI_GIJUN_VO. It runs after the listeners
     * are bound, so performClick goes through the normal handlers and rebuilds the selection
     * collections the same way user taps would.
     */
    private void restoreSavedState() {
        if (getArguments() != null) {
            GongsiGijunVo savedGijunVo = StringUtils.getBundleObject(getArguments(), "KEY_SAVED_GONGSI_GIJUN_VO", GongsiGijunVo.class);
            if (savedGijunVo != null) {
                // currentTab is set straight from the saved tab so that apply works without
                // another tab click; TAB_NONE is changed to TAB_DATE by the date tab click below.
                currentTab = savedGijunVo.getTab();

                switch (savedGijunVo.getTab()) {
                    case TAB_DANMAL -> {
                        showDanmalTab();
                        selectedSpec = savedGijunVo.getTerminal();
                        binding.danmalNameText.setText(selectedSpec.getSeriesName() + " (" + selectedSpec.getModelName() + ")");
                    }
                    case TAB_DATE -> {
                        showDateTab();
                        // A saved range that equals the default one-year window leaves the recent
                        // mode that showDateTab already set.
                        if (getYearAgoIsoDate().equals(savedGijunVo.getStartDate()) &&
                                getTodayIsoDate().equals(savedGijunVo.getEndDate())) break;

                        // The saved dates are split on "-" as year, month and day; the labels use
                        // the "yyyy. MM. dd" form and the calendars get zero-based months.
                        String[] startDateParts = savedGijunVo.getStartDate().split("-");
                        String[] endDateParts = savedGijunVo.getEndDate().split("-");

                        // "yyyy. MM. dd" → startCalendar, endCalendar + UI setText
                        String startDateStr = startDateParts[0] + ". " + startDateParts[1] + ". " + startDateParts[2];
                        String endDateStr = endDateParts[0] + ". " + endDateParts[1] + ". " + endDateParts[2];

                        // Calendar months count from zero, so a saved month "03" becomes 2; hours,
                        // minutes and seconds are set to midnight.
                        startCalendar.set(
                                Integer.parseInt(startDateParts[0]),
                                Integer.parseInt(startDateParts[1]) - 1,
                                Integer.parseInt(startDateParts[2]),
                                0,
                                0,
                                0
                        );
                        endCalendar.set(
                                Integer.parseInt(endDateParts[0]),
                                Integer.parseInt(endDateParts[1]) - 1,
                                Integer.parseInt(endDateParts[2]),
                                0,
                                0,
                                0
                        );

                        startDateView.setText(startDateStr);
                        endDateView.setText(endDateStr);

                        // Marks custom mode, so submitDateRange uses these calendars and not the
                        // one-year window.
                        binding.recentOneYearText.setSelected(false);
                        periodButton.setSelected(true);
                    }
                    case TAB_CHANGE -> {
                        // Index 0 to 3 hold NEW, CHULGO_DOWN, GONGSI_DOWN and GONGSI_UP as "Y"
                        // flags, in the order submitChange writes them.
                        String[] restoredFlags = savedGijunVo.getPriceFilters();
                        if (StringUtils.isEmpty(restoredFlags[0]) && StringUtils.isEmpty(restoredFlags[1]) &&
                                StringUtils.isEmpty(restoredFlags[2]) && StringUtils.isEmpty(restoredFlags[3])) {
                            showChangeTab();
                            break;
                        }

                        showChangeTab();

                        // performClick runs onNewClick and the other chip handlers, so each "Y"
                        // toggles both the chip and its sort flag, starting from the cleared state
                        // left by showChangeTab.
                        if (restoredFlags[0].equals("Y")) {
                            binding.changesSection.tvHistoryDialogNew.performClick();
                        }
                        if (restoredFlags[1].equals("Y")) {
                            binding.changesSection.tvHistoryDialogChulgoDown.performClick();
                        }
                        if (restoredFlags[2].equals("Y")) {
                            binding.changesSection.tvHistoryDialogGongsiDown.performClick();
                        }
                        if (restoredFlags[3].equals("Y")) {
                            binding.changesSection.tvHistoryDialogGongsiUp.performClick();
                        }
                    }
                    case TAB_TEL -> {
                        String savedSelectedValue = savedGijunVo.getTelCompany();
                        if (StringUtils.isEmpty(savedSelectedValue)) {
                            showTelTab();
                            break;
                        }
                        showTelTab();

                        // The saved codes are split on ", ", the separator submitTel joins with;
                        // codes without a case below are skipped.
                        List<String> savedSelectedValues = Arrays.asList(savedSelectedValue.split(", "));
                        for (String selectedValue : savedSelectedValues) {

                            switch (selectedValue) {
                                case "1":
                                    binding.telsSection.telSk.performClick();
                                    break;
                                case "2":
                                    binding.telsSection.telKt.performClick();
                                    break;
                                case "3":
                                    binding.telsSection.telLg.performClick();
                                    break;
                                case "4":
                                    binding.telsSection.tel7m.performClick();
                                    break;
                                case "5":
                                    binding.telsSection.telMm.performClick();
                                    break;
                                case "6":
                                    binding.telsSection.telUm.performClick();
                                    break;
                                case "8":
                                    binding.telsSection.telHkt.performClick();
                                    break;
                                // The saved code "12" replays the chip stored as optionButton12,
                                // whose handler passes index 9 to toggleOption.
                                case "12":
                                    binding.telsSection.telHlg.performClick();
                                    break;
                            }
                        }
                        // The "all carriers" chip is deselected after the replay, because specific
                        // carriers were restored.
                        binding.telsSection.telAll.setSelected(false);
                    }
                    case TAB_NONE -> {
                        // A click, not showDateTab, so that onDateTabClick also sets currentTab.
                        binding.tabDateText.performClick();
                    }
                    default -> {}
                }
            }
        }

    }

    /**
     * The order matters: bindViews fills the inherited view fields that bindClickListeners uses,
     * and the restore needs the listeners in place for its performClick calls to change state.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();

        bindClickListeners();

        restoreSavedState();


    }

    /**
     * Points the inherited view fields used by SearchFilterFragment helpers at this layout's
     * views, then runs shrinkUnitSpans on them.
     */
    private void bindViews() {
        startDateView = binding.calendarSection.tvHistoryDialogStartDate;
        endDateView = binding.calendarSection.tvHistoryDialogEndDate;
        periodButton = binding.calendarSection.tvHistoryDialogDateChoice;

        allDateButton = binding.telsSection.telAll;
        optionButton1 = binding.telsSection.telSk;
        optionButton2 = binding.telsSection.telKt;
        optionButton3 = binding.telsSection.telLg;
        optionButton4 = binding.telsSection.tel7m;
        optionButton5 = binding.telsSection.telMm;
        optionButton6 = binding.telsSection.telUm;
        optionButton8 = binding.telsSection.telHkt;
        optionButton12 = binding.telsSection.telHlg;

        allSortButton = binding.changesSection.tvHistoryDialogChangeAll;
        sortGongsiUpButton = binding.changesSection.tvHistoryDialogGongsiUp;
        sortGongsiDownButton = binding.changesSection.tvHistoryDialogGongsiDown;
        sortChulgoDownButton = binding.changesSection.tvHistoryDialogChulgoDown;
        sortNewButton = binding.changesSection.tvHistoryDialogNew;

        super.shrinkUnitSpans();
    }

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onSearchClick);
        binding.tabDateText.setOnClickListener(this::onDateTabClick);
        binding.tabTelText.setOnClickListener(this::onTelTabClick);
        binding.tabDanmalText.setOnClickListener(this::onDanmalTabClick);
        binding.tabChangeText.setOnClickListener(this::onChangeTabClick);
        binding.applyText.setOnClickListener(this::onRefreshClick);

        // One debounced listener is shared by four views and picks its action by comparing the
        // clicked view with each of them.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == binding.danmalNameText) {
                    openPhoneSpec();
                } else if (v == startDateView) {
                    // Date pickers open only when the network check passes; otherwise a
                    // connectivity toast is shown.
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext()))
                        showDatePicker(true, startDateView, binding.recentOneYearText);
                    else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                } else if (v == endDateView) {
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext()))
                        showDatePicker(false, endDateView, binding.recentOneYearText);
                    else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                } else if (v == periodButton) {
                    // the period button opens the start date picker
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext()))
                        showDatePicker(true, startDateView, binding.recentOneYearText);
                    else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                }
            }
        };

        binding.danmalNameText.setOnClickListener(listener);
        startDateView.setOnClickListener(listener);
        endDateView.setOnClickListener(listener);
        periodButton.setOnClickListener(listener);

        // Tapping the recent-one-year chip goes back to one-year mode through
        // selectCustomDateMode.
        binding.recentOneYearText.setOnClickListener(this::onCustomDateClick);

        // allDateButton
        allDateButton.setOnClickListener(this::onDirectClick);

        // The field numbers follow the carrier codes 1 to 6, 8 and 12 used when restoring saved
        // carriers.
        optionButton1.setOnClickListener(this::onSktClick);
        optionButton2.setOnClickListener(this::onKtClick);
        optionButton3.setOnClickListener(this::onLgCarrierClick);
        optionButton4.setOnClickListener(this::onTelinkClick);
        optionButton5.setOnClickListener(this::onMMobileClick);
        optionButton6.setOnClickListener(this::onUMobiClick);
        optionButton8.setOnClickListener(this::onHelloKtClick);
        optionButton12.setOnClickListener(this::onHelloLgClick);


        // allSortButton
        allSortButton.setOnClickListener(this::onDirectFilterClick);

        sortGongsiUpButton.setOnClickListener(this::onGongsiUpClick);

        sortGongsiDownButton.setOnClickListener(this::onGongsiDownClick);

        sortChulgoDownButton.setOnClickListener(this::onChulgoDownClick);

        sortNewButton.setOnClickListener(this::onNewClick);
    }
    // endregion

    public interface HistoryListener {
        /**
         * selectedCodes is the ", "-joined code list and carrierNames is the summary of selected
         * chips; both are empty for "all".
         */
        void onTelSubmitted(String selectedCodes, String carrierNames);
        void onDanmalSubmitted(SubscriptionItem selectedPhone);
        /**
         * sortLabels may be empty; options always has four entries in NEW, CHULGO_DOWN,
         * GONGSI_DOWN, GONGSI_UP order.
         */
        void onChangeSubmitted(String sortLabels, String[] options);
        /**
         * isRecent is true when the one-year window was sent instead of the custom calendar dates.
         */
        void onDateRangeSubmitted(String start, String end, boolean isRecent);
    }
}
