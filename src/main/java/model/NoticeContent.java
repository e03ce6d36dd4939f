package model;

import java.io.Serializable;

import app.cyvovik.ItemType;

/**
 * An urgent notice (url_urgent_notice) for the consultation screens: its place in the list, the
 * screen it is for (무선상담/유선상담/비교상담), the mobile and cable carriers it is for (comma lists
 * of letter codes), title, text and guide image. Serializable, as the urgent-notice popup keeps
 * its rows in its arguments.
 */
public class NoticeContent implements Serializable {
    private final int id;
    private final int order;
    private final String telecoms;
    private final String cableTelecoms;
    private final String title;
    private final String text;
    private final String imageUrl;

    public NoticeContent(int id, int order, String type, String telecoms, String cableTelecoms, String title,
                         String text, String imageUrl) {
        this.id = id;
        this.order = order;
        this.telecoms = telecoms;
        this.cableTelecoms = cableTelecoms;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    /** A new, collapsed title row of the urgent-notice popup. */
    public UrgentNoticeModel toModel() {
        return new UrgentNoticeModel(this, true, false, ItemType.TITLE);
    }

    public String getTelecoms() {
        return telecoms;
    }

    public String getCableTelecoms() {
        return cableTelecoms;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
