/*
 * Serializable holder for recommendation tracking context: a location string, a list of TrackItem
 * entries and a single TrackItem, each with a plain getter and setter and no checks.
 */
package com.quanoto.modules.statistics.track;

import java.io.Serializable;
import java.util.List;

public class RecommendTrack implements Serializable {
    private static final long serialVersionUID = 6800049483082076817L;
    private String referLocation;
    private List<TrackItem> referList;
    private TrackItem refer;

    public String getReferLocation() {
        return referLocation;
    }

    public void setReferLocation(String referLocation) {
        this.referLocation = referLocation;
    }

    public List<TrackItem> getReferList() {
        return referList;
    }

    /**
     * Keeps the given list reference as is, and accepts null.
     */
    public void setReferList(List<TrackItem> referList) {
        this.referList = referList;
    }

    public TrackItem getRefer() {
        return refer;
    }

    public void setRefer(TrackItem refer) {
        this.refer = refer;
    }

}
