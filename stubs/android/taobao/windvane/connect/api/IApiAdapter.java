/* Stand-in for android.taobao.windvane.connect.api.IApiAdapter (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.connect.api;

public interface IApiAdapter {
    default String formatBody(ApiRequest a0) { return null; }
    default String formatUrl(ApiRequest a0) { return null; }
}
