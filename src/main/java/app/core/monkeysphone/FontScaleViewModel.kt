/*
 * Holds a font index and a zoom level as LiveData, both starting at 0 and exposed read-only, and
 * maps a zoom level to a text scale factor.
 */
package app.core.monkeysphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FontScaleViewModel : ViewModel() {
    var scaling = false

    private val fontIndexVar = MutableLiveData<Int>(0)

    val fontIndex: LiveData<Int> = fontIndexVar

    private val zoomLevelVar = MutableLiveData<Int>(0)

    val zoomLevel: LiveData<Int> = zoomLevelVar

    private val scaleFactors = arrayOf(1.0f, 1.3f, 1.5f, 1.8f, 2.0f)

    /**
     * Levels 0 to 4 map to 1.0f to 2.0f; any other level throws ArrayIndexOutOfBoundsException.
     */
    fun getScaleFactor(level: Int): Float {
        return scaleFactors[level]
    }

    fun setZoomLevel(level: Int) {
        // LiveData setValue must run on the main thread.
        zoomLevelVar.value = level
    }

    fun setFontIndex(index: Int) {
        fontIndexVar.value = index
    }
}
