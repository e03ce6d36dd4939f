package discount;

/**
 * When a promotion period starts: from the month after joining (JOIN_MONTH) or from the join day
 * itself (JOIN_DAY). The server sends the constant's name.
 */
public enum JoinType {
    JOIN_MONTH, JOIN_DAY
}
