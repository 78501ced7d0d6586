/*
 * Single shared list holder, created lazily when InstanceHolder.INSTANCE is first read.
 */
package app.lifecycle;

public final class LogConfig extends ArrayListBase {
    public static final class InstanceHolder {
        public static final LogConfig INSTANCE = new LogConfig();
    }
}
