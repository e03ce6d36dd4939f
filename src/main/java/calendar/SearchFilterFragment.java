/*
 * Holds the shared state and rules of a search-filter dialog, in three groups. The date range is
 * kept in startCalendar and endCalendar and shown in two text views; option toggles are tracked in
 * selectedOptions and selectedValues; sort toggles are tracked in selectedSortOptions and
 * sortFlags. A subclass must assign the protected TextView fields before any method here runs,
 * since the methods use them directly. The toggle methods never let a group's last selection be
 * removed, and selecting every button of a group collapses it back to its "all" button. Choosing a
 * start date while the end is empty opens a second picker for the end.
 */
package calendar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dialog.BaseDialogFragment;
import model.SortType;
import app.plan2.SubscriptionItem;
import app.util.StringUtils;
import app.util.ToastHelper;

public abstract class SearchFilterFragment extends BaseDialogFragment {
    /**
     * Display pattern for both date views, also used to format the dates a search reports.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. MM. dd", Locale.KOREA);
    /**
     * Value strings of the chosen options, in the order they were chosen, with no duplicates.
     */
    final ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * Maps each selected option TextView to its order index; summarizeSelection sorts by that
     * index.
     */
    final Map selectedOptions = new HashMap();
    /**
     * Same shape as selectedOptions, for the sort buttons.
     */
    final Map selectedSortOptions = new HashMap();
    // "Y" marks a selected sort type, "" an unselected one
    final Map<SortType, String> sortFlags = new EnumMap<>(SortType.class);
    protected TextView allDateButton;
    protected TextView allSortButton;
    /**
     * Non-null only while a picker opened by showDatePicker is showing.
     */
    private CalendarDialogFragment datePickerDialog = null;
    protected TextView endDateView;
    Calendar endCalendar;
    protected TextView optionButton1;
    protected TextView optionButton12;
    protected TextView optionButton2;
    protected TextView optionButton3;
    protected TextView optionButton4;
    protected TextView optionButton5;
    protected TextView optionButton6;
    protected TextView optionButton8;
    protected TextView periodButton;
    SubscriptionItem selectedSpec;
    protected TextView sortChulgoDownButton;
    protected TextView sortGongsiDownButton;
    protected TextView sortGongsiUpButton;
    protected TextView sortNewButton;
    protected TextView startDateView;
    Calendar startCalendar;

    /**
     * Expects Map.Entry<TextView, Integer> items. remaining counts down so no separator follows
     * the last label, e.g. "A" and "B\nC" give "A, B(C망)".
     */
    private String joinLabels(List pairs) {
        StringBuilder builder = new StringBuilder();
        int remaining = pairs.size();
        for (Map.Entry<TextView, Integer> entry : (List<Map.Entry<TextView, Integer>>) pairs) {
            String label = entry.getKey().getText().toString();
            if (label.contains("\n")) {
                builder.append(formatTwoLineLabel(label));
            } else {
                builder.append(label);
            }
            if (remaining != 1) {
                builder.append(", ");
            }
            remaining--;
        }
        return builder.toString();
    }

    /**
     * The label needs text after its first line break; any lines past the second are dropped.
     */
    private String formatTwoLineLabel(String value) {
        String[] split = value.split("\n");
        return split[0] + "(" + split[1] + "망)";
    }

    /**
     * Adds an absent value or removes a present one, except that the last remaining value is kept.
     */
    protected void toggleSelectedValue(String value) {
        if (selectedValues.contains(value)) {
            if (selectedValues.size() == 1) {
                return;
            }
            selectedValues.remove(value);
            return;
        }
        selectedValues.add(value);
    }

    /**
     * Deselecting the only selected option is ignored, so the group never becomes empty this way.
     * Selecting the eighth option clears them all and hands the selection to allDateButton.
     */
    protected void toggleOption(TextView textView, int i) {
        allDateButton.setSelected(false);
        if (textView.isSelected()) {
            if (selectedOptions.size() == 1) {
                return;
            }
            selectedOptions.remove(textView);
            textView.setSelected(false);
            return;
        }
        selectedOptions.put(textView, Integer.valueOf(i));
        textView.setSelected(true);
        if (selectedOptions.size() == 8) {
            resetSelection(selectedOptions);
        }
    }

