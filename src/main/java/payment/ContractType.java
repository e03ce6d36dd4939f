/*
 * Maps each contract type to its display label and back; a label lookup falls back to TYPE_NULL
 * instead of throwing.
 */
package payment;

public enum ContractType {
    TYPE_RENTAL_NONE("A형"),
    TYPE_RENTAL_GONGSI("A-1형"),
    TYPE_RENTAL_EXEMPTION("A-2형"),
    TYPE_RENTAL_SUBSCRIPT("A-3형"),
    TYPE_CLUB("B형"),
    TYPE_RESELL("C형"),
    TYPE_POSTPONE("D형"),
    TYPE_POSTPONE_SUBSCRIPT("D-1형"),
    TYPE_CHANGE("E형"),
    TYPE_NULL("NULL");
    final private String label;

    ContractType(String str) {
        label = str;
    }

    public static ContractType fromLabel(String str) {
        for (ContractType type : values()) {
            // Every label is a non-null literal, so a null or unknown str matches nothing and
            // yields TYPE_NULL.
            if (type.label.equals(str)) {
                return type;
            }
        }
        return TYPE_NULL;
    }

    public static boolean isRental(ContractType contractType) {
        // Only the first two types count as rental; the exemption and subscription variants do
        // not.
        return contractType == TYPE_RENTAL_NONE || contractType == TYPE_RENTAL_GONGSI;
    }

    public String getLabel() {
        return label;
    }
}
