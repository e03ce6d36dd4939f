/*
 * Three service kinds; parse returns the constant with that exact name, else NONE, null included.
 */
package app.plan;

public enum ServiceType {
    NONE,
    INTERNET,
    PHONE;

    public static ServiceType parse(String str) {
        try {
            return ServiceType.valueOf(str);
        } catch (Exception e) {
            return NONE;
        }
    }
}
