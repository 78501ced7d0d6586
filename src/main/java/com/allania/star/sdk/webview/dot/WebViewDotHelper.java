/*
 * Builds tracking dots for WebView and H5 pages. Each method first fills fields inherited from
 * BaseDotBuilderExt through build* calls, then sends them with techLogDot, clickDot, pageJumpDot
 * or pageViewDot. The static helpers all write to one shared INSTANCE, so the fields set by one
 * call stay on that shared builder. The instance methods run on objects made with the public
 * constructor, which puts an ID into commAttributeMap. menuJumpDot only fills jump fields and
 * sends no dot itself.
 */
package com.allania.star.sdk.webview.dot;

import android.net.Uri;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.LogUtil;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.BaseDotBuilderExt;

/**
 * H5相关的打点共通
 */
public class WebViewDotHelper extends BaseDotBuilderExt {

    private static final long serialVersionUID = 7013046854475708215L;

    /**
     * The shared builder behind every static helper. It comes from the private constructor, so it
     * has no ID attribute.
     */
    private static final WebViewDotHelper INSTANCE = new WebViewDotHelper();

    private WebViewDotHelper(){}

    /**
     * Whatever this object sends afterwards carries this ID in commAttributeMap, until
     * pageJumpAndViewDot clears the map.
     */
    public WebViewDotHelper(String id){
        commAttributeMap.put("ID", id);
    }

    public void clickOuterDot(String id, String outerUrl) {
        buildActionType("点击");
        buildId(id);
        buildNextUrl(outerUrl);
        clickDot("outerLink", null);
    }

    public void shouldOverLoadUrlLoadingTechDot(String currentUrl) {
        buildNextUrl(currentUrl);
        buildId(currentUrl);
        // The status is "true" or "false" from the web_js_inject_switch flag, and defaults to
        // "false" when the flag is unset.
        buildStatus(String.valueOf(AppHelper.getBoolean("web_js_inject_switch", false)));
        techLogDot("WebView", "overloadUrl", null);
    }

    public void beforeLoadUrl(String url, String ens) {
        buildId(url);
        buildNextUrl(ens);
        // The zone holds the token prefix or the login state from genUrsInfo.
        buildZone(genUrsInfo());
        techLogDot("WebView", "beforeLoadUrl", null);
    }

    public void pageFinishTechDot(String url, boolean acceptCookie, boolean hasCookie, boolean hasLoginCookie) {
        buildId(url);
        // Each boolean below maps to a fixed pair of labels, such as "acceptCookie" or
        // "denyCookie".
        buildStatus(acceptCookie ? "acceptCookie" : "denyCookie");
        buildContent(hasCookie ? "hasCookie" : "noCookie");
        buildStructure(hasLoginCookie ? "hasLoginCookie" : "noLoginCookie");
        buildZone(genUrsInfo());
        techLogDot("WebView", "pageFinish", null);
    }

    public void menuJumpDot(String jumpId, int position){
        buildJumpId(jumpId);
        buildJumpZone("导航菜单栏");
        buildJumpPosition(String.valueOf(position));
    }

    public void pageJumpAndViewDot(String from, String jumpId, String nextUrl) {
        buildJumpId(jumpId);
        buildJumpNextUrl(nextUrl);
        buildJumpNextId(nextUrl);
        // The source page goes into the static lastModifyPage before the jump dot is sent.
        BaseDotBuilder.lastModifyPage  = from;
        pageJumpDot(null);
        buildId(nextUrl);
        // Clearing here drops every common attribute, including the constructor's ID, once the
        // jump dot has gone out.
        commAttributeMap.clear();
        boolean _h5da = false;
        try{
            // The contains check avoids parsing most URLs. If parsing throws, the error is logged
            // and _h5da stays false, so the view dot is still sent.
            if(nextUrl != null && nextUrl.contains("_h5da")){
                Uri uri = Uri.parse(nextUrl);
                _h5da = uri.getBooleanQueryParameter("_h5da", false);
            }
        } catch (Throwable throwable){
            LogUtil.e("webviewHelper", throwable);
        }
        // A next URL such as "...?_h5da=true" suppresses the page view dot.
        if(!_h5da){
            pageViewDot(from, null);
        }
    }

    public static void jsBridgeIllgalInvokeDot(String url, String nextUrl, String method){
        // The id holds nextUrl and nextId holds url, in that order.
        INSTANCE.buildId(nextUrl);
        INSTANCE.buildNextId(url);
        INSTANCE.buildStatus(method);
        INSTANCE.techLogDot("WebView", "jsBridgeIllegalInvoke", null);
    }

    public static void jsBridgeTechDot(String method, int jsCallbackSize, String from){
        INSTANCE.buildId(method);
        INSTANCE.buildPosition(String.valueOf(jsCallbackSize));
        INSTANCE.buildContent(from);
        INSTANCE.techLogDot("WebView", "jsBridge", null);
    }

    /**
     * The Boolean is boxed, so a null value is logged as the text "null".
     */
    public static void clearCookieTechDot(Boolean success, int position){
        INSTANCE.buildId(String.valueOf(success));
        INSTANCE.buildPosition(String.valueOf(position));
        INSTANCE.techLogDot("WebView", "clearCookie", null);
    }

    public static void webviewRenderProcessGoneDot(String url, boolean support, int webviewCount){
        INSTANCE.buildId(url);
        INSTANCE.buildStatus(String.valueOf(support));
        INSTANCE.buildPosition(String.valueOf(webviewCount));
        INSTANCE.techLogDot("WebView", "renderProcessGone", null);
    }

    /**
     * Returns "Unlogin" when logged out. When logged in with a token of 8 or more characters, it
     * returns only the first 8: "abcdefghij" becomes "abcdefgh". An empty or shorter token, say 5
     * characters, gives "Login but token is null".
     */
    private static String genUrsInfo(){
        KulaAccountService loginService = ServiceManager.getService(KulaAccountService.class);
        String quanotoToken = null;
        String ursInfo = "Unlogin";
        if (loginService.isLogin()){
            quanotoToken = loginService.getAuthToken();
            if (!TextUtils.isEmpty(quanotoToken) && quanotoToken.length() >= 8) {
                quanotoToken = quanotoToken.substring(0, 8);
                ursInfo = quanotoToken;
            } else {
                ursInfo = "Login but token is null";
            }
        }
        return ursInfo;
    }
}
