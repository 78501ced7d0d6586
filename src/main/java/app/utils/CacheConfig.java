package app.utils;

public final class CacheConfig {
    public String token;
    public String host;
    public String path;
    public String name;
    public String region;
    public long startTime;
    public long endTime;
    public long size;
    public boolean enabled = true;

    /**
     * Returns a new config with the same field values, so changing it leaves the receiver as it is.
     */
    public final CacheConfig copy() {
        CacheConfig config = new CacheConfig();
        config.startTime = startTime;
        config.endTime = endTime;
        config.name = name;
        config.path = path;
        config.host = host;
        config.token = token;
        config.region = region;
        config.size = size;
        config.enabled = enabled;
        return config;
    }
}
