// Stand-in for logback's rolling RolloverFailure (the tree's logback classes are stand-ins): a failed log-file rollover.
package ch.qos.logback.core.rolling;

public class RolloverFailure extends Exception {
    public RolloverFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
