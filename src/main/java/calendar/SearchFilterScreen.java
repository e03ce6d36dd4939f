/*
 * Concrete search dialog that binds the layout's views into the base class fields, wires their
 * click handlers and restores an earlier filter from the arguments. On search it hands the dates,
 * option values and labels, phone spec and sort flags to the SearchListener, then dismisses.
 * onViewCreated's order matters: the base call seeds sortFlags, and bindViews assigns the fields
 * the later steps use. restoreSavedState then replays saved choices through performClick, so they
 * pass through the same toggle rules as taps. Selections live in the base-class collections and
 * are cleared in onDetach.
 */
package calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import app.ui.binding.FragmentSearchBinding;
import app.history.HistoryBaseFragment;
import app.model.GongsiGijunVo;
import model.SortType;
import app.list2.PhoneListFragment;
import app.plan2.ListType;
import app.plan2.SubscriptionItem;
import app.util.DebouncedClickListener;
import app.util.StringUtils;
import app.util.ToastHelper;

public class SearchFilterScreen extends calendar.SearchFilterFragment {

    public interface SearchListener {
        /**
         * filterValues joins the chosen option values in pick order. optionValues and
         * sortLabelsAndFlags join button labels in index order. sortFlags holds NEW, CHULGO_DOWN,
         * GONGSI_DOWN and GONGSI_UP in that order.
         */
        void onSearch(String startDate, String endDate, boolean allDates, String filterValues, String optionValues, SubscriptionItem selectedSpec, String sortLabelsAndFlags, String[] sortFlags);
    }

    private final SearchListener resultListener;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentSearchBinding binding;

    public SearchFilterScreen(SearchListener searchListener) {
        this.resultListener = searchListener;
    }

    private void onSearchClicked(View view) {
        submitSearch();
    }

    /**
     * Returns the period to "all": clears the date texts and resets both calendars.
     */
    private void onAllDateClicked(View view) {
        super.resetDates();
        this.binding.allPeriodButton.setSelected(true);
        this.periodButton.setSelected(false);
    }

    /**
     * resetSelection already selects allDateButton; selectedValues is cleared here because
     * toggleSelectedValue never empties it.
     */
    private void onAllOptionsClicked(View view) {
        this.allDateButton.setSelected(true);
        super.resetSelection(this.selectedOptions);
        this.selectedValues.clear();
    }

    /**
     * Each option handler updates the button map and the value list together; the number passed to
     * toggleOption sets the label's place in the summary.
     */
    private void onOption1Clicked(View view) {
        super.toggleOption((TextView) view, 1);
        super.toggleSelectedValue("1");
    }

    private void onOption2Clicked(View view) {
        super.toggleOption((TextView) view, 2);
        super.toggleSelectedValue("2");
    }

    private void onOption3Clicked(View view) {
        super.toggleOption((TextView) view, 3);
        super.toggleSelectedValue("3");
    }

    private void onOption4Clicked(View view) {
        super.toggleOption((TextView) view, 4);
        super.toggleSelectedValue("4");
    }

    private void onOption5Clicked(View view) {
        super.toggleOption((TextView) view, 5);
        super.toggleSelectedValue("5");
    }

    private void onOption6Clicked(View view) {
        super.toggleOption((TextView) view, 6);
        super.toggleSelectedValue("6");
    }

    /**
     * A null result from the spec list changes nothing. Otherwise the spec is shown as "series
     * (model)" and the specific-phone button takes the selection.
     */
    private void onSpecSelected(Object obj) {
        if (obj != null) {
            SubscriptionItem selectedPhoneSpec = (SubscriptionItem) obj;
            this.selectedSpec = selectedPhoneSpec;
            String seriesName = selectedPhoneSpec.getSeriesName();
            String modelName = this.selectedSpec.getModelName();
            this.binding.phoneSpecText.setText(seriesName + " (" + modelName + ")");
            this.binding.allPhoneButton.setSelected(false);
            this.binding.phoneSpecButton.setSelected(true);
        }
    }

    /**
     * Only marks the four "all" buttons; clearing selections is left to callers such as resetAll.
     */
    private void selectAllFilters() {
        this.binding.allPeriodButton.setSelected(true);
        this.allDateButton.setSelected(true);
        this.binding.allPhoneButton.setSelected(true);
        this.allSortButton.setSelected(true);
    }

    /**
     * resetSelection re-selects allDateButton and allSortButton after emptying each map. sortFlags
     * is left as is, since toggleSortOption resets it on the next sort pick while allSortButton is
     * on.
     */
    private void resetAll() {
        super.resetDates();
        selectAllFilters();
        this.periodButton.setSelected(false);
        super.resetSelection(this.selectedOptions);
        super.resetSelection(this.selectedSortOptions);
        this.selectedValues.clear();
        this.binding.phoneSpecButton.setSelected(false);
        this.binding.phoneSpecText.setText((CharSequence) null);
        this.selectedSpec = null;
    }

