@file:JvmName("ViewExtensions")

package app.imageload

import android.view.View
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
