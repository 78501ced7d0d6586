/*
 * Goods sharing data that can be passed between Android components as a Parcelable. writeToParcel
 * writes the twelve primary-constructor fields, then the share model list, the original price and
 * the tag list. The Parcel constructor reads them back in that same order, so a new field must sit
 * at the same position on both sides.
 */
package com.allania.base.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanoto.modules.media.MediaShareModel

@Keep
data class ShareGoodsData(var goodsId: String? = null,
                         var goodsImgUrl: String? = null,
                         var materialContent: String? = null,
                         var brandImgUrl: String? = null,
                         var bar: String? = null,
                         var linkUrl: String? = null,
                         var title: String? = null,
                         var desc: String? = null,
                         var currentPrice: Float? = null,
                         var isFromH5: Boolean = false,
                         var successToastContent: String? = "",
                         var afterSaveUrl:String?="",
                         var shareModelList: List<MediaShareModel>? = null) : Parcelable {

    /**
     * Reads the twelve primary-constructor values by position. currentPrice goes through
     * readValue, so a null price survives, and isFromH5 comes back true only for a written 1.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Float::class.java.classLoader) as Float?,
            1 == source.readInt(),
            source.readString(),
            source.readString()) {

        // The delegated call leaves shareModelList null and it is filled here, so an unparcelled
        // object holds a list rather than null.
        shareModelList = mutableListOf<MediaShareModel>().apply {
            source.readList(this, MediaShareModel::class.java.classLoader)
        }
        originalPrice = source.readValue(Float::class.java.classLoader) as Float?
        tagList = mutableListOf<ShareGoodsTagData>().apply {
            source.readList(this, ShareGoodsTagData::class.java.classLoader)
        }
    }

    /** The price before the discount, and the tags (origin country, cross-border) of the goods. */
    var originalPrice: Float? = null
    /**
     * originalPrice and tagList live in the class body, so the data class equals, hashCode, copy
     * and toString ignore them; only the parcel code carries them.
     */
    var tagList: List<ShareGoodsTagData>? = null

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(goodsId)
        writeString(goodsImgUrl)
        writeString(materialContent)
        writeString(brandImgUrl)
        writeString(bar)
        writeString(linkUrl)
        writeString(title)
        writeString(desc)
        writeValue(currentPrice)
        writeInt((if (isFromH5) 1 else 0))
        writeString(successToastContent)
        writeString(afterSaveUrl)
        writeList(shareModelList)
        writeValue(originalPrice)
        writeList(tagList)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareGoodsData> = object : Parcelable.Creator<ShareGoodsData> {
            override fun createFromParcel(source: Parcel): ShareGoodsData = ShareGoodsData(source)
            override fun newArray(size: Int): Array<ShareGoodsData?> = arrayOfNulls(size)
        }
    }
}
