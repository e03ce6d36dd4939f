/*
 * Reads, renames and deletes audio rows in the device MediaStore, and scans recordings for a name
 * segment that matches a given tag or today's date. It scans either the media index or the app's
 * storage folder. Every method switches onto the dispatcher passed to the private constructor,
 * which the singleton holder sets to Dispatchers.IO, so callers need not leave the main thread
 * themselves. loadFromFile builds on loadDefault, while the other methods query or update the
 * ContentResolver on their own. Each method builds AudioItem values with times converted from
 * seconds to milliseconds and closes any cursor it opens.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import model.AudioItem
import app.storage.StorageUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private, so InstanceHolder builds the only instance; scope is the dispatcher
 * every override runs its ContentResolver or file work on.
 */
class AudioMediaRepository private constructor(val scope: CoroutineDispatcher) : ContentSource {

    /**
     * Looks up the single audio row whose _ID equals string and returns it as an AudioItem, or
     * null when the cursor is null or has no rows; string is bound through the ? placeholder, not
     * spliced into the SQL text.
     */
    override suspend fun loadFromString(context: Context, string: String): AudioItem? {
        return withContext(scope) {
            val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE,
            )

            val selection = "${MediaStore.Audio.Media._ID} = ?"
            val selectionArgs = arrayOf(string)

            val query = context.contentResolver.query(
                audioUri,
                projection,
                selection,
                selectionArgs,
                null
            )

            if (query?.moveToNext() == true) {
                // Indices 0 to 4 follow the order of the projection array, so reordering that
                // array means changing these reads too.
                val id = query.getString(0)
                val name = query.getString(1)
                val duration = query.getLong(2)
                // DATE_MODIFIED is stored in seconds since the epoch; multiplying by 1000 gives
                // the milliseconds AudioItem receives, matching loadDefault.
                val dateModified = query.getLong(3) * 1000
                val size = query.getLong(4)

                val audioItem = AudioItem(
                    id,
                    name,
                    duration,
                    dateModified,
                    size
                )

                query.close()
                audioItem
            } else {
                query?.close()
                null
            }
        }
    }

    /**
     * Returns true if any recording listed by loadDefault has a name segment equal to string, or
     * equal to today's date formatted as yyyyMMdd when string is empty; the loop keeps going after
     * a match.
     */
    override suspend fun loadFromFile(context: Context, string: String): Boolean {
        return withContext(scope) loadFromFileWithContext@{
            var target = false

            loadDefault(context).forEach {
                // Dropping the last four characters strips an extension such as .mp3, so a_b_c.mp3
                // becomes a_b_c and splits into [a, b, c].
                val value = it.displayName?.substring(
                    0,
                    it.displayName.length - 4
                )?.split("_")

                // Three or more parts take the third (a_b_c gives c), two parts take the second
                // (a_b gives b), and one part or a null name gives null, which equals neither
                // string nor today's date.
                val difficulty =
                    if ((value?.size ?: 0) < 3) value?.getOrNull(1) else value?.get(2)

                when (string.isEmpty()) {
                    true -> {
                        // The formatter uses the device's default time zone, so today's value
                        // follows the device clock and zone.
                        if (difficulty == SimpleDateFormat(
                                "yyyyMMdd",
                                Locale.KOREA
                            ).format(Date(System.currentTimeMillis()))
                        ) {
                            target = true
                        }
                    }
                    false -> {
                        if (difficulty == string ) {
                            target = true
                        }
                    }
                }
            }

            target
        }
    }

    /**
     * Returns every audio row whose RELATIVE_PATH contains the app's folder name as AudioItem
     * values, newest _ID first; a null cursor yields an empty list.
     */
    override suspend fun loadDefault(context: Context): List<AudioItem> {
        return withContext(scope) {
            val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE,
            )

            // The % wildcards match any relative path that contains MonkeysPhone, the folder
            // RecorderSaveActivity saves into (Music/MonkeysPhone/).
            val selection = "${MediaStore.Audio.Media.RELATIVE_PATH} like?"
            val selectionArgs = arrayOf("%MonkeysPhone%")
            // Sorting by _ID descending puts the most recently inserted rows first.
            val sortOrder = "${MediaStore.Audio.Media._ID} DESC"

            val query = context.contentResolver.query(
                audioUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            val list = mutableListOf<AudioItem>()

            // These fallback indices apply only when the cursor is null, and in that case the loop
            // below never runs.
            val idColumn = query?.getColumnIndexOrThrow(
                MediaStore.Audio.Media._ID
            ) ?: 0
            val nameColumn = query?.getColumnIndexOrThrow(
                MediaStore.Audio.Media.DISPLAY_NAME
            ) ?: 1
            val durationColumn = query?.getColumnIndexOrThrow(
                MediaStore.Audio.Media.DURATION
            ) ?: 2
            val dateColumn = query?.getColumnIndexOrThrow(
                MediaStore.Audio.Media.DATE_MODIFIED
            ) ?: 3
            val sizeColumn = query?.getColumnIndexOrThrow(
                MediaStore.Audio.Media.SIZE
            ) ?: 4

            while (query?.moveToNext() == true) {
                val id = query.getString(idColumn)
                val name = query.getString(nameColumn)
                val duration = query.getLong(durationColumn)
                val dateModified = query.getLong(dateColumn)
                val size = query.getLong(sizeColumn)

                val audioItem = AudioItem(
                    id,
                    name,
                    duration,
                    dateModified * 1000,
                    size
                )

                list.add(audioItem)
            }

            query?.close()

            list
        }
    }

    /**
     * Deletes the MediaStore row identified by uri; the deleted-row count from delete is not
     * returned, as the function returns Unit.
     */
    override suspend fun loadFromUri(context: Context, uri: Uri) {
        return withContext(scope) {
            context.contentResolver.delete(
                uri, null, null
            )
        }
    }

    /**
     * Deletes each item through its own uri narrowed to its _ID, one ContentResolver call per
     * item; an empty list makes no calls.
     */
    override suspend fun loadFromList(context: Context, list: List<AudioItem>) {
        withContext(scope) {
            list.forEach {
                context.contentResolver.delete(
                    it.uri, "${MediaStore.Audio.Media._ID} = ?",
                    arrayOf(it.id)
                )
            }
        }
    }

    /**
     * Renames the row at uri to name plus .mp3, sets its MIME type and stamps DATE_MODIFIED with
     * the current time, all in one update call.
     */
    override suspend fun loadFromUriNamed(context: Context, uri: Uri, name: String) {
        return withContext(scope) {
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                "$name.mp3"
            )
            contentValues.put(
                MediaStore.Audio.AudioColumns.MIME_TYPE,
                "audio/mp3"
            )
            // Dividing milliseconds by 1000 gives the seconds MediaStore stores, the inverse of
            // the multiplication applied when reading.
            contentValues.put(
                MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                Date(System.currentTimeMillis()).time / 1000
            )

            contentValues.put(
                MediaStore.Audio.AudioColumns.IS_PENDING,
                1
            )

            // The second put replaces the first, so the item is saved as not pending.

            contentValues.put(
                MediaStore.Audio.AudioColumns.IS_PENDING,
                0
            )

            context.contentResolver.update(uri, contentValues, null, null)
        }
    }

    /**
     * Works like loadFromFile but lists files directly in the app storage directory instead of
     * querying MediaStore, returning true if any file name matches string, or today's date when
     * string is empty.
     */
    override suspend fun loadByName(context: Context, string: String): Boolean {
        return withContext(scope) {
            val dir = File(
                StorageUtils.getAppStoragePath(context)
            ).listFiles()

            var confirm = false

            dir.forEach {
                // Starting after the parent path plus a slash leaves the bare file name, and the
                // end index drops the four-character extension, so dir/a_b_c.mp3 yields a_b_c.
                val value = it.absoluteFile.toString().substring(
                    startIndex = (it.parent + "/").length,
                    endIndex = it.absoluteFile.toString().length - 4
                ).split("_")

                // Uses the same part selection as loadFromFile: the third part when there are
                // three or more, otherwise the second.
                val difficulty =
                    if (value.size < 3) value[1] else value[2]

                when (string.isEmpty()) {
                    true -> {
                        if (difficulty == SimpleDateFormat(
                                "yyyyMMdd",
                                Locale.KOREA
                            ).format(Date(System.currentTimeMillis()))
                        ) {
                            confirm = true
                        }
                    }
                    false -> {
                        if (difficulty == string ) {
                            confirm = true
                        }
                    }
                }
            }

            confirm
        }
    }

    companion object {
        /**
         * The JVM initializes InstanceHolder once, on the first call.
         */
        fun getInstance(): ContentSource = InstanceHolder.instance
    }

    /**
     * Because only this private object constructs the repository, every caller of getInstance
     * shares one instance bound to Dispatchers.IO.
     */
    private object InstanceHolder {
        val instance = AudioMediaRepository(Dispatchers.IO)
    }
}
