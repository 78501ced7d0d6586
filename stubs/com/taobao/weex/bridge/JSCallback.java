/* Stand-in for com.taobao.weex.bridge.JSCallback (Weex SDK, not served to this build): the callback a JS call hands to a module. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
