/*
 * Carries one shared feed item between Android components as a Parcelable. writeToParcel writes
 * the eight fields in declaration order, and ParcelCreator reads them back in that same order. The
 * framework finds ParcelCreator through the static CREATOR field.
 */
package cn.com.zennotor.ct.sdk.fusion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FeedInfoShared constructor(
    val id: String,
    val title: String,
    val source: String,
    val original: Boolean,
    val type: Int,
    val publishTime: Long,
    val url: String,
    val outId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(source)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0, and createFromParcel
        // treats any nonzero value as true.
        parcel.writeInt(if (original) 1 else 0)
        parcel.writeInt(type)
        parcel.writeLong(publishTime)
        parcel.writeString(url)
        parcel.writeString(outId)
    }

    class ParcelCreator : Parcelable.Creator<FeedInfoShared> {
        override fun createFromParcel(source: Parcel): FeedInfoShared {
            // The reads must follow the exact write order. Each !! throws if a string field comes
            // back null.
            return FeedInfoShared(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<FeedInfoShared?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedInfoShared> = ParcelCreator()
    }
}
