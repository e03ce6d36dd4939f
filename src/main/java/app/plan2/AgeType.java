package app.plan2;

public enum AgeType {
    ADULT, YOUTH, CHANGE, YOUTH_CHANGE, ADULT_OLD, YOUTH_OLD;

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
