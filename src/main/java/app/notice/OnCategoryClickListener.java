/*
 * Callback receiving the newly selected category item and its position when the selection changes.
 */
package app.notice;

import app.plan2.ItemInfo;

public interface OnCategoryClickListener {
    void onCategoryClick(ItemInfo data, int position);
}
