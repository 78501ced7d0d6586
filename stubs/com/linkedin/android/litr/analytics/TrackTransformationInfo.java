// Stand-in for LiTr's TrackTransformationInfo (not served on Maven Central): facts about one transformed track.
package com.linkedin.android.litr.analytics;

public class TrackTransformationInfo {
    public long duration;
}
