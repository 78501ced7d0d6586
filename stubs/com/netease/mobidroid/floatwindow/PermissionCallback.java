// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): told whether the overlay permission was granted.
package com.netease.mobidroid.floatwindow;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
