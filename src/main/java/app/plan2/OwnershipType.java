/*
 * Three ownership categories, each carrying the Korean label that getLabel returns for display.
 */
package app.plan2;

public enum OwnershipType {
    // 자사
    OWN("자사"),
    // 제휴
    AFFILIATE("제휴"),
    // 임대
    BORROW("임대");

    String label;

    OwnershipType(String label) {
        this.label = label;
    }

    public CharSequence getLabel() {
        return label;
    }
}
