package model

import android.os.Parcel
import android.os.Parcelable
import app.cyvovik.ItemType
import java.io.Serializable

/**
 * One row of the urgent-notice popup: a notice's title row, or the content row shown under an
 * expanded title (same notice). isNew until the notice is opened. The popup keeps its list in its
 * arguments, read back as a Parcelable list.
 */
data class UrgentNoticeModel(
    val content: NoticeContent,
    var isNew: Boolean,
    var isExpanded: Boolean,
    val type: ItemType
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(content)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UrgentNoticeModel> {
            override fun createFromParcel(source: Parcel) = UrgentNoticeModel(
                source.readSerializable() as NoticeContent, source.readInt() == 1, source.readInt() == 1,
                ItemType.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<UrgentNoticeModel>(size)
        }
    }
}
