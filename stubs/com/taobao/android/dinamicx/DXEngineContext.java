/* Stand-in for com.taobao.android.dinamicx.DXEngineContext (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class DXEngineContext {
    public DXEngineConfig config;
    public DXEngineContext(DXEngineConfig a0) { }
}
