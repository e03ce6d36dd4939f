package app.notice;

/**
 * Called after a row was removed from NoticeAdapter's selected list with its remove button.
 */
public interface OnDeSelectedListener {
    void onDeselected();
}
