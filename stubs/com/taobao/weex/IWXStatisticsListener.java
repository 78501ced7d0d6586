/* Stand-in for com.taobao.weex.IWXStatisticsListener (Weex SDK, not served to this build): only what this tree calls. */
package com.taobao.weex;

public interface IWXStatisticsListener {
    void onFirstScreen();
    void onFirstView();
    void onHeadersReceived();
    void onHttpFinish();
    void onHttpStart();
    void onJsFrameworkReady();
    void onJsFrameworkStart();
    void onSDKEngineInitialize();
    void onException(String a0, String a1, String a2);
}
