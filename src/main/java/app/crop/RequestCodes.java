/*
 * Holds one shared atomic counter for request codes, starting at 8191.
 */
package app.crop;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodes {
    public static volatile AtomicInteger requestCodeCounter = new AtomicInteger(8191);
}
