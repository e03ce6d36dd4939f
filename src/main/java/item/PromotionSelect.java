package item;

/** How a promotion is chosen: not at all, by picking one of its discount values, or in a pop-up. */
public enum PromotionSelect {
    NONE, DISCOUNT, POPUP
}
