package apmapi;

/**
 * Read access to the values the monitor stores (launch type, switches, counters).
 */
public interface ConfigReader {
    boolean getBoolean(String key);

    int getInt(String key);

    long getLong(String key);

    String getLaunchType();
}
