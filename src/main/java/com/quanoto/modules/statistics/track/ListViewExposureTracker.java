package com.quanoto.modules.statistics.track;

import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.track.exposure.ExposureRegistry;

/**
 * Exposure of the rows of a ListView whose row views carry an ExposureTrack under
 * R.id.exposure_track_tag. The list's scroll listener keeps the drag state and the first row's
 * geometry here and calls onScrolled on every scroll.
 */
public class ListViewExposureTracker {
    public final ListView listView;
    public boolean isTouchScrolling;
    public int lastFirstVisiblePosition;
    public int lastFirstChildTop;
    public int lastFirstChildBottom;
    public int lastFirstChildHeight;

    public ListViewExposureTracker(ListView listView) {
        this.listView = listView;
    }

    /**
     * A row that is mostly visible starts timing; a timed row that is no longer mostly visible is
     * reported (ExposureTrack.startExposure sends it only after 500 ms) and stops timing.
     */
    public void onScrolled(AbsListView view, int firstVisibleItem, int totalItemCount) {
        if (view == null || totalItemCount == 0) {
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            Object tag = child.getTag(R.id.exposure_track_tag);
            if (!(tag instanceof ExposureTrack)) {
                continue;
            }
            ExposureTrack track = (ExposureTrack) tag;
            if (ExposureRegistry.isMostlyVisible(child)) {
                if (track.getPrevTime() <= 0) {
                    track.setPrevTime(SystemClock.elapsedRealtime());
                }
            } else if (track.getPrevTime() > 0) {
                track.startExposure(child.getContext());
                track.setPrevTime(0);
            }
        }
    }
}
