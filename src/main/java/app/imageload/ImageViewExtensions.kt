/*
 * Extension functions that start Glide loads into an ImageView from a drawable resource or a URL,
 * each caching all data on disk. loadUrlWithListener also reports readiness through a
 * CoroutineRequestListener, and loadWithFit picks its source and optional fit-center scaling from
 * its arguments.
 */
package app.imageload

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

private val requestOptions = RequestOptions.centerCropTransform()
    .skipMemoryCache(true)
    .autoClone()

/**
 * Shared listener instance; loadUrlWithListener creates its own listener for each call.
 */
private val requestListener = CoroutineRequestListener()

fun ImageView.loadResource(@DrawableRes resId: Int?) {
    Glide
        .with(/* context = */ context)
        .load(/* resourceId = */ resId)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadUrl(url: String) {
    Glide
        .with(/* context = */ context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadUrlWithListener(url: String, block: (Boolean) -> Unit) {
    // A new listener per call keeps each load's callback separate from other loads.
    val listener = CoroutineRequestListener()
    listener.setBlock(block = block)
    Glide
        .with(/* context = */ context)
        .load(url)
        .listener(listener)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadWithFit(url: String? = null, @DrawableRes resourceId: Int? = null, fitCenter: Boolean = false) {
    // A non-null url wins over resourceId, and with both null Glide receives a null model.
    val requestManager = Glide
        .with(/* context = */ context)
        .load(/* model = */ url ?: resourceId)

    // fitCenter is added only when requested, and otherwise the builder passes through unchanged.
    val request = when (fitCenter) {
        true -> requestManager.fitCenter()
        else -> requestManager
    }.diskCacheStrategy(DiskCacheStrategy.ALL)

    request.into(this)
}
