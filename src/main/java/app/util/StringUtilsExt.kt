package app.util

import android.view.WindowManager

// The Kotlin forms of StringUtils' helpers that the receipt dialog and its amount watcher call.

/** Blank, or the text of an absent value ("null", as an unset amount prints). */
fun String.isBlankString(): Boolean = StringUtils.isBlank(this) || this == "null"

fun String.formatWithComma(): String = StringUtils.formatWithComma(this)

fun Int.formatNumber(): String = StringUtils.formatNumber(this)

fun String.parseIntSafe(): Int = StringUtils.parseIntSafe(this)

fun WindowManager.getScreenWidth(): Int = StringUtils.getScreenWidth(this)

fun WindowManager.getScreenHeight(): Int = StringUtils.getScreenHeight(this)
