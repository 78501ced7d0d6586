// Stand-in for logback's DefaultNestedComponentRegistry (the tree's logback classes are stand-ins: the shrinker put app helpers into them): the default class of a nested element, by host class and element name.
package ch.qos.logback.core.joran.spi;

import java.util.HashMap;
import java.util.Map;

public class DefaultNestedComponentRegistry {
    private final Map<String, Class<?>> defaultComponentMap = new HashMap<>();

    public void add(Class<?> hostClass, String propertyName, Class<?> componentClass) {
        defaultComponentMap.put(hostClass.getName() + "#" + propertyName.toLowerCase(), componentClass);
    }
}
