/*
 * Builds the day numbers for a six-row, Sunday-first month view of the date given to the
 * constructor. rebuild (or reload) clears days and refills it in this order: the tail of the
 * previous month, every day of this month, then the head of the next. It updates the blank counts
 * along the way. days holds bare numbers, so a cell's month follows only from its index against
 * leadingBlanks and daysInMonth.
 */
package calendar;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthGrid {

    private final Calendar calendar = Calendar.getInstance();
    ArrayList days = new ArrayList();
    int leadingBlanks = 0;
    int trailingBlanks = 0;
    int daysInMonth = 0;

    public MonthGrid(int year, int month, int day) {
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    public void reload() {
        rebuild();
    }

    public void addMonthDays(Calendar calendar) {
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            days.add(i);
        }
    }

    // Fills a 6-week (42 cell) grid: end of the previous month, this month, start of the next month.
    public void rebuild() {
        days.clear();
        // Setting day 1 before cloning keeps the clone's one-month step back from overflowing, as
        // a 31st would in a 30-day month.
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar clone = (Calendar) this.calendar.clone();
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday, so a Sunday start needs no leading cells.
        this.leadingBlanks = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
        addLeadingDays(clone);
        addMonthDays(this.calendar);
        // For example, 6 leading cells and 31 days leave 5, while 0 and 28 leave 14.
        this.trailingBlanks = 42 - (this.leadingBlanks + this.daysInMonth);
        addTrailingDays();
    }


    public void addTrailingDays() {
        int day = 1;
        for (int i = 1; i <= this.trailingBlanks; i++) {
            days.add(day);
            day++;
        }
    }

    public void addLeadingDays(Calendar calendar) {
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        // With 3 blanks and a 30-day previous month, this adds 28, 29 and 30.
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - this.leadingBlanks;
        for (int i = 1; i <= this.leadingBlanks; i++) {
            actualMaximum++;
            days.add(actualMaximum);
        }
    }
}
