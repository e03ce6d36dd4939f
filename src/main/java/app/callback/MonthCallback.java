package app.callback;

import app.plan2.TagItem;

/**
 * Receives the change date and method picked in PaymentDateDialog; null when cleared.
 */
public interface MonthCallback {
    void onMonthSelected(TagItem selection);
}
