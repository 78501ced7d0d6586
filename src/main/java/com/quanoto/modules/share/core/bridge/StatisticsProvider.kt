/*
 * Lets a web channel attach statistics to the option findOption builds for it.
 */
package com.quanoto.modules.share.core.bridge

import com.quanoto.modules.share.core.model.ShareStatistics

interface StatisticsProvider {

    val statistics: ShareStatistics
}
