package item;

/**
 * When a promotion chosen on one plan carries over to another: always, only when it was chosen
 * there (CONDITIONAL), or never.
 */
public enum DiscountCondition {
    ALWAYS, CONDITIONAL, NONE
}
