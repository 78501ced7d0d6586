/*
 * Process-wide boolean flag, initially false, read and changed atomically through one static
 * AtomicBoolean.
 */
package app.state;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder {
    public static AtomicBoolean flag = new AtomicBoolean(false);
}
