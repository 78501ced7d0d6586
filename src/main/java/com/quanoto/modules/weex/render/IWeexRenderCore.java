/*
 * Single render call through which a renderer hands a page to Weex.
 */
package com.quanoto.modules.weex.render;

import com.taobao.weex.common.WXRenderStrategy;

public interface IWeexRenderCore {

    void render(String arg1, String arg2, String arg3, WXRenderStrategy arg4, boolean arg5);
}
