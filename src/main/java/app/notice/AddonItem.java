package app.notice;

/**
 * Called by NoticeAdapter.reset once its selected list was emptied and redrawn.
 */
public interface AddonItem {
    void onReset();
}
