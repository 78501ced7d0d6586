package com.allania.base.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * KL路由解析器接口
 */
public interface RouterParser {

    /**
     * 跳转颗粒化拦截
     * 用于保证安全，处于安全考虑，有黑白名单等，是否可以跳转
     * @param uri 目标url对应的uri
     * @return 是否可以跳转目标uri
     */
    boolean match(Uri uri);

    /**
     * 路由解析
     * @param context 不可为空
     * @param uri 不可为空
     * @param extras 不可为空
     */
    Intent parse(Context context, Uri uri, Intent extras);
}
