/*
 * Base activity that gives each screen an analytics token and binds that token to a session from
 * AnalysisManager. The token survives recreation through the saved-state bundle. Click, net and
 * show events and page extras go to that session through a proxy. onCreate must run first, because
 * it sets both the token and the proxy that every tracking method delegates to. onResume, onPause
 * and onDestroy report the same token to the manager, and the page name is the first path in the
 * class's Router annotation.
 */
package com.quanoto.analysis;

import android.os.Bundle;

import com.quanoto.annotation.router.Router;
import com.quanoto.core.app.CoreBaseActivity;

import java.util.Map;

public abstract class AnalysisActivity extends CoreBaseActivity implements AnalysisTracker, PageProvider {


    /**
     * Bundle key that carries the token across configuration change or process death, so a
     * recreated activity looks up the same session.
     */
    private static final String Session_Key = "_session_activity_token";
    protected AnalysisTracker mAnalyseProxy;

    /**
     * -1 means no token has been assigned yet; onCreate replaces it before any lifecycle report or
     * tracking call.
     */
    private int mToken = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mToken = savedInstanceState.getInt(Session_Key,-1);
        }

        // This is reached on a first launch or when the bundle lacked the key; a restored token
        // skips it, so a rotation does not draw a new number.
        if (mToken == -1) {
            mToken = AnalysisManager.sTokenGenerator.getAndIncrement();
        }

        // If no session matches this token, the manager's default session backs the proxy, so
        // tracking calls still have a target.
        AnalysisSession session = AnalysisManager.getInstance().findSession(this,mToken);
        if (session != null) {
            mAnalyseProxy = new AnalysisTrackerProxy(session);
        } else {
            mAnalyseProxy = new AnalysisTrackerProxy(AnalysisManager.getInstance().getDefaultSession());
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Session_Key,mToken);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisManager.getInstance().onActivityResume(mToken);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisManager.getInstance().onActivityPause(mToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalysisManager.getInstance().onActivityDestroy(mToken);
    }

    @Override
    public boolean hasRouter(){
        Router router = this.getClass().getAnnotation(Router.class);
        if (router != null) {
            return true;
        }
        return false;
    }
    @Override
    public String getPageName() {
        if(hasRouter()) {
            return getRouterPageName();
        } else {
            return "no-page-name";
        }
    }

    /**
     * Assumes the class carries a Router annotation, which getPageName checks through hasRouter
     * first. Paths {"/a", "/b"} yield "/a", and an empty array yields "no-page-name".
     */
    public String getRouterPageName() {
        Router router = this.getClass().getAnnotation(Router.class);
        String[] paths = router.value();
        if (paths == null || paths.length == 0) {
            return "no-page-name";
        }
        return paths[0];
    }

    @Override
    public void putAdditionPageValue(PageAdditionValue additionValue) {
        mAnalyseProxy.putAdditionPageValue(additionValue);
    }


    @Override
    public void click(String viewName,String traceInfo) {
        mAnalyseProxy.click(viewName,traceInfo);
    }

    @Override
    public void click(String viewName, String traceInfo, Map extraClientData, Map extraSessionData) {
        mAnalyseProxy.click(viewName,traceInfo,extraClientData,extraSessionData);
    }

    @Override
    public void net(String viewName,String traceInfo) {
        mAnalyseProxy.net(viewName,traceInfo);
    }

    @Override
    public void net(String viewName,String traceInfo,Map extraClientData,Map extraSessionData) {
        mAnalyseProxy.net(viewName,traceInfo,extraClientData,extraSessionData);
    }


    @Override
    public void show(String viewName,String traceInfo) {
        mAnalyseProxy.show(viewName,traceInfo);
    }

    @Override
    public void show(String viewName,String traceInfo,Map extraClientData,Map extraSessionData) {
        mAnalyseProxy.show(viewName,traceInfo,extraClientData,extraSessionData);
    }
}
