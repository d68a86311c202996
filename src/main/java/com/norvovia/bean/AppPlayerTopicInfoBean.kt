/*
 * Holds a flat set of stream, playback and WebRTC settings for a player topic, and carries them
 * across Android Parcel boundaries. writeToParcel writes each field in constructor order, with
 * booleans as 1 or 0 ints. The nested Creator reads them back in exactly that order and passes
 * them by position to the primary constructor. The playerSources list is framed by a presence flag
 * and a count, and each element is handed to PlayerSources' own parcel code. Any field added,
 * removed or reordered must change both methods the same way, or every later read shifts.
 */
package com.norvovia.bean

import android.os.Parcel
import android.os.Parcelable

data class AppPlayerTopicInfoBean @JvmOverloads constructor(
    val streamId: String? = null,
    val streamSource: String? = null,
    val videoNetUrl: String? = null,
    val videoSrc: String? = null,
    val videoType: Int = 0,
    val videoSourceType: Int = 0,
    val playStaticUrl: String? = null,
    val playUrl: String? = null,
    val cloudPlayUrl: String? = null,
    val playerUseHls: Boolean = false,
    val playBackUrl: String? = null,
    val playBackType: Int = 0,
    val playBackHls: String? = null,
    val liveStatus: String? = null,
    val cover: String? = null,
    val liveCover: String? = null,
    val playerUseVzanPlayer: Int = 0,
    val webrtcPlayUrl: String? = null,
    val isCanWebRTCPlay: Boolean = false,
    val openWebrtc: Int = 0,
    val webrtcStatus: Int = 0,
    val isEnPlayBackM3u8: Boolean = false,
    val isOpenSafeLink: Boolean = false,
    val isHlsSafeLink: Boolean = false,
    val flvPlayUrl: String? = null,
    val mHost: String? = null,
    val isFreeLiveDeadline: Boolean = false,
    val isOpenHD: Boolean = false,
    val iszip: Boolean = false,
    val playBackShow: Int = 0,
    val isPlayerSwitch: Boolean = false,
    val isPlayLine: Boolean = false,
    val rtmpUrl: String? = null,
    var playerSources: List<PlayerSources>? = null,
    val isScreen: Int = 0,
    var topicUrl: String? = null,
    var topicId: String? = null,
    var responseData: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streamId)
        parcel.writeString(streamSource)
        parcel.writeString(videoNetUrl)
        parcel.writeString(videoSrc)
        parcel.writeInt(videoType)
        parcel.writeInt(videoSourceType)
        parcel.writeString(playStaticUrl)
        parcel.writeString(playUrl)
        parcel.writeString(cloudPlayUrl)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (playerUseHls) 1 else 0)
        parcel.writeString(playBackUrl)
        parcel.writeInt(playBackType)
        parcel.writeString(playBackHls)
        parcel.writeString(liveStatus)
        parcel.writeString(cover)
        parcel.writeString(liveCover)
        parcel.writeInt(playerUseVzanPlayer)
        parcel.writeString(webrtcPlayUrl)
        parcel.writeInt(if (isCanWebRTCPlay) 1 else 0)
        parcel.writeInt(openWebrtc)
        parcel.writeInt(webrtcStatus)
        parcel.writeInt(if (isEnPlayBackM3u8) 1 else 0)
        parcel.writeInt(if (isOpenSafeLink) 1 else 0)
        parcel.writeInt(if (isHlsSafeLink) 1 else 0)
        parcel.writeString(flvPlayUrl)
        parcel.writeString(mHost)
        parcel.writeInt(if (isFreeLiveDeadline) 1 else 0)
        parcel.writeInt(if (isOpenHD) 1 else 0)
        parcel.writeInt(if (iszip) 1 else 0)
        parcel.writeInt(playBackShow)
        parcel.writeInt(if (isPlayerSwitch) 1 else 0)
        parcel.writeInt(if (isPlayLine) 1 else 0)
        parcel.writeString(rtmpUrl)
        // Null flag, then size and each element
        val sources = playerSources
        // For example, a null list writes only 0, while a two-item list writes 1, then 2, then
        // both items; an empty list writes 1, 0 and comes back as an empty list, not null.
        if (sources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sources.size)
            for (source in sources) {
                // Each element's byte layout is owned by PlayerSources and must be exactly what
                // PlayerSources.CREATOR reads back.
                source.writeToParcel(parcel, flags)
            }
        }
        // These trailing fields are only read correctly if the list block above consumed exactly
        // the bytes it wrote.
        parcel.writeInt(isScreen)
        parcel.writeString(topicUrl)
        parcel.writeString(topicId)
        parcel.writeString(responseData)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppPlayerTopicInfoBean> {
        override fun createFromParcel(parcel: Parcel): AppPlayerTopicInfoBean {
            // Arguments are positional, so their order must match both the constructor signature
            // and writeToParcel.
            return AppPlayerTopicInfoBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    // A presence flag of 0 restores null rather than an empty list.
                    null
                } else {
                    val size = parcel.readInt()
                    // The count read from the parcel is used as the initial capacity, and the loop
                    // below reads that many elements.
                    val list = ArrayList<PlayerSources>(size)
                    for (i in 0 until size) {
                        list.add(PlayerSources.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used by the framework when it needs to build arrays of this type; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<AppPlayerTopicInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppPlayerTopicInfoBean> = Creator()
    }
}
