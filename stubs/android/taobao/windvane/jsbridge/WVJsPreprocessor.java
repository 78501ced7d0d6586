/* Stand-in for android.taobao.windvane.jsbridge.WVJsPreprocessor (WindVane web container, not served to this build): a page preprocessor. */
package android.taobao.windvane.jsbridge;

public class WVJsPreprocessor {
}
