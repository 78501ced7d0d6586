/* Stand-in for android.taobao.windvane.connect.api.ApiRequest (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.connect.api;

public class ApiRequest {
}
