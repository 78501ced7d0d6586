/* Stand-in for com.taobao.alivfssdk.cache.AVFSCacheManager (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.alivfssdk.cache;

public class AVFSCacheManager {
    private static final AVFSCacheManager instance = new AVFSCacheManager();
    public static AVFSCacheManager getInstance() { return instance; }
    public AVFSCache cacheForModule(Object a0) { return null; }
}
