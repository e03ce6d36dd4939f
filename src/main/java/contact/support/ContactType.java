/*
 * Fixed set of contact categories, each holding a display label that getLabel returns unchanged.
 */
package contact.support;

public enum ContactType {
    PAYMENT("결제문의"),
    ERROR("앱 오류"),
    ASK("단순문의"),
    SUGGEST("건의사항"),
    NOTHING("");

    private final String label;

    ContactType (String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
