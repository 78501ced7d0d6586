/* Stand-in for com.taobao.weex.adapter.IWXHttpAdapter (Weex SDK, not served to this build): the HTTP adapter the app hands to the engine. */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpFinish(WXResponse response);
    }
}
