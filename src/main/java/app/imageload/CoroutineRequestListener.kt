/*
 * Glide request listener that, once a drawable is ready, runs a stored callback with true on the
 * main dispatcher, while failed loads never call it. The callback must be set with setBlock before
 * the load finishes, or the ready event is lost.
 */
package app.imageload

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CoroutineRequestListener : RequestListener<Drawable> {

    /**
     * SupervisorJob keeps one failed callback coroutine from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(
        context = Dispatchers.Main
            .plus(
                context = SupervisorJob()
            )
    )

    private var onReady: ((Boolean) -> Unit)? = null

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        scope.launch {
            onReady?.invoke(true)
        }
        // Returning false lets Glide still put the drawable into the target.
        return false
    }

    fun setBlock(block: ((Boolean) -> Unit)) {
        onReady = block
    }

}
