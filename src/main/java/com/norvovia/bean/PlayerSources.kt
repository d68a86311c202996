/*
 * Holds a player source's three nullable strings (type, src, tag) and four ints (videoCodec,
 * sar_num, sar_den, orderno), and flattens them into an Android Parcel and back; writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order.
 */
package com.norvovia.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class PlayerSources @JvmOverloads constructor(
    val type: String? = null,
    val src: String? = null,
    val tag: String? = null,
    val videoCodec: Int = 0,
    val sar_num: Int = 0,
    val sar_den: Int = 0,
    val orderno: Int = 0
) : Parcelable {

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android looks for it when
         * rebuilding the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerSources> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(src)
        dest.writeString(tag)
        dest.writeInt(videoCodec)
        dest.writeInt(sar_num)
        dest.writeInt(sar_den)
        dest.writeInt(orderno)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlayerSources> {
        /**
         * Values are read back by position, not by name, so any new field needs its read placed at
         * the same spot as its write.
         */
        override fun createFromParcel(parcel: Parcel): PlayerSources {
            return PlayerSources(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlayerSources?> {
            return arrayOfNulls(size)
        }
    }
}
