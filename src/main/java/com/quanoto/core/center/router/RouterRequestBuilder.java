/*
 * Fluent, mutable holder for one route launch. Callers chain data, addFlags and noEnterAnim, then
 * call start or a startForResult overload. Those store the result listener and hand the builder to
 * the RouterStarter it was created with. The generic return types let chained calls keep a
 * subclass type through an unchecked cast. The copy constructor copies the scalar fields but
 * shares the request, intent, starter and interceptor list objects.
 */
package com.quanoto.core.center.router;

import android.app.Activity;
import android.content.Intent;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.app.OnActivityResultListener;
import com.quanoto.core.center.gaia.GaiaInterceptor;
import com.quanoto.core.center.gaia.GaiaInvokerCallback;
import com.quanoto.core.center.gaia.GaiaRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouterRequestBuilder {
    public GaiaRequest mGaiaRequest;
    public Intent mExtraIntent;
    /**
     * startActivityForResult requestcode
     */
    public int mRequestCode = -1;
    public OnActivityResultListener mOnActivityResultListener;
    public Class<? extends Activity> mDestinationClass;
    public int mFlags = 0;
    public RouterStarter mRouterStarter;
    /**
     * Final and created empty by the main constructor; every copy shares this same list.
     */
    public final List<GaiaInterceptor> mInterceptors;
    public String[] mPermissions;

    public RouterRequestBuilder(GaiaRequest gaiaRequest, RouterStarter routerStarter) {
        this.mGaiaRequest = gaiaRequest;
        this.mRouterStarter = routerStarter;
        this.mInterceptors = new ArrayList<>();
    }

    public RouterRequestBuilder(RouterRequestBuilder routerRequestBuilder) {
        this.mGaiaRequest = routerRequestBuilder.mGaiaRequest;
        this.mExtraIntent = routerRequestBuilder.mExtraIntent;
        this.mRequestCode = routerRequestBuilder.mRequestCode;
        this.mOnActivityResultListener = routerRequestBuilder.mOnActivityResultListener;
        this.mDestinationClass = routerRequestBuilder.mDestinationClass;
        this.mFlags = routerRequestBuilder.mFlags;
        this.mRouterStarter = routerRequestBuilder.mRouterStarter;
        this.mInterceptors = routerRequestBuilder.mInterceptors;
        this.mPermissions = routerRequestBuilder.mPermissions;
    }

    public <T extends RouterRequestBuilder> T data(String key, Serializable value) {
        if (this.mExtraIntent == null) {
            this.mExtraIntent = new Intent();
        }

        // The intent is created on first use, so a null mExtraIntent means no data was added;
        // values UrlUtils.isPrimitiveType accepts are stored as their String form, so a receiver
        // must read those back as strings.
        this.mExtraIntent.putExtra(key, UrlUtils.isPrimitiveType(value) ? String.valueOf(value) : value);
        return (T) this;
    }

    /**
     * 将flag添加至intent
     */
    public <T extends RouterRequestBuilder> T addFlags(int flag) {
        // Flags accumulate by bitwise OR, so later calls keep earlier flags; for example 0x1 then
        // 0x4 leaves mFlags at 0x5.
        this.mFlags |= flag;
        return (T) this;
    }

    /**
     * 在data中添加字段。告诉destination activity不播放入场动画
     */
    public <T extends RouterRequestBuilder> T noEnterAnim() {
        // Goes through data(), so this true value becomes the string "true" whenever UrlUtils
        // treats it as primitive.
        this.data("enter_no_anim", true);
        return (T) this;
    }

    /**
     * 启动目标Activity
     */
    public void start(GaiaInvokerCallback invokeCallback) {
        // Clears any listener left by an earlier startForResult, so a reused builder does not
        // carry it into a plain start.
        this.mOnActivityResultListener = null;
        this.mRouterStarter.start(this, invokeCallback);
    }

    /**
     * 启动目标Activity并接受返回结果
     * @param onActivityResultListener 结果回调监听者
     */
    public void startForResult(OnActivityResultListener onActivityResultListener, GaiaInvokerCallback invokeCallback) {
        this.mOnActivityResultListener = onActivityResultListener;
        this.mRouterStarter.start(this, invokeCallback);
    }

    /**
     * 启动目标Activity并接受返回结果, with no invoke callback
     */
    public void startForResult(OnActivityResultListener onActivityResultListener) {
        this.startForResult(onActivityResultListener, null);
    }

    /**
     * 启动目标Activity并接受返回结果
     * @param requestCode 请求Code
     * @param onActivityResultListener 结果回调监听者
     */
    public void startForResult(int requestCode, OnActivityResultListener onActivityResultListener) {
        // The code stays on this builder, so a later startForResult without a code on the same
        // builder reuses it rather than falling back to -1.
        this.mRequestCode = requestCode;
        this.startForResult(onActivityResultListener, null);
    }

    @Override
    public String toString() {
        // mFlags, mInterceptors and mPermissions are left out of this text.
        return "RouterRequestBuilder{mGaiaRequest=" + this.mGaiaRequest + ", mExtraIntent=" + this.mExtraIntent + ", mRequestCode=" + this.mRequestCode + ", mOnActivityResultListener=" + this.mOnActivityResultListener + ", mDestinationClass=" + this.mDestinationClass + ", mRouterStarter=" + this.mRouterStarter + '}';
    }

}
