/* Stand-in for com.alibaba.analytics.core.config.SystemConfigMgr (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core.config;
import java.util.Map;
import com.alibaba.analytics.core.sip.SampleSipListener;

public class SystemConfigMgr {
    public static SystemConfigMgr getInstance() { return null; }
    public static Map<String,Object> mKVStore;
    public Object register(String a0, SampleSipListener a1) { return null; }
    
}
