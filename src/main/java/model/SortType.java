package model;

/**
 * The change filters of the subsidy-change search (CallHistoryFragment, SearchFilterScreen): a new
 * phone, a factory-price cut, a subsidy rise and a subsidy cut, sent as md_new, chulgo, gongsiUp and
 * gongsiDown.
 */
public enum SortType {
    NEW, CHULGO_DOWN, GONGSI_UP, GONGSI_DOWN
}
