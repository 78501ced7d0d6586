// Stand-in for logback's StatusListener (the tree's logback classes are stand-ins): hears each new status.
package ch.qos.logback.core.status;

public interface StatusListener {
    void addStatusEvent(Status status);
}
