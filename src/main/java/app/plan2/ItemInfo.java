/*
 * Plain mutable item record of name, code, count and description. The getters for code and
 * description turn null into an empty string, while getName returns name exactly as stored.
 */
package app.plan2;

public class ItemInfo {
    private String name;
    private String code;
    private int count;
    private String description;

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemInfo(String name, String code) {
        this.name = name;
        this.code = code;
        // Count starts at zero for a new named item.
        count = 0;
    }

    public ItemInfo() {}
}
