package app.model;

/**
 * A row of the subsidy-history list by date: a date header (view type 0) that opens to the day's
 * changes, or one of those changes (view type 1, its detail).
 */
public class DateItem {
    private final HistoryData detail;
    private final String date;
    private final int viewType;
    private boolean expanded;
    private int childCount;

    public DateItem(HistoryData detail, String date, int viewType, boolean expanded) {
        this.detail = detail;
        this.date = date;
        this.viewType = viewType;
        this.expanded = expanded;
    }

    public HistoryData getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** How many change rows stand open under this header. */
    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
