/*
 * Helpers that collect a Flow in a LifecycleOwner's lifecycleScope only while it is at least
 * STARTED, stopping when it falls below that and restarting on the next start.
 */
package app.imageload

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T> LifecycleOwner.launchCollectFlow(flow: Flow<T>, block: suspend (T) -> Unit) {
    lifecycleScope.launch {
        // Equal consecutive values are skipped, and collectLatest cancels a still-running block
        // when a newer value arrives.
        flow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .collectLatest { block(it) }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> LifecycleOwner.collectWhenStarted(flow: Flow<T>, noinline block: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // Main.immediate runs block without an extra dispatch when already on the main thread.
            withContext(context = Dispatchers.Main.immediate) {
                flow.collect { block(it) }
            }
        }
    }
}
