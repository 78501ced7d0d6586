/*
 * Renders a template on behalf of a page; fromBundle is true for bundle-mode loads.
 */
package app.weex2;

import com.taobao.weex.common.WXRenderStrategy;

public interface WeexRenderer {
    void render(String pageName, String template, String jsonInitData, WXRenderStrategy renderStrategy, boolean fromBundle);
}
