/*
 * Fills a 42-cell month grid from a MonthGrid, showing day numbers only for cells inside the month
 * and blank text elsewhere. When a cell is bound, the adapter computes its date at midnight. The
 * cell is enabled and coloured only if that date lies between the same date a year ago and today,
 * and dates listed in changedDates are painted pink. A tap hands year, month and day to the
 * listener and moves the single selectedPosition, repainting the old and new cells. The selection
 * is also restored when a bound cell's date equals the fragment's selected date. setChangedDates
 * replaces changedDates and showError empties it, and both trigger a full rebind.
 */
package calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.monkeysphone.R;

import app.ui.binding.ItemCalendarDateBinding;

public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {
    private final CalendarFragment calendarFragment;
    private final MonthGrid baseCalendar;
    private final Function3<Integer, Integer, Integer, Unit> dateSelectedListener;
    /**
     * Both bounds are fixed at midnight when the adapter is built; a cell is active from
     * oneYearAgo through today inclusive.
     */
    private final Calendar today;
    private final Calendar oneYearAgo;
    /**
     * updateTextColor casts each entry to String and splits it on '-' into year, month and day.
     */
    private final ArrayList changedDates;
    /**
     * Layout position of the highlighted cell, or -1 for none.
     */
    private int selectedPosition;

    public CalendarAdapter(CalendarFragment calendarFragment, MonthGrid baseCalendar, Function3<Integer, Integer, Integer, Unit> onSelectedCalendarDate) {
        super();
        Intrinsics.checkNotNullParameter(calendarFragment, "calendarFrg");
        Intrinsics.checkNotNullParameter(baseCalendar, "baseCalendar");
        Intrinsics.checkNotNullParameter(onSelectedCalendarDate, "onSelectedCalendarDate");
        this.calendarFragment = calendarFragment;
        this.baseCalendar = baseCalendar;
        this.dateSelectedListener = onSelectedCalendarDate;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        this.today = today;
        Calendar oneYearAgo = Calendar.getInstance();
        oneYearAgo.add(Calendar.YEAR, -1);
        oneYearAgo.set(Calendar.HOUR_OF_DAY, 0);
        oneYearAgo.set(Calendar.MINUTE, 0);
        oneYearAgo.set(Calendar.SECOND, 0);
        oneYearAgo.set(Calendar.MILLISECOND, 0);
        this.oneYearAgo = oneYearAgo;
        this.changedDates = new ArrayList();
        this.selectedPosition = -1;
    }

    /**
     * The old position is handed to notifyItemChanged before the reset, so it gets the real index; -1 is the
     * no-selection value.
     */
    public final void clearSelection() {
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = -1;
    }

    /**
     * When the first character is '0', only the second character is kept, so "07" becomes "7" to
     * match String.valueOf of a Calendar field, while "12" is unchanged. The input must be
     * non-empty.
     */
    private final String trimLeadingZero(String string) {
        String trimmedString;
        char firstChar = string.charAt(0);
        if (firstChar == '0') {
            trimmedString = String.valueOf(string.charAt(1));
        } else {
            trimmedString = string;
        }
        return trimmedString;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen, then rebinds all
     * cells to recolour changed dates.
     */
    public final void setChangedDates(List list) {
        Intrinsics.checkNotNullParameter(list, "newChangedDates");
        this.changedDates.clear();
        this.changedDates.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The month's changes could not be loaded: no day is marked as changed.
     */
    public final void showError() {
        this.changedDates.clear();
        notifyDataSetChanged();
    }

    /**
     * The position argument is unused; the holder reads its own layout position.
     */
    public void bindHolder(DayViewHolder dayViewHolder, int position) {
        Intrinsics.checkNotNullParameter(dayViewHolder, "holder");
        dayViewHolder.bind();
    }

    // Six rows of seven days
    @Override
    public int getItemCount() {
        return 42;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        ItemCalendarDateBinding inflate = ItemCalendarDateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new DayViewHolder(inflate);
    }

    /**
     * currentCalendar is null until bind sets it, and the click handler reads it.
     */
    public final class DayViewHolder extends RecyclerView.ViewHolder {
        private final ItemCalendarDateBinding binding;
        private Calendar currentCalendar;

        public DayViewHolder(ItemCalendarDateBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            binding.viewItemDateBtn.setOnClickListener((v) -> {
                onItemClick(CalendarAdapter.this, this, v);
            });
        }

        /**
         * The listener gets year, zero-based month and day of month (Calendar fields 1, 2 and 5).
         * Only a real earlier position, never -1, is passed to notifyItemChanged.
         */
        private static final void onItemClick(CalendarAdapter adapter, DayViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            adapter.dateSelectedListener.invoke(holder.currentCalendar.get(Calendar.YEAR), holder.currentCalendar.get(Calendar.MONTH), holder.currentCalendar.get(Calendar.DAY_OF_MONTH));
            if (adapter.selectedPosition != -1) {
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            // The stored index is a grid position, and repainting the tapped cell lets
            // updateSelectionMark show it as selected.
            adapter.selectedPosition = holder.getLayoutPosition();
            adapter.notifyItemChanged(holder.getLayoutPosition());
        }

        /**
         * Decides from selectedPosition only; selectIfCurrent, run next, can still select the cell
         * by date.
         */
        private final void updateSelectionMark() {
            ItemCalendarDateBinding itemBinding = binding;
            if (selectedPosition == getLayoutPosition()) {
                TextView tvItemDate = itemBinding.tvItemDate;
                Intrinsics.checkNotNullExpressionValue(tvItemDate, "tvItemDate");
                tvItemDate.setSelected(true);
            } else {
                TextView tvItemDate = itemBinding.tvItemDate;
                Intrinsics.checkNotNullExpressionValue(tvItemDate, "tvItemDate");
                tvItemDate.setSelected(false);
            }
        }

        /**
         * Restores the highlight when this non-blank cell's date equals the fragment's selected
         * date, as happens on rebinding. It sets selectedPosition without repainting the cell that
         * held it before.
         */
        private final void selectIfCurrent() {
            ItemCalendarDateBinding itemBinding = binding;
            Calendar selectedDate = calendarFragment.getDlgCalendar().getSelectedDate();
            if (Intrinsics.areEqual(selectedDate, currentCalendar) && !itemBinding.tvItemDate.getText().equals("")) {
                CalendarAdapter.this.selectedPosition = getLayoutPosition();
                TextView tvItemDate = binding.tvItemDate;
                Intrinsics.checkNotNullExpressionValue(tvItemDate, "binding.tvItemDate");
                tvItemDate.setSelected(true);
            }
        }

        /**
         * Order matters: the text must be set before updateTextColor and selectIfCurrent test it
         * for emptiness, and currentCalendar must be set before they compare it.
         */
        public final void bind() {
            updateDayText();
            updateCurrentCalendar();
            updateTextColor();
            updateSelectionMark();
            selectIfCurrent();
        }

        public final void updateTextColor() {
            boolean isActive;
            ItemCalendarDateBinding itemBinding = binding;
            // A cell showing today's date is active, the next day's is not, and the cell one year
            // back to the day is still active.
            if (!currentCalendar.before(oneYearAgo) && !itemBinding.tvItemDate.getText().equals("") && !currentCalendar.after(today)) {
                isActive = true;
            } else {
                isActive = false;
            }
            if (isActive) {
                itemBinding.tvItemDate.setTextColor(ResourcesCompat.getColorStateList(itemView.getContext().getResources(), R.color.stxt_detail_check, null));
                View viewItemDateBtn = itemBinding.viewItemDateBtn;
                Intrinsics.checkNotNullExpressionValue(viewItemDateBtn, "viewItemDateBtn");
                viewItemDateBtn.setClickable(true);
                CalendarAdapter adapter = CalendarAdapter.this;
                int changeMarkCount = adapter.changedDates.size();

                // There is no break: every entry is tested, and each match repaints the same pink
                // colour.
                for(int i = 0; i < changeMarkCount; ++i) {
                    String date = (String)adapter.changedDates.get(i);
                    List dateSplit = (new Regex("-")).split((CharSequence)date, 0);
                    String year = (String)dateSplit.get(0);
                    String month = (String)dateSplit.get(1);
                    String day = (String)dateSplit.get(2);
                    month = adapter.trimLeadingZero(month);
                    day = adapter.trimLeadingZero(day);
                    // Calendar months start at zero, hence the +1. An entry year-03-05 trims to
                    // "3" and "5" and matches a cell with MONTH 2 and DAY_OF_MONTH 5 in that year;
                    // the year string is compared untrimmed.
                    if (Intrinsics.areEqual(String.valueOf(currentCalendar.get(Calendar.YEAR)), year) && Intrinsics.areEqual(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1), month) && Intrinsics.areEqual(String.valueOf(currentCalendar.get(Calendar.DAY_OF_MONTH)), day)) {
                        itemBinding.tvItemDate.setTextColor(ResourcesCompat.getColor(itemView.getContext().getResources(), R.color.pink, null));
                    }
                }
            } else {
                // Blank cells always land here because of the empty-text test, so they are grey
                // and not clickable.
                itemBinding.tvItemDate.setTextColor(ResourcesCompat.getColor(itemView.getContext().getResources(), R.color.grayd7, null));
                View viewItemDateBtn = itemBinding.viewItemDateBtn;
                Intrinsics.checkNotNullExpressionValue(viewItemDateBtn, "viewItemDateBtn");
                viewItemDateBtn.setClickable(false);
            }

            return;
        }

        public final void updateCurrentCalendar() {
            CalendarAdapter adapter = CalendarAdapter.this;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The time fields are zeroed first and set(year, month, day) leaves them at zero,
            // matching the midnight bounds. Blank positions still get a date from days, but their
            // empty text keeps them inactive.
            calendar.set(adapter.baseCalendar.getYear(), adapter.baseCalendar.getMonth(), ((Number)adapter.baseCalendar.days.get(getLayoutPosition())).intValue());
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance().apply {\n  …rPosition])\n            }");
            currentCalendar = calendar;
        }

        public final void updateDayText() {
            CalendarAdapter adapter = CalendarAdapter.this;
            ItemCalendarDateBinding itemBinding = binding;
            // With leadingBlanks 3 and daysInMonth 30, cells 3 to 32 show numbers and cells 0–2
            // and 33–41 are blank.
            if (getLayoutPosition() >= adapter.baseCalendar.leadingBlanks && getLayoutPosition() < adapter.baseCalendar.leadingBlanks + adapter.baseCalendar.daysInMonth) {
                itemBinding.tvItemDate.setText(String.valueOf(adapter.baseCalendar.days.get(getLayoutPosition())));
            } else {
                itemBinding.tvItemDate.setText("");
            }
        }
    }
}
