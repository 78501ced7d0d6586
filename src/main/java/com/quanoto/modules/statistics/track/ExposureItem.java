package com.quanoto.modules.statistics.track;

import java.io.Serializable;
import java.util.Map;

/**
 * One exposed element of an ExposureTrack: its zone (spm-c), position (spm-d), scm and goods id go
 * into the exposure event.
 */
public class ExposureItem implements Serializable {
    private static final long serialVersionUID = -1290867520235873301L;

    public String Zone;
    public String position;
    public String scm;
    public String goodsId;
    public String trackid;
    public String resId;
    public Map<String, String> extraMap;
    /**
     * Elapsed-realtime at which the item came on screen; Long.MIN_VALUE while it is not timed.
     */
    public long lastModifyTime = Long.MIN_VALUE;
    /**
     * Whether the item may still be reported; a tracker that exposes once clears it after the
     * first report.
     */
    public boolean exposure = true;
    public long serverTime;
    /**
     * How long the item was on screen for the last report, in ms.
     */
    public long extime;
    public int exNum;
}
