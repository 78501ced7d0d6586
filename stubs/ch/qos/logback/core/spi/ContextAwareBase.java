// Stand-in for logback's ContextAwareBase (the tree's logback classes are stand-ins): holds the logging context.
package ch.qos.logback.core.spi;

import ch.qos.logback.core.Context;

public class ContextAwareBase {
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
