/* Stand-in for android.taobao.windvane.jsbridge.WVCallBackContext (WindVane web container, not served to this build): the JS callback of one plugin call; it keeps the last result (no page JS runs). */
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {
    public WVResult lastResult;
    public boolean lastSuccess;

    public void i(WVResult result) {
        lastResult = result;
        lastSuccess = true;
    }

    public void error(WVResult result) {
        lastResult = result;
        lastSuccess = false;
    }
}
