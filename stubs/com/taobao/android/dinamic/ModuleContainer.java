/* Stand-in for the template engine's per-module container (Alibaba-family SDK, not served to this build): a module's
 * template manager, whose layout file manager keeps the template cache and its loader. */
package com.taobao.android.dinamic;

import com.taobao.android.dinamic.tempate.manager.LayoutFileManager;

public class ModuleContainer {
    public final TemplateManager dTemplateManager = new TemplateManager();

    public static class TemplateManager {
        public final LayoutFileManager layoutFileManager = new LayoutFileManager();
    }
}
