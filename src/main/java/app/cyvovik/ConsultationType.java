/*
 * Three consultation kinds, each carrying a fixed Korean display label that getLabel returns.
 */
package app.cyvovik;

public enum ConsultationType {

    MOBILE("무선상담"),
    CABLE("유선상담"),
    COMPARE("비교상담");

    private final String label;

    ConsultationType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
