package app.model;

/**
 * The subsidy popup of the day (ProductListRequest POPUP): its main notice, normal notice and guide
 * words, shown by PublicHolidayFragment as subtitle, description and footer under the title, with
 * an optional image.
 */
public class PopupItem {
    private final String subtitle;
    private final String description;
    private final String footer;
    private final String title;
    private final String imageUrl;

    public PopupItem(String subtitle, String description, String footer, String title, String imageUrl) {
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
