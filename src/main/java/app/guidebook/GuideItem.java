package app.guidebook;

/**
 * One row of a guide list (data transmission, add-on service, etc, app usage), a category header
 * (view type -1) or a guide (0). The content type tells the list apart: 100 transmission, 101
 * add-on service, 102 etc, 103 app usage.
 */
public interface GuideItem {

    String getImage();

    int getViewType();

    int getContentType();

    String getCategory();

    String getIndex();

    String getTitle();
}
