/*
 * Holds a callback strongly and its Liveness owner through a WeakReference, and records at
 * construction whether any owner was passed.
 */
package app.task.callback;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Callback，支持Liveness接口让调用方控制异步操作执行
 */
public final class WeakCallback<Callback> {

    public Callback callback;
    public WeakReference<Liveness> owner;
    // true when no owner was given at all
    public boolean ownerMissing = false;

    public WeakCallback(final Callback callback, final Liveness liveness) {
        this.callback = callback;
        this.owner = new WeakReference<Liveness>(liveness);
        // Needed because a null owner and a collected owner both make owner.get() return null.
        this.ownerMissing = liveness == null;
    }

}
