/* Stand-in for com.taobao.android.dinamicx.DXRemoteLogImpl (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class DXRemoteLogImpl {
    public LogServiceType logService;
    public static class LogServiceType {
        public void loge(Object... args) { }
        public void logi(Object... args) { }
    }
}
