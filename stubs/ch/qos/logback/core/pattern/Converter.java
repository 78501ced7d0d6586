// Stand-in for logback's pattern Converter (the tree's logback classes are stand-ins): one link of a converter chain.
package ch.qos.logback.core.pattern;

public abstract class Converter<E> {
    public Converter<E> next;
}