    /**
     * The identity test decides which "all" button takes the selection: selectedOptions selects
     * allDateButton, any other map selects allSortButton.
     */
    protected void resetSelection(Map map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setSelected(false);
        }
        map.clear();
        if (map == selectedOptions) {
            allDateButton.setSelected(true);
        } else {
            allSortButton.setSelected(true);
        }
    }

    /**
     * The time is set to midnight.
     */
    protected String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same day as getTodayDate but in yyyy-MM-dd, the form compared with saved filter dates.
     */
    protected String getTodayIsoDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return simpleDateFormat.format(calendar.getTime());
    }

    protected String getYearAgoDate() {
        Calendar calendar = Calendar.getInstance();
        // One year before today.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return dateFormat.format(calendar.getTime());
    }

    protected String getYearAgoIsoDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();
        // On 29 February, subtracting a year lands on 28 February, since Calendar.add clamps the
        // day to the new month.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Every key must be present before toggleSortFlag runs, because it calls equals on the stored
     * value.
     */
    protected void resetSortFlags() {
        sortFlags.put(SortType.NEW, "");
        sortFlags.put(SortType.CHULGO_DOWN, "");
        sortFlags.put(SortType.GONGSI_UP, "");
        sortFlags.put(SortType.GONGSI_DOWN, "");
    }

    /**
     * The hints show the default one-year range while the text is empty; both calendars reset to
     * the current moment, not midnight.
     */
    protected void resetDates() {
        startDateView.setHint(getYearAgoDate());
        startDateView.setText("");
        endDateView.setHint(getTodayDate());
        endDateView.setText("");
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }

    protected void selectAllSortFlags() {
        sortFlags.put(SortType.NEW, "Y");
        sortFlags.put(SortType.CHULGO_DOWN, "Y");
        sortFlags.put(SortType.GONGSI_UP, "Y");
        sortFlags.put(SortType.GONGSI_DOWN, "Y");
    }

    /**
     * Counts the "Y" entries so the last selected sort type cannot be turned off; the key must
     * already be in sortFlags.
     */
    protected void toggleSortFlag(SortType sortType) {
        if (sortFlags.get(sortType).equals("Y")) {
            int selectedCount = 0;
            Iterator it = sortFlags.entrySet().iterator();
            while (it.hasNext()) {
                if (((Map.Entry) it.next()).getValue().equals("Y")) {
                    selectedCount++;
                }
            }
            if (selectedCount == 1) {
                return;
            }
            sortFlags.put(sortType, "");
            return;
        }
        sortFlags.put(sortType, "Y");
    }

    /**
     * When allSortButton is on, the flags are cleared first, so the first specific pick starts
     * from no selected type rather than all four.
     */
    protected void toggleSortOption(TextView textView, int i) {
        if (allSortButton.isSelected()) {
            resetSortFlags();
        }
        allSortButton.setSelected(false);
        if (textView.isSelected()) {
            if (selectedSortOptions.size() == 1) {
                return;
            }
            selectedSortOptions.remove(textView);
            textView.setSelected(false);
            return;
        }
        selectedSortOptions.put(textView, Integer.valueOf(i));
        textView.setSelected(true);
        // Choosing all four sort buttons collapses the group back to allSortButton.
        if (selectedSortOptions.size() == 4) {
            resetSelection(selectedSortOptions);
        }
    }

    /**
     * month is one-based. An end date earlier than the start is rejected with a toast and
     * changes nothing.
     */
    protected void applyPickedDate(TextView dateView, TextView allPeriodButton, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Converts the one-based month to Calendar's zero-based MONTH. The check below compares
        // against startCalendar before either calendar changes.
        calendar.set(year, month - 1, day);
        if (dateView == endDateView && calendar.before(startCalendar)) {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "종료날짜는 시작날짜보다 이전으로 설정하실 수 없습니다.");
            return;
        }
        if (dateView == startDateView) {
            startCalendar.set(year, month - 1, day, 0, 0, 0);
        } else {
            endCalendar.set(year, month - 1, day, 0, 0, 0);
        }
        // Moving the start past the end clears only the end text and leaves endCalendar as it was,
        // so a search that needs both dates sees an empty end.
        if (dateView == startDateView && startCalendar.after(endCalendar) && dateView == startDateView) {
            endDateView.setText("");
        }
        if (dateView == startDateView) {
            startDateView.setText(dateFormat.format(startCalendar.getTime()));
        } else {
            endDateView.setText(dateFormat.format(endCalendar.getTime()));
        }
        // Any applied date switches the range from "all" to a specific period.
        allPeriodButton.setSelected(false);
        periodButton.setSelected(true);
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
    }

    /**
     * Shrinks characters 5 to 8 to 80% size. The text must be Spannable and at least 8 characters
     * long.
     */
    protected void shrinkUnitSpans() {
        ((Spannable) optionButton8.getText()).setSpan(new RelativeSizeSpan(0.8f), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((Spannable) optionButton12.getText()).setSpan(new RelativeSizeSpan(0.8f), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void showDatePicker(boolean isStart, TextView dateView, TextView allPeriodButton) {
        // Clicks on the three date controls stay off until an end date is applied or the picker is
        // dismissed.
        startDateView.setClickable(false);
        endDateView.setClickable(false);
        periodButton.setClickable(false);
        // The picker starts on the start date unless it is opened for an end view that already has
        // text. month is one-based here and converted back with month - 1 for createArgs.
        int year = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH) + 1;
        int day = startCalendar.get(Calendar.DAY_OF_MONTH);
        if (dateView == endDateView && !StringUtils.isEmpty(endDateView.getText().toString())) {
            month = endCalendar.get(Calendar.MONTH) + 1;
            day = endCalendar.get(Calendar.DAY_OF_MONTH);
            year = endCalendar.get(Calendar.YEAR);
        }
        this.datePickerDialog = new CalendarDialogFragment(new DatePickerCallback() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // After a start date, an empty end view opens the end picker at once, and the
                // controls stay disabled through that chain.
                if (isStart) {
                    applyPickedDate(startDateView, allPeriodButton, year, month, day);
                    if (endDateView.length() == 0) {
                        showDatePicker(false, endDateView, allPeriodButton);
                        return;
                    }
                    return;
                }
                applyPickedDate(endDateView, allPeriodButton, year, month, day);
                startDateView.setClickable(true);
                endDateView.setClickable(true);
                periodButton.setClickable(true);
            }

            @Override
            public void onDismiss() {
                startDateView.setClickable(true);
                endDateView.setClickable(true);
                periodButton.setClickable(true);
                setDatePickerDialog(SearchFilterFragment.this, null);
            }
        });
        // hasDate is true for the start view, or for the end view once it has text.
        boolean hasDate = true;
        if (!(dateView == startDateView || (dateView == endDateView && !StringUtils.isEmpty(endDateView.getText().toString())))) {
            hasDate = false;
        }
        this.datePickerDialog.setArguments(CalendarDialogFragment.Companion.createArgs(year, month - 1, day, null, null, hasDate));
        this.datePickerDialog.show(getParentFragmentManager(), CalendarDialogFragment.class.getSimpleName());
    }

    /**
     * Lets the anonymous callback clear the picker reference when the picker is dismissed.
     */
    static void setDatePickerDialog(SearchFilterFragment searchFilterFragment, CalendarDialogFragment calendarDialogFragment) {
        searchFilterFragment.datePickerDialog = calendarDialogFragment;
    }

    /**
     * Sorts a copy of the entries by their Integer value, so labels appear in button index order,
     * not pick order. Options picked as 3 then 1 give label 1 first.
     */
    protected String summarizeSelection(Map map) {
        ArrayList arrayList = new ArrayList(map.entrySet());
        Collections.sort(arrayList, new Comparator<Map.Entry>() {
            @Override
            public final int compare(Map.Entry entry, Map.Entry entry2) {
                return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
            }
        });
        return joinLabels(arrayList);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Seeds all four sort keys so toggleSortFlag can read them.
        resetSortFlags();
    }

    @Override
    protected int getDialogHeight() {
        // 80% of the screen height.
        return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.8f);
    }

    {
        // Both calendars exist before any view does, so the date methods never see null.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }
}
