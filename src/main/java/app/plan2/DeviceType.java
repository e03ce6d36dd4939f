/*
 * Maps device categories to string codes and back, and groups them into phone and tablet families.
 * fromCode turns a received code into a constant.
 */
package app.plan2;

public enum DeviceType {
    PHONE5G("5G"),
    PHONE4G("4G"),
    PHONE3G("3G"),
    GEAR("GEAR"),
    TABLET("TABLET"),
    TABLET_5G("TABLET_5G"),
    KIDSJOON("KIDS-JOON"),
    TPOCKETPIE("T-POCKET-PIE"),
    OLLEHDDOKDDOK("OLLEH-DDOKDDOK"),
    KIDSPHONE("KIDS-PHONE"),
    EGG("EGG"),
    ROUTER("ROUTER"),
    PREPAYMENT("PREPAYMENT"),
    USIM("USIM"),
    MINI("MINI"),
    UNKNOWN_4G("UNKNOWN_4G"),
    UNKNOWN_5G("UNKNOWN_5G"),
    NULL("");

    String code;

    DeviceType(String code) {
        this.code = code;
    }

    /**
     * Scans every constant, and since the codes are distinct, at most one matches. Null or
     * unmatched codes give NULL: fromCode("TABLET_5G") gives TABLET_5G, while fromCode("5g") gives
     * NULL.
     */
    public static DeviceType fromCode(String code) {
        DeviceType ret = NULL;
        for (DeviceType t : DeviceType.values()) {
            if (t.getCode().equals(code)) {
                ret = t;
            }
        }
        return ret;
    }

    /**
     * MINI and both UNKNOWN constants count as phones, and null or NULL gives false.
     */
    public static boolean isPhone(DeviceType type) {
        return (type == PHONE3G || type == PHONE4G || type == PHONE5G ||
                type == MINI || type == UNKNOWN_4G || type == UNKNOWN_5G);
    }

    public static boolean isTablet(DeviceType type) {
        return (type == TABLET || type == TABLET_5G);
    }

    public String getCode() {
        return code;
    }
}
