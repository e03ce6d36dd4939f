package app.model;

/**
 * The subsidy-change popup (url_gongsi_popup): a main notice as its title, a notice, guide words, a
 * closing line and an image.
 */
public class PopupItem {
    private final String title;
    private final String subtitle;
    private final String description;
    private final String footer;
    private final String imageUrl;

    public PopupItem(String title, String subtitle, String description, String footer, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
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

    public String getImageUrl() {
        return imageUrl;
    }
}
