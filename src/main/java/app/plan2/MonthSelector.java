package app.plan2;

/**
 * A change date picked for a payment: a server option (id, label, a number of months) or a day
 * offset from today (months -1), with the change method's label.
 */
public class MonthSelector {
    private String id;
    private String dateLabel;
    private int months;
    private int date;
    private String methodLabel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getMethodLabel() {
        return methodLabel;
    }

    public void setMethodLabel(String methodLabel) {
        this.methodLabel = methodLabel;
    }
}
