/* Stand-in for com.taobao.alivfssdk.cache.AVFSCacheConfig (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.alivfssdk.cache;

public class AVFSCacheConfig {
    public Object limitSize;
}
