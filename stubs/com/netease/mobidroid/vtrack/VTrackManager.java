// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): its visual-tracking (A/B test) session, active only while connected to NetEase's editor; never here.
package com.netease.mobidroid.vtrack;

public class VTrackManager {
    public boolean isActive() {
        return false;
    }
}
