/* Stand-in for android.taobao.windvane.jsbridge.api.WVUI (WindVane web container, not served to this build): a built-in JS-bridge plugin the app registers by name. */
package android.taobao.windvane.jsbridge.api;

public class WVUI {
}
