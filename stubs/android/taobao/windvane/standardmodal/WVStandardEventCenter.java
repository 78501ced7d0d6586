/* Stand-in for android.taobao.windvane.standardmodal.WVStandardEventCenter (WindVane web container, not served to this build): a built-in JS-bridge plugin the app registers by name. */
package android.taobao.windvane.standardmodal;

public class WVStandardEventCenter {
}
