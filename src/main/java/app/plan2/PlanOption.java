/*
 * Holds one plan option as a code, a label, and a quantity with its unit string, each returned
 * unchanged by its getter. The constructor leaves the strings null and the quantity at 0.
 */
package app.plan2;

public class PlanOption {
    private String code;
    private int quantity;
    private String unit;
    private String label;

    public PlanOption() {
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
