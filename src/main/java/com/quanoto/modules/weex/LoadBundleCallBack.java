/*
 * Reports a loaded bundle's id, load time and whether it came from file cache.
 */
package com.quanoto.modules.weex;

public interface LoadBundleCallBack {

    void loadBundleSuccess(String bundleId, long loadTime, boolean fileCache);

}
