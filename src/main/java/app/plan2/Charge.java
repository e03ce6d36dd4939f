/*
 * Adds one double amount to BaseCharge, stored as set and returned unchanged by getAmount.
 */
package app.plan2;

public class Charge extends BaseCharge {
    private double amount;

    public Charge() {
        super();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
