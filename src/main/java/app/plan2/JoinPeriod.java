/*
 * Join period choices, each carrying Korean display text; NONE's text is empty.
 */
package app.plan2;

public enum JoinPeriod {
    NONE(""),
    EARLY("15일 이전 가입(납입) 완료"),
    LATE("15일 이후 가입(납입) 완료");
    String description;

    JoinPeriod(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
