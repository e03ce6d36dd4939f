package discount;

/**
 * One key and value line of a promotion's details.
 */
public class DetailRow {
    private final String key;
    private final String value;

    public DetailRow(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
