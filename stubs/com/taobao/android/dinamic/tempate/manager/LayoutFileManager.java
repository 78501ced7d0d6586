/* Stand-in for com.taobao.android.dinamic.tempate.manager.LayoutFileManager (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic.tempate.manager;

public class LayoutFileManager {
    public TemplateCacheType templateCache = new TemplateCacheType();
    public static class TemplateCacheType {
        public Object httpLoader;
    }
}
