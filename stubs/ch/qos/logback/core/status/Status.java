// Stand-in for logback's Status (the tree's logback classes are stand-ins): one status message with its time.
package ch.qos.logback.core.status;

public interface Status {
    String getMessage();

    Long getDate();
}
