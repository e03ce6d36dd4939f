/*
 * Adds a Bundle2 detail, set only at construction, to the ItemInfo name and code.
 */
package app.plan2;

public class ExtendedItemInfo extends ItemInfo {
    Bundle2 detail;

    public Bundle2 getDetail() {
        return detail;
    }

    public ExtendedItemInfo(String name, String code, Bundle2 detail) {
        super(name, code);
        this.detail = detail;
    }
}
