// Stand-in for Baidu location SDK's BDLocationListener: receives a fix, or null when there is none.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
