/*
 * Static helpers that register Weex components and modules with WXSDKEngine, plus a check for the
 * main pay page name. A WXException is printed rather than rethrown, so a caller can go on to the
 * next registration after a failed one.
 */
package app.weex4;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public final class WeexRegistry {
    public static void registerComponent(String name, Class<? extends WXComponent> component) {
        try {
            WXSDKEngine.registerComponent(name, component);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static void registerModule(String name, Class<? extends WXModule> module) {
        try {
            WXSDKEngine.registerModule(name, module);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static boolean isMainPayPage(String pageName) {
        // The constant comes first, so a null name returns false instead of throwing.
        return "pay-main-page".equals(pageName);
    }
}
