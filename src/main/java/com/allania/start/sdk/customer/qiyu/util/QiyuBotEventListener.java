/*
 * Routes every URL tapped in a bot message through AppRouter and returns true for each one,
 * whatever the URL.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.content.Context;

import app.crop.task.AppRouter;

import com.qiyukf.unicorn.api.OnBotEventListener;

public final class QiyuBotEventListener extends OnBotEventListener {
    @Override
    public boolean onUrlClick(Context context, String url) {
        new AppRouter(context).route(url).start();
        return true;
    }
}
