/*
 * Receives a chosen year, month and day, or notice of dismissal.
 */
package calendar;

public interface DatePickerCallback {
    void onDateSelected(int year, int month, int day);

    void onDismiss();
}
