/*
 * Groups the callback contracts managers use to hand request results to the UI, plus a wrapper
 * that ties a callback to a lifecycle. LifefulUIDataCallback stores the real callback together
 * with a Lifeful in a DefaultLifefulGenerator. It forwards each success or failure only when
 * LifefulUtils.shouldGoHome returns false for that generator.
 */
package com.quanoto.modules.brick.component;

import com.quanoto.core.async.DefaultLifefulGenerator;
import com.quanoto.core.async.Lifeful;
import com.quanoto.core.async.LifefulUtils;

import org.json.JSONObject;

/**
 * Manager基类
 */
public class BaseManager {

    public static class LifefulUIDataCallback<T> implements UIDataCallBack<T> {

        public DefaultLifefulGenerator<UIDataCallBack<T>> mLifefulGenerator;

        public LifefulUIDataCallback(UIDataCallBack<T> callback, Lifeful lifeful) {
            mLifefulGenerator = new DefaultLifefulGenerator<UIDataCallBack<T>>(callback, lifeful);
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // When shouldGoHome reports true for the generator, the failure is dropped and the
            // wrapped callback is never reached; onSuccess below uses the same gate.
            if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
                return;
            }
            mLifefulGenerator.mCallback.onFail(errCode, errMsg);
        }

        @Override
        public void onSuccess(T result) {
            if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
                return;
            }
            mLifefulGenerator.mCallback.onSuccess(result);
        }

    }

    /**
     * 支持缓存的成功回调
     */
    public interface UIWithCacheCallBack<T> {
        void onSuccess(T obj, boolean cached);

        /**
         * Besides the error, it receives a payload object and whether it came from cache, so a
         * failure can still carry data.
         */
        void onFail(int errCode, String errMsg, Object obj, boolean cached);
    }

    /**
     * 数据请求的回调,网络请求成功调用onSuccess方法,
     * 网络或者异常或者响应数据异常调用onFail方法
     */
    public interface UIDataCallBack<T> {
        void onSuccess(T t);

        void onFail(int code, String msg);
    }

    /**
     * 数据请求的回调,网络请求成功调用onSuccess方法,
     * 网络或者异常或者响应数据异常调用onFail方法
     */
    public interface UIDataCallBack2<T> extends UIDataCallBack<T> {
        /**
         * @param code
         * @param msg
         * @param exObj json参数
         */
        void onFail(int code, String msg, JSONObject exObj);
    }
}
