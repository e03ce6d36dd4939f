package app.imageload

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

private val requestOptions = r1.a_2.a_3()
    .b(true)
    .a()

/**
 * One listener is shared by every loadUrlWithListener call, so only the most recent block is kept.
 */
private val requestListener = CoroutineRequestListener()

fun ImageView.loadResource(@DrawableRes resId: Int?) {
    Glide
        .with(/* context = */ context)
        .load(/* resourceId = */ resId)
        .e(a1.a_2.a)
        .into(this)
}

fun ImageView.loadUrl(url: String) {
    Glide
        .with(/* context = */ context)
        .load(url)
        .e(a1.a_2.a)
        .into(this)
}

fun ImageView.loadUrlWithListener(url: String, block: (Boolean) -> Unit) {
    requestListener.setBlock(block = block)
    Glide
        .with(/* context = */ context)
        .load(url)
        .K0(requestListener)
        .e(a1.a_2.a)
        .into(this)
}

/**
 * url wins when both url and resourceId are given; fitCenter is applied only when requested.
 */
fun ImageView.loadWithFit(url: String? = null, @DrawableRes resourceId: Int? = null, fitCenter: Boolean = false) {
    val requestManager = Glide
        .with(/* context = */ context)
        .load(/* model = */ url ?: resourceId)

    val request = when (fitCenter) {
        true -> requestManager.fitCenter()
        else -> requestManager
    }.e(a1.a_2.a)

    request.into(this)
}
