package model

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

/**
 * One saved recording as AudioMediaRepository reads it from MediaStore's audio table: its _ID,
 * display name, duration (ms), modification time (ms) and size (bytes). selected and isPlaying are
 * the recorder list's marks. Parcelable, so the MediaStore permission screen can hand items back.
 */
data class AudioItem(
    val id: String,
    val name: String?,
    val duration: Long?,
    val date: Long?,
    val size: Long?,
) : Parcelable {
    val displayName: String? = name
    val uri: Uri get() = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong())
    var selected = false
    var isPlaying = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeValue(duration)
        dest.writeValue(date)
        dest.writeValue(size)
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioItem> {
            override fun createFromParcel(source: Parcel) = AudioItem(
                source.readString()!!,
                source.readString(),
                source.readValue(null) as Long?,
                source.readValue(null) as Long?,
                source.readValue(null) as Long?,
            ).apply { selected = source.readInt() == 1 }

            override fun newArray(size: Int) = arrayOfNulls<AudioItem>(size)
        }
    }
}
