/*
 * Pairs a callback with a weakly held Lifeful owner; the null flag lets LifefulUtils.shouldGoHome
 * tell an owner passed as null from one that was later garbage-collected.
 */
package com.quanoto.core.async;

import java.lang.ref.WeakReference;

public class DefaultLifefulGenerator<Callback> {
    public Callback mCallback = null;
    public WeakReference<Lifeful> mLifefulWeakReference = null;
    public boolean mLifefulIsNull = false;

    public DefaultLifefulGenerator(Callback callback, Lifeful lifeful) {
        mCallback = callback;
        mLifefulWeakReference = new WeakReference<Lifeful>(lifeful);
        mLifefulIsNull = (lifeful == null);
    }
}
