/*
 * Receives the result of Unicorn.setUserInfo from QiyuHelper. On success it starts message
 * observing and schedules MessageCountPoster, wrapped in a WeakRunnable, on a worker thread after
 * 1000 ms. It then notifies the optional caller callback. Failures and exceptions are ignored, so
 * the callback only ever hears of success.
 */
package com.allania.start.sdk.customer.qiyu.util;

import app.task.ThreadManager;
import app.task.callback.WeakRunnable;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class ServiceOpenCallback implements RequestCallback<Void> {

    public final QiyuHelper.UserInfoCallback callback;

    public ServiceOpenCallback(QiyuHelper.UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void param) {
        QiyuMessageObserver.setObserving(true);
        // 延时1秒刷新消息数
        ThreadManager.getInstance().postToWorker(new WeakRunnable(MessageCountPoster.instance, null), 1000L);
        // The callback is optional; QiyuHostAdapter passes null.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {
    }

}
