// Stand-in for logback's pattern DynamicConverter (the tree's logback classes are stand-ins): a converter that is started before use.
package ch.qos.logback.core.pattern;

public abstract class DynamicConverter<E> extends Converter<E> {
    protected boolean started;

    public void start() {
        started = true;
    }
}
