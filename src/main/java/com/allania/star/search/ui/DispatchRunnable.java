/*
 * Wraps a deferred call as a Runnable. Kind 0 casts the target to SearchKeyActivity and focuses
 * its key field with the keyboard shown; any other kind hands the target, cast to SpanBuilder, to
 * SpanLogger.
 */
package com.allania.star.search.ui;

import com.taobao.tao.log.logger.SpanLogger;

import app.trace.SpanBuilder;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 按 kind 分发到对应的任务
    @Override
    public final void run() {
        // A target whose class doesn't match its kind throws ClassCastException when run, not when
        // constructed.
        switch (this.kind) {
            case 0:
                SearchKeyActivity.focusKeyViewAndShowInput((SearchKeyActivity) this.target);
                return;
            default:
                SpanLogger.c((SpanBuilder) this.target);
                return;
        }
    }
}
