/*
 * A web page activity that reports the current URL's query parameters as statistics and names the
 * page by the URL without its query.
 */
package com.allania.star.sdk.webview;

import java.util.Map;

public class MainWebviewActivity extends WebviewActivity {

    @Override
    public Map<String, String> getStatisticExtraMap() {
        Map<String, String> map = super.getStatisticExtraMap();
        int index = mCurrentUrl.indexOf("?");
        if (index != -1) {
            // For "...?a=1&b" this puts a=1, and b is skipped because kv[1] throws; a fragment
            // stays on the last value, as in "a=1#x".
            String[] str = mCurrentUrl.substring(index + 1).split("&");
            for (String s : str) {
                try {
                    String[] kv = s.split("=");
                    map.put(kv[0], kv[1]);
                } catch (Exception ignore) {
                }
            }
        }
        map.put("url", mCurrentUrl);
        return map;
    }

    @Override
    public String getPageName() {
        int index = mCurrentUrl.indexOf("?");
        if (index != -1) {
            // Everything before the first "?" is the page name, so pages differing only in
            // parameters share one name.
            return mCurrentUrl.substring(0, index);
        }
        return mCurrentUrl;
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

}
