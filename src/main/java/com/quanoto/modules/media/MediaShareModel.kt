/*
 * Carries a media URL, an integer type code and a Base64 flag between Android components as a
 * Parcelable, so writeToParcel and the parcel constructor must keep the same field order.
 */
package com.quanoto.modules.media

import android.os.Parcel
import android.os.Parcelable

data class MediaShareModel(
        var url: String = "",

        var mediaType: Int = 1,

        var isBase64: Boolean = false
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: a null string becomes empty, and
     * any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(mediaType)
        parcel.writeByte(if (isBase64) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaShareModel> {
        override fun createFromParcel(parcel: Parcel): MediaShareModel {
            return MediaShareModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaShareModel?> {
            return arrayOfNulls(size)
        }
    }
}
