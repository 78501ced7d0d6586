/* Stand-in for android.taobao.windvane.WindVaneSDK$1 (WindVane web container, not served to this build): the update listener of the domain config. */
package android.taobao.windvane;

public class WindVaneSDK$1 {
}
