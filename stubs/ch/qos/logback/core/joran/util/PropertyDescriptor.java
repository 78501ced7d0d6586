// Stand-in for logback's joran PropertyDescriptor (the tree's logback classes are stand-ins): a bean property's name, type and setter.
package ch.qos.logback.core.joran.util;

import java.lang.reflect.Method;

public class PropertyDescriptor {
    public final String name;
    public Method writeMethod;
    public Class<?> type;

    public PropertyDescriptor(String name) {
        this.name = name;
    }
}
