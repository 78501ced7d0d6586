/*
 * Holds a DinamicX template's download url, name and version as serializable strings and converts
 * them into the library's DXTemplateItem. Equality and hashing both rest on all three fields.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.text.TextUtils
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import java.io.Serializable

data class DXTemplateItemModel(
    var url: String = "",
    var name: String = "",
    var version: String = ""
) : Serializable {
    fun convertToDXTemplateItem(): DXTemplateItem {
        return DXTemplateItem().apply {
            // version must be a decimal integer string, or toLong throws NumberFormatException and
            // no item is returned.
            this.version = this@DXTemplateItemModel.version.toLong()
            this.name = this@DXTemplateItemModel.name
            this.templateUrl = this@DXTemplateItemModel.url
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is DXTemplateItemModel && TextUtils.equals(
            url,
            other.url
        ) && TextUtils.equals(
            name,
            other.name
        ) && TextUtils.equals(version, other.version)
    }

    /**
     * Combines the same three fields that equals compares, so equal models hash alike.
     */
    override fun hashCode(): Int {
        return ((
                url.hashCode() * 31 +
                        name.hashCode()) * 31 +
                version.hashCode())
    }

    override fun toString(): String {
        return "url=${url}\n name=${name}\n version=${version}"
    }
}
