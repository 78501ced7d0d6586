/*
 * Task run through PriorityRunnable that fills the shared WebViewUtils.requestMethods list. It
 * uses the list from WebViewService when that is non-empty and otherwise the bundled string
 * resource, then offers the callback an onReady notification.
 */
package com.allania.star.sdk.webview.utils;

import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.base.net.RequestMethod;

import app.task.PriorityRunnable;

import app.json2.JsonParser;

import app.share.AppContextHolder;

import com.allania.star.sdk.service.WebViewService;
import com.quanoto.base.service.ServiceManager;

/**
 * 加载数据
 */
public final class RequestMethodLoadTask extends PriorityRunnable
{

    public final WebViewUtils.LoadCallback callback = null;

    public RequestMethodLoadTask()
    {

    }

    @Override
    public final void run()
    {
        // Loads only while the shared list is null, so a list already filled by this task or by
        // DeviceIdUrlListLoadTask is reused as is.
        if (WebViewUtils.requestMethods == null)
        {
            // 配置为空时使用本地默认列表
            String boolean_feature = ServiceManager.getService(WebViewService.class).getNeededDeviceIdList();
            // An empty or null service value falls back to the bundled h5_need_deviceid_url_list
            // resource; the parsed result replaces the shared list directly.
            WebViewUtils.requestMethods = JsonParser.parseList(TextUtils.isEmpty(boolean_feature) ? AppContextHolder.context.getResources().getString(R.string.h5_need_deviceid_url_list) : boolean_feature, RequestMethod.class);
        }

        final WebViewUtils.LoadCallback cb = this.callback;
        if (cb != null)
        {
            cb.onReady();
        }
    }
}
