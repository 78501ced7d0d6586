/* Stand-in for android.taobao.windvane.WindVaneSDK$2 (WindVane web container, not served to this build): the update listener of the common config. */
package android.taobao.windvane;

public class WindVaneSDK$2 {
}
