/* Stand-in for com.taobao.alivfssdk.cache.AVFSCache (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.alivfssdk.cache;

public class AVFSCache {
    public void moduleConfig(AVFSCacheConfig a0) { }
    public Object mSQLiteCache;
    public Object createSQLiteCache(boolean a0) { return null; }
}
