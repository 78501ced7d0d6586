/*
 * Parcelable holder for a goods tag's URL and text, so it can be written to an Android Parcel and
 * rebuilt from one.
 */
package com.allania.base.model

import android.os.Parcel
import android.os.Parcelable

data class ShareGoodsTagData(var tagUrl: String? = null, var tagText: String? = null) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, tagUrl then tagText; changing the order on one
     * side only would swap the two strings.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tagUrl)
        dest.writeString(tagText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareGoodsTagData> = object : Parcelable.Creator<ShareGoodsTagData> {
            override fun createFromParcel(source: Parcel): ShareGoodsTagData {
                return ShareGoodsTagData(source)
            }

            override fun newArray(size: Int): Array<ShareGoodsTagData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
