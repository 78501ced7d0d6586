// Stand-in for logback's LifeCycle (the tree's logback classes are stand-ins): a component that starts and stops.
package ch.qos.logback.core.spi;

public interface LifeCycle {
    void start();

    void stop();

    boolean isStarted();
}
