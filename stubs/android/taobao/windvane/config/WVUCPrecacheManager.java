/* Stand-in for android.taobao.windvane.config.WVUCPrecacheManager (WindVane web container, not served to this build): no UC precache in this build. */
package android.taobao.windvane.config;

public class WVUCPrecacheManager {
    private static final WVUCPrecacheManager INSTANCE = new WVUCPrecacheManager();

    public static WVUCPrecacheManager getInstance() { return INSTANCE; }
}
