// Stand-in for logback's AppenderBase (the tree's logback classes are stand-ins): only named as a host class of nested-element rules.
package ch.qos.logback.core;

public abstract class AppenderBase<E> {
}
