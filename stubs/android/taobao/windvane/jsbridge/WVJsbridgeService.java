/* Stand-in for android.taobao.windvane.jsbridge.WVJsbridgeService (WindVane web container, not served to this build): the list of page preprocessors. */
package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVJsbridgeService {
    public static final List<WVJsPreprocessor> mPagePreprocessors = new CopyOnWriteArrayList<>();
}
