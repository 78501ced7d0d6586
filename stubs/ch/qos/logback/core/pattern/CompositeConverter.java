// Stand-in for logback's pattern CompositeConverter (the tree's logback classes are stand-ins): a converter over a child chain.
package ch.qos.logback.core.pattern;

public abstract class CompositeConverter<E> extends DynamicConverter<E> {
    public Converter<E> childConverter;
}
