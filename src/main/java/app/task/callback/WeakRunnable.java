/*
 * Runs the wrapped Runnable only while AppContextHolder.isReleased reports its holder as not
 * released. Otherwise run does nothing.
 */
package app.task.callback;

import app.share.AppContextHolder;

/**
 * 弱引用的Runnable，支持Liveness接口让调用方控制异步操作执行
 */
public class WeakRunnable implements Runnable {

    public WeakCallback<Runnable> holder;

    public WeakRunnable(final Runnable r, final Liveness ownerAlive) {
        holder = new WeakCallback<Runnable>(r, ownerAlive);
    }

    @Override
    public final void run() {
        if (AppContextHolder.isReleased(holder)) {
            return;
        }
        holder.callback.run();
    }
}
