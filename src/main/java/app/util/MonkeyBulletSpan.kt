package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.core.monkeysphone.R

/**
 * A span to use with a [android.text.Spanned] to add a Bullet around its first
 * paragraph. Unless wantColor is set, the bullet color will mirror the text color.
 */
data class MonkeyBulletSpan(
    private val context: Context,
    private val bulletRadius: Int,
    /**
     * The gap between the start of paragraph text and the bullet
     */
    private val gapWidth: Int,
    /**
     * Indicating whether this bullet should be colored
     */
    private val wantColor: Boolean,
    /**
     * The color to be used when filling in this bullet
     */
    @ColorRes
    private val colorRes: Int
) : LeadingMarginSpan {

    companion object {
        private const val STANDARD_INDENT = 16
    }

    private var bulletPath: Path? = null

    private val topPadding = 4

    private val bottomPadding = 2

    private val colorValue by lazy { context.getColorValue(colorRes) }

    private val bulletRadiusPx by lazy { bulletRadius.dpToPxValue() }

    private val gapWidthPx by lazy { gapWidth.dpToPxValue() }

    private fun Context.getColorValue(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

    /**
     * The float result is truncated, not rounded.
     */
    private fun Int.dpToPxValue(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()

    // Converts a pixel size to dp, 0 if the display metrics can't be read
    private fun Context.safeDensityDp(px: Int): Float {
        // A 0 result makes scale 0 in drawLeadingMargin.
        var value = 0f
        try {
            value = px / (resources.displayMetrics.densityDpi / 160f)
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * Same width for every line; e.g. a 3dp radius and 8dp gap give the pixel value of 14dp.
     */
    override fun getLeadingMargin(first: Boolean) = 2 * bulletRadiusPx + gapWidthPx

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        l: Layout?
    ) {
        // text must be a Spanned; a null or plain CharSequence throws here.
        val spanned = text as Spanned

        // Only draw via c on first line of SpannableString, we want to draw the bullet relative to the first line
        if (spanned.getSpanStart(this) != start) {
            // Lines after the first line of the span keep the margin but get no bullet.
            return
        }

        // The Paint is shared with text drawing, so style and color are put back before returning.
        val style = p.style

        p.style = Paint.Style.FILL

        var oldColor = 0
        if (wantColor) {
            oldColor = p.color
            p.color = colorValue
        }
        val fontHeight = context.resources.getDimensionPixelSize(R.dimen.notice_expansion_height)
        // scale is the dimension in dp divided by 10; e.g. a 20dp dimension gives 2.0 on any
        // density.
        val scale = context.safeDensityDp(fontHeight) / 10
        // With a layout, the bullet center is raised by radius times scale above the first line's
        // baseline.
        val yPosition = if (l != null) {
            val line = l.getLineForOffset(start)
            val baseLine = l.getLineBaseline(line)
            baseLine - bulletRadiusPx * scale
        } else {
            (top + bottom) / 2f
        }

        // dir is 1 for left-to-right and -1 for right-to-left, so the center sits one radius from
        // x on the text side.
        val position = (x + bulletRadiusPx * dir).toFloat()

        // With hardware acceleration the bullet is drawn from a cached circle path
        if (c.isHardwareAccelerated) {
            // Built once per instance, centered at the origin; the translate below places it. A
            // copy() starts with no path.
            if (bulletPath == null) {
                bulletPath = Path()
                bulletPath?.addCircle(0f, 0f, bulletRadiusPx.toFloat(), Path.Direction.CW)
            }

            // save and restore keep the translate from affecting later drawing on this canvas.
            c.save()
            c.translate(position, yPosition)
            c.drawPath(bulletPath!!, p)
            c.restore()
        } else {
            c.drawCircle(position, yPosition, bulletRadiusPx.toFloat(), p)
        }

        if (wantColor) {
            p.color = oldColor
        }

        p.style = style
    }

    /**
     * Each entry becomes a paragraph, joined by "\n" with none after the last line. If anything
     * throws, the text built so far is returned.
     */
    fun buildText(texts: Array<String>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        runCatching {
            texts.forEachIndexed { index, title ->
                if (title.contains("\n")) {
                    val s = TextUtils.split(title, "\n")
                    s.forEachIndexed { lineIndex, line ->
                        val start = builder.length
                        builder.append(StringUtils.fromHtml(line))
                        // Append a newline unless this is the last line of the last entry.
                        if (index != texts.size - 1 || lineIndex != s.size - 1) {
                            builder.append("\n")
                        }
                        if (lineIndex == 0) {
                            // A fresh copy per bullet, because setting the same span object again
                            // would move it instead of adding one.
                            builder.setSpan(
                                /* what = */ copy(),
                                /* start = */ start,
                                /* end = */ start + 1,
                                /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            // Later lines of a multi-line entry are indented instead of bulleted.
                            builder.setSpan(
                                LeadingMarginSpan.Standard(
                                    /* every = */ STANDARD_INDENT.dpToPxValue()
                                ),
                                /* start = */ start,
                                /* end = */ start + 1,
                                /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else {
                    val start = builder.length
                    builder.append(StringUtils.fromHtml(title))
                    if (index != texts.size - 1) {
                        builder.append("\n")
                    }
                    builder.setSpan(
                        /* what = */ copy(),
                        /* start = */ start,
                        /* end = */ start + 1,
                        /* flags = */ Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        return builder
    }

}
