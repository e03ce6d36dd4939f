package item;

/** Which subsidy type a promotion is for; ALL is common to every type. Names match SubsidyType's. */
public enum PromotionType {
    ALL, GONGSI, CHOICE, NONE
}
