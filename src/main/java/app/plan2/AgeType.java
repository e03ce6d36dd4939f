package app.plan2;

public enum AgeType {
    ADULT("성인"), YOUTH("청소년"), CHANGE("기변"), YOUTH_CHANGE("청소년기변"), ADULT_OLD("구성인"), YOUTH_OLD("구청소년");

    /** The form group's name as the server's group list gives it; fromText reads it back. */
    public final String text;

    AgeType(String text) {
        this.text = text;
    }

    /**
     * "기변" takes precedence over "청소년", and "구" is checked only when "기변" is absent. Null text
     * throws.
     */
    public static AgeType fromText(String text) {
        if (text.contains("기변")) {
            if (text.contains("청소년")) return YOUTH_CHANGE;
            else return CHANGE;
        } else {
            if (text.contains("청소년")){
                if (text.contains("구")) return YOUTH_OLD;
                else return YOUTH;
            } else {
                if (text.contains("구")) return ADULT_OLD;
                else return ADULT;
            }
        }
    }
}
