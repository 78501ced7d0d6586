/* Stand-in for com.taobao.android.dinamicx.DXEngineContext (DinamicX SDK, not served to this build): the engine's shared context: its config. */
package com.taobao.android.dinamicx;

public class DXEngineContext {
    public DXEngineConfig config;
    public DXEngineContext(DXEngineConfig config) { this.config = config; }
}
