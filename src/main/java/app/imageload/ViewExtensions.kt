@file:JvmName("ViewExtensions")

package app.imageload

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.util.ThrottledClickListener

/** Runs the block on a click, once for taps closer together than ThrottledClickListener's 400 ms. */
fun View.setOnSingleClick(block: (View) -> Unit) {
    setOnClickListener(ThrottledClickListener(400, block))
}

/** VISIBLE, or GONE when shown is false. */
fun View.show(shown: Boolean = true) {
    visibility = if (shown) View.VISIBLE else View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** GONE, or VISIBLE when hidden is false. */
fun View.hide(hidden: Boolean = true) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

/** GONE when gone is true, else VISIBLE. */
fun View.setGoneIf(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** VISIBLE, or GONE when visible is false. */
fun View.setVisibleOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** VISIBLE, or INVISIBLE (keeping its room) when visible is false. */
fun View.setVisibleOrInvisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Marks the view selected or not. */
fun View.setSelectedFlag(selected: Boolean) {
    isSelected = selected
}

/** Enables or disables the view. */
fun View.setEnabledFlag(enabled: Boolean) {
    isEnabled = enabled
}

/** Selected, or not selected when selected is false. */
fun View.setSelectedIf(selected: Boolean = true) {
    isSelected = selected
}

fun View.select() {
    isSelected = true
}

/** Takes the space of the view but draws nothing. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Bold text, as a selected row's title shows. */
fun TextView.bold() {
    setTypeface(null, Typeface.BOLD)
}

/** Regular (not bold) text. */
fun TextView.regular() {
    setTypeface(null, Typeface.NORMAL)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}
