// Stand-in for logback's ContextBase (the tree's logback classes are stand-ins): a context with its properties and status manager.
package ch.qos.logback.core;

import java.util.HashMap;
import java.util.Map;

public class ContextBase implements Context {
    public BasicStatusManager sm = new BasicStatusManager();
    private final Map<String, String> properties = new HashMap<>();

    @Override
    public void putProperty(String key, String value) {
        properties.put(key, value);
    }
}
