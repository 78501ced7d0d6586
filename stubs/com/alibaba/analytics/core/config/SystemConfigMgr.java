/* Stand-in for com.alibaba.analytics.core.config.SystemConfigMgr (UT analytics SDK, the maker's; not served to this build): the SDK's
 * remote settings by key. No settings server is reached, so the store holds only what is put in it; listeners are kept by key. */
package com.alibaba.analytics.core.config;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import com.alibaba.analytics.core.sip.SampleSipListener;

public class SystemConfigMgr {
    private static final SystemConfigMgr instance = new SystemConfigMgr();
    public final Map<String, String> mKVStore = new ConcurrentHashMap<>();
    private final Map<String, List<SampleSipListener>> listeners = new ConcurrentHashMap<>();

    public static SystemConfigMgr getInstance() { return instance; }

    public void register(String key, SampleSipListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }
}