    private void submitSearch() {
        // A specific period needs both date texts; otherwise a toast is shown and the dialog stays
        // open.
        if (!this.binding.allPeriodButton.isSelected() && (this.startDateView.length() == 0 || this.endDateView.length() == 0)) {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "조회할 기간을 설정해주세요.");
            return;
        }
        StringBuilder selectedValuesBuilder = new StringBuilder();
        String optionSummary = "";
        // Values are sent only while selectedOptions is non-empty, so after a collapse to "all"
        // the leftover value list is not sent. They are joined in pick order, e.g. "1, 12".
        if (this.selectedOptions.size() > 0) {
            optionSummary = summarizeSelection(this.selectedOptions);
            Iterator it = this.selectedValues.iterator();
            while (it.hasNext()) {
                String value = (String) it.next();
                if (selectedValuesBuilder.length() > 0) {
                    selectedValuesBuilder.append(", ");
                }
                selectedValuesBuilder.append(value);
            }
        }
        String sortSummary = "";
        if (this.selectedSortOptions.size() > 0) {
            sortSummary = summarizeSelection(this.selectedSortOptions);
        }
        // With sort "all" on, every flag becomes "Y" before the array is built.
        if (this.binding.sortLayout.sortAll.isSelected()) {
            super.selectAllSortFlags();
        }
        // This order must match the indexes restoreSavedState reads back from getPriceFilters.
        String[] sortFlagArray = {this.sortFlags.get(SortType.NEW), this.sortFlags.get(SortType.CHULGO_DOWN), this.sortFlags.get(SortType.GONGSI_DOWN), this.sortFlags.get(SortType.GONGSI_UP)};
        // The "all" period reports the default range from a year ago to today.
        String startDate = this.binding.allPeriodButton.isSelected() ? getYearAgoDate() : this.dateFormat.format(this.startCalendar.getTime());
        String endDate = this.binding.allPeriodButton.isSelected() ? getTodayDate() : this.dateFormat.format(this.endCalendar.getTime());
        // onPhoneClearClicked empties the text but keeps selectedSpec, so an empty label is what
        // drops the spec here.
        if (StringUtils.isEmpty(this.binding.phoneSpecText.getText().toString())) {
            this.selectedSpec = null;
        }
        this.resultListener.onSearch(startDate, endDate, this.binding.allPeriodButton.isSelected(), selectedValuesBuilder.toString(), optionSummary, this.selectedSpec, sortSummary, sortFlagArray);
        dismiss();
    }

    private void onDismissClicked(View view) {
        dismiss();
    }

    private void onResetClicked(View view) {
        resetAll();
    }

    private void onOption8Clicked(View view) {
        super.toggleOption((TextView) view, 8);
        super.toggleSelectedValue("8");
    }

    private void onOption12Clicked(View view) {
        // Order index 9 places this label after option 8's in the summary, while "12" is the value
        // sent.
        super.toggleOption((TextView) view, 9);
        super.toggleSelectedValue("12");
    }

    private void onPhoneClearClicked(View view) {
        this.binding.phoneSpecText.setText("");
        this.binding.allPhoneButton.setSelected(true);
        this.binding.phoneSpecButton.setSelected(false);
    }

    /**
     * The flags stay untouched here; submitSearch sets all of them to "Y" while this button is
     * selected.
     */
    private void onAllSortClicked(View view) {
        this.allSortButton.setSelected(true);
        super.resetSelection(this.selectedSortOptions);
    }

    /**
     * Sort handlers pass indexes 1 to 4, which order the sort labels in the summary, and flip the
     * matching flag.
     */
    private void onSortGongsiUpClicked(View view) {
        super.toggleSortOption((TextView) view, 1);
        super.toggleSortFlag(SortType.GONGSI_UP);
    }

    private void onSortGongsiDownClicked(View view) {
        super.toggleSortOption((TextView) view, 2);
        super.toggleSortFlag(SortType.GONGSI_DOWN);
    }

    private void onSortChulgoDownClicked(View view) {
        super.toggleSortOption((TextView) view, 3);
        super.toggleSortFlag(SortType.CHULGO_DOWN);
    }

    private void onSortNewClicked(View view) {
        super.toggleSortOption((TextView) view, 4);
        super.toggleSortFlag(SortType.NEW);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentSearchBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onDetach() {
        // Empties the shared selections; sortFlags is refilled by the base onViewCreated if the
        // view is created again.
        this.selectedOptions.clear();
        this.selectedSortOptions.clear();
        this.selectedValues.clear();
        this.sortFlags.clear();
        super.onDetach();
    }

    public void openPhoneSpecList() {
        PhoneListFragment listFragment = (PhoneListFragment) new PhoneListFragment.PhoneListFactory(ListType.LIST_PHONE_SPEC).create();
        // The chosen item comes back through onSpecSelected.
        listFragment.setResultCallback(obj -> onSpecSelected(obj));
        listFragment.show(getParentFragmentManager(), PhoneListFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Must run first: it seeds sortFlags, which the sort clicks replayed by restoreSavedState
        // read.
        super.onViewCreated(view, bundle);
        bindViews();
        bindClickListeners();
        restoreSavedState();
    }

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onDismissClicked);
        binding.resetButton.setOnClickListener(this::onResetClicked);
        // Shared debounced handler. The date views and periodButton open a picker only while the
        // network is connected and otherwise show a toast; both spec views open the spec list.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == startDateView) {
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext())) {
                        showDatePicker(true, startDateView, binding.allPeriodButton);
                    } else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                } else if (view == endDateView) {
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext())) {
                        showDatePicker(false, endDateView, binding.allPeriodButton);
                    } else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                } else if (view == periodButton) {
                    if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext())) {
                        // periodButton starts at the start date, and the chained picker then asks
                        // for the end if it is empty.
                        showDatePicker(true, startDateView, binding.allPeriodButton);
                    } else {
                        ToastHelper.showCentered(requireActivity().getApplicationContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                } else if (view == binding.phoneSpecButton || view == binding.phoneSpecText) {
                    openPhoneSpecList();
                }
            }
        };
        this.startDateView.setOnClickListener(clickListener);
        this.endDateView.setOnClickListener(clickListener);
        this.periodButton.setOnClickListener(clickListener);
        this.binding.phoneSpecButton.setOnClickListener(clickListener);
        this.binding.phoneSpecText.setOnClickListener(clickListener);
        // These plain listeners are the ones restoreSavedState triggers through performClick.
        this.binding.allPeriodButton.setOnClickListener(this::onAllDateClicked);
        this.allDateButton.setOnClickListener(this::onAllOptionsClicked);
        this.optionButton1.setOnClickListener(this::onOption1Clicked);
        this.optionButton2.setOnClickListener(this::onOption2Clicked);
        this.optionButton3.setOnClickListener(this::onOption3Clicked);
        this.optionButton4.setOnClickListener(this::onOption4Clicked);
        this.optionButton5.setOnClickListener(this::onOption5Clicked);
        this.optionButton6.setOnClickListener(this::onOption6Clicked);
        this.optionButton8.setOnClickListener(this::onOption8Clicked);
        this.optionButton12.setOnClickListener(this::onOption12Clicked);
        this.binding.allPhoneButton.setOnClickListener(this::onPhoneClearClicked);
        this.allSortButton.setOnClickListener(this::onAllSortClicked);
        this.sortGongsiUpButton.setOnClickListener(this::onSortGongsiUpClicked);
        this.sortGongsiDownButton.setOnClickListener(this::onSortGongsiDownClicked);
        this.sortChulgoDownButton.setOnClickListener(this::onSortChulgoDownClicked);
        this.sortNewButton.setOnClickListener(this::onSortNewClicked);
        this.binding.searchButton.setOnClickListener(this::onSearchClicked);
    }

    private void restoreSavedState() {
        // Without arguments or a saved GongsiGijunVo, the defaults set by bindViews stay.
        if (getArguments() != null) {
            GongsiGijunVo gijunVo = StringUtils.readFromBundle(getArguments(), "KEY_SAVED_GONGSI_GIJUN_VO", GongsiGijunVo.class);
            if (gijunVo != null) {
                // Dates are applied only when the saved range differs from the default
                // year-ago-to-today range. They must be yyyy-MM-dd: "2024-03-05" shows as "2024.
                // 03. 05" and sets the calendar to month index 2 at midnight.
                if (!getYearAgoIsoDate().equals(gijunVo.getStartDate()) || !getTodayIsoDate().equals(gijunVo.getEndDate())) {
                    String[] startDateTokens = gijunVo.getStartDate().split("-");
                    String[] endDateTokens = gijunVo.getEndDate().split("-");
                    String startDateLabel = startDateTokens[0] + ". " + startDateTokens[1] + ". " + startDateTokens[2];
                    String endDateLabel = endDateTokens[0] + ". " + endDateTokens[1] + ". " + endDateTokens[2];
                    this.startCalendar.set(Integer.parseInt(startDateTokens[0]), Integer.parseInt(startDateTokens[1]) - 1, Integer.parseInt(startDateTokens[2]), 0, 0, 0);
                    this.endCalendar.set(Integer.parseInt(endDateTokens[0]), Integer.parseInt(endDateTokens[1]) - 1, Integer.parseInt(endDateTokens[2]), 0, 0, 0);
                    this.startDateView.setText(startDateLabel);
                    this.endDateView.setText(endDateLabel);
                    this.binding.allPeriodButton.setSelected(false);
                    this.periodButton.setSelected(true);
                }
                if (!StringUtils.isEmpty(gijunVo.getTelCompany())) {
                    // Tokens use the ", " join that submitSearch gives selectedValues. Each click
                    // runs the same handler as a tap, and unknown tokens are skipped.
                    for (String token : gijunVo.getTelCompany().split(", ")) {
                        switch (token) {
                            case "1":
                                this.optionButton1.performClick();
                                break;
                            case "2":
                                this.optionButton2.performClick();
                                break;
                            case "3":
                                this.optionButton3.performClick();
                                break;
                            case "4":
                                this.optionButton4.performClick();
                                break;
                            case "5":
                                this.optionButton5.performClick();
                                break;
                            case "6":
                                this.optionButton6.performClick();
                                break;
                            case "8":
                                this.optionButton8.performClick();
                                break;
                            case "12":
                                this.optionButton12.performClick();
                                break;
                            default:
                                break;
                        }
                    }
                    // telAll is the same view bindViews assigns to allDateButton.
                    this.binding.telLayout.telAll.setSelected(false);
                }
                SubscriptionItem phoneSpec = gijunVo.getTerminal();
                if (phoneSpec != null) {
                    this.selectedSpec = phoneSpec;
                    // A spec with both names empty still counts as selected, with an empty label,
                    // which submitSearch then drops because the label is empty.
                    if (!StringUtils.isEmpty(phoneSpec.getSeriesName()) || !StringUtils.isEmpty(phoneSpec.getModelName())) {
                        this.binding.phoneSpecText.setText(phoneSpec.getSeriesName() + " (" + phoneSpec.getModelName() + ")");
                    } else {
                        this.binding.phoneSpecText.setText("");
                    }
                    this.binding.phoneSpecButton.setSelected(true);
                    this.binding.allPhoneButton.setSelected(false);
                }
                // Expects four non-null entries in the order submitSearch builds them; if all are
                // empty, sort stays at "all".
                String[] sortFlags = gijunVo.getPriceFilters();
                if (StringUtils.isEmpty(sortFlags[0]) && StringUtils.isEmpty(sortFlags[1]) && StringUtils.isEmpty(sortFlags[2]) && StringUtils.isEmpty(sortFlags[3])) {
                    return;
                }
                // The first click finds allSortButton on and clears every flag, so only restored
                // types end as "Y". If all four are "Y", the fourth click collapses the group back
                // to "all".
                if (sortFlags[0].equals("Y")) {
                    this.sortNewButton.performClick();
                }
                if (sortFlags[1].equals("Y")) {
                    this.sortChulgoDownButton.performClick();
                }
                if (sortFlags[2].equals("Y")) {
                    this.sortGongsiDownButton.performClick();
                }
                if (sortFlags[3].equals("Y")) {
                    this.sortGongsiUpButton.performClick();
                }
            }
        }
    }

    private void bindViews() {
        // Must run before any click wiring or restore, since those read these fields. resetDates
        // comes last so the hints go to the bound views and the calendars start at now.
        this.startDateView = this.binding.dateLayout.startDate;
        this.endDateView = this.binding.dateLayout.endDate;
        this.periodButton = this.binding.dateLayout.periodButton;
        this.allDateButton = this.binding.telLayout.telAll;
        this.optionButton1 = this.binding.telLayout.telSk;
        this.optionButton2 = this.binding.telLayout.telKt;
        this.optionButton3 = this.binding.telLayout.telLg;
        this.optionButton4 = this.binding.telLayout.tel7m;
        this.optionButton5 = this.binding.telLayout.telMm;
        this.optionButton6 = this.binding.telLayout.telUm;
        this.optionButton8 = this.binding.telLayout.telHkt;
        this.optionButton12 = this.binding.telLayout.telHlg;
        this.allSortButton = this.binding.sortLayout.sortAll;
        this.sortGongsiUpButton = this.binding.sortLayout.sortGongsiUp;
        this.sortGongsiDownButton = this.binding.sortLayout.sortGongsiDown;
        this.sortChulgoDownButton = this.binding.sortLayout.sortChulgoDown;
        this.sortNewButton = this.binding.sortLayout.sortNew;
        selectAllFilters();
        super.shrinkUnitSpans();
        super.resetDates();
    }

    @Override
    protected int getDialogWidth() {
        // 75% of the screen width, scaled by the resolution_view dimension.
        return (int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.75f
                * getResources().getDimension(app.core.monkeysphone.R.dimen.resolution_view));
    }
}
