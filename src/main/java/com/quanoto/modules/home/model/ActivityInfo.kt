/*
 * Holds a goods item's promotion data: id, start and end times, sales volume, price text,
 * description, and an isInActivity flag that defaults to false.
 */
package com.quanoto.modules.home.model

import com.quanoto.annotation.NotProguard

class ActivityInfo(
        var activityId: Long? = null,
        var activityStartTime: Long? = null,
        var activityEndTime: Long? = null,
        var activitySaleVolume: Long? = null,
        var activityPrice: String? = null,
        var isInActivity: Boolean = false,
        var activityDesc: String? = null
) : NotProguard {
}
