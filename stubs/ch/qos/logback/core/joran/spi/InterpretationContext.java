// Stand-in for logback's joran InterpretationContext (the tree's logback classes are stand-ins): the local properties of a configuration run and its logging context, which keeps its properties in a map.
package ch.qos.logback.core.joran.spi;

import ch.qos.logback.core.Context;

import java.util.HashMap;
import java.util.Map;

public class InterpretationContext {
    public final Map<String, String> propertiesMap = new HashMap<>();
    private final Context context;

    public InterpretationContext() {
        final Map<String, String> contextProperties = new HashMap<>();
        this.context = new Context() {
            @Override
            public void putProperty(String key, String value) {
                contextProperties.put(key, value);
            }
        };
    }

    public Context getContext() {
        return context;
    }
}
