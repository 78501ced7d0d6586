/* Stand-in for ch.qos.logback.classic.spi.StackTraceElementProxy (logback-classic; the tree holds its own copy of
   logback-core, which the served logback-classic jar would clash with): the wrapped frame that callers compare. */
package ch.qos.logback.classic.spi;

public class StackTraceElementProxy {
    public final StackTraceElement ste;

    public StackTraceElementProxy(StackTraceElement ste) {
        if (ste == null) {
            throw new IllegalArgumentException("ste cannot be null");
        }
        this.ste = ste;
    }

    public StackTraceElement getStackTraceElement() {
        return ste;
    }

    @Override
    public String toString() {
        return "at " + ste;
    }
}
