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
}
