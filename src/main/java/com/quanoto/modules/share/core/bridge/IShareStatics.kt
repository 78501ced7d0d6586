/*
 * A contract for supplying a ShareStatistics item, or null when none exists.
 */
package com.quanoto.modules.share.core.bridge

import com.quanoto.modules.share.core.model.ShareStatistics

interface IShareStatics {

    fun getStatisticsItem(): ShareStatistics?

}
