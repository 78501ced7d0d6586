/* Stand-in for android.taobao.windvane.extra.jsbridge.TBUploadService (WindVane web container, not served to this build): the default image upload service. */
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
