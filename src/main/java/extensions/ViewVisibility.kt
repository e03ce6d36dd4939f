package extensions

import android.view.View

/** VISIBLE, or GONE when visible is false; the recorder list's rename dialog calls it. */
fun setVisibleOrGone(view: View, visible: Boolean = true) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/** VISIBLE, or INVISIBLE (keeping its room) when visible is false. */
fun setVisibleOrInvisible(view: View, visible: Boolean = true) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
