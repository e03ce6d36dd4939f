package model

import java.io.File

/**
 * One recording file in the app's storage folder, the recorder list's row before Android 11. did
 * is the row's stable id; selected and isPlaying are the list's marks.
 */
class RecordFileModel(val did: Long, val file: File, var selected: Boolean = false) {
    val id: Long get() = did
    var isPlaying = false
}
