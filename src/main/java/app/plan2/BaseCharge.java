package app.plan2;

/**
 * Base of the plan charges; Charge adds its amount.
 */
public class BaseCharge {
}
