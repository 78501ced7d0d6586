package com.quanoto.modules.statistics.track;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure state of one list screen: the page's id and type, one ExposureTrack per row, and the
 * range of rows remembered when a scroll starts. The screen's scroll listener times the items and
 * hands each exposure that counts to recordExposure.
 */
public class ExposureTracker {
    public String id;
    public String type;
    /**
     * Sentinels until a scroll start records a range, so nothing is reported before that.
     */
    public int firstVisiblePos = Integer.MIN_VALUE;
    public int lastVisiblePos = Integer.MAX_VALUE;
    public final List<ExposureTrack> exposureTracks = new ArrayList<>();
    /**
     * When set, an item is reported at most once.
     */
    public boolean exposeOnce;

    public void recordExposure(ExposureTrack track, ExposureItem item) {
        ExposureTrack.Companion.sendExposure(null, track, item);
    }
}
