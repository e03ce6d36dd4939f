package app.util

import android.content.Context
import android.view.WindowManager

// The Kotlin forms of StringUtils' helpers that the receipt dialog and its amount watcher call.

fun String.isBlankString(): Boolean = StringUtils.isBlank(this)

fun String.formatWithComma(): String = StringUtils.formatWithComma(this)

fun Int.formatNumber(): String = StringUtils.formatNumber(this)

fun String.parseIntSafe(): Int = StringUtils.parseIntSafe(this)

fun WindowManager.getScreenWidth(): Int = StringUtils.getScreenWidth(this)

fun WindowManager.getScreenHeight(): Int = StringUtils.getScreenHeight(this)

fun dpToPx(context: Context?): Int = StringUtils.getDp(context)
