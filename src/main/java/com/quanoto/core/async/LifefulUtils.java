/*
 * Decides whether a lifeful-wrapped callback must be skipped; true means skip.
 */
package com.quanoto.core.async;

import java.lang.ref.WeakReference;

public class LifefulUtils {

    public static <T> boolean shouldGoHome(DefaultLifefulGenerator<T> defaultLifefulGenerator) {
        if (defaultLifefulGenerator == null) {
            return true;
        }

        if (defaultLifefulGenerator.mCallback == null) {
            return true;
        }

        WeakReference<Lifeful> lifeful = defaultLifefulGenerator.mLifefulWeakReference;
        boolean lifefulIsNull = defaultLifefulGenerator.mLifefulIsNull;

        boolean shouldGoBack = true;
        if (lifeful != null) {
            Lifeful object = lifeful.get();
            // Keeps running when the owner was passed as null, or when it is still referenced and
            // isAlive; skips when a non-null owner was collected or reports that it is not alive.
            if ((object != null || lifefulIsNull) && (object == null || object.isAlive())) {
                shouldGoBack = false;
            }
        }

        return shouldGoBack;
    }
}
