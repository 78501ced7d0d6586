/* Stand-in for com.taobao.android.dinamicx.IDXEventHandler (DinamicX SDK, not served to this build): handles one event id of a template. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
