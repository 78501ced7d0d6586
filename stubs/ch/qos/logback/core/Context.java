// Stand-in for logback's Context (the tree's logback classes are stand-ins): the named properties of a logging context.
package ch.qos.logback.core;

public interface Context {
    void putProperty(String key, String value);
}
