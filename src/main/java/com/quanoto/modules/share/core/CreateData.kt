/*
 * Abstract serializable hook that derives share data from a given ShareMeta.BaseShareData,
 * optionally adding variants keyed by integer.
 */
package com.quanoto.modules.share.core

import com.quanoto.modules.share.core.model.ShareMeta
import java.io.Serializable

abstract class CreateData : Serializable {
    abstract fun createBase(baseShareData: ShareMeta.BaseShareData): ShareMeta.BaseShareData

    /**
     * Returns null by default, meaning no extra variants.
     */
    open fun createUponBase(baseShareData: ShareMeta.BaseShareData): Map<Int, ShareMeta.BaseShareData>? {
        return null
    }
}
