/*
 * Row kinds whose ordinals serve as the adapter's RecyclerView view types.
 */
package app.cyvovik;

public enum ItemType {

    TITLE,
    CONTENT
}
