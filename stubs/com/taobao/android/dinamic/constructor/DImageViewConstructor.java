/* Stand-in for com.taobao.android.dinamic.constructor.DImageViewConstructor (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic.constructor;

public interface DImageViewConstructor {
    public interface DXWebImageInterface {
    }
    Object dxWebImageInterface = null;
}
