/*
 * Supplies the ExposureTrack for the pager page at a position.
 */
package com.quanoto.modules.track.exposure

import com.quanoto.modules.statistics.track.ExposureTrack

interface ExposurePagerListener {
    fun getExposureTrack(position: Int): ExposureTrack
}
