package app.guidebook;

/**
 * GuidebookEtcData and GuidebookTransmissionData include guideCount, selected and listPosition in
 * equals and hashCode, so changing these while an item is a hash key breaks lookup.
 */
public interface GuidebookData extends GuideItem {

    /**
     * String img;
     */
    @Override
    String getImage();

    /**
     * int viewType;
     */
    @Override
    int getViewType();

    /**
     * int contentType;
     * 콘텐츠 타입
     */
    @Override
    int getContentType();

    /**
     * String category;
     */
    @Override
    String getCategory();

    /**
     * String idx;
     */
    @Override
    String getIndex();

    /**
     * int guideCount;
     * 가이드북 카운트
     */
    int getGuideCount();

    void setGuideCount(int guideCount);

    void setSelected(boolean selected);

    /**
     * String title;
     * 제목
     */
    @Override
    String getTitle();

    /**
     * int listPosition;
     */
    int getListPosition();

    void setListPosition(int listPosition);

    boolean isSelected();
}
