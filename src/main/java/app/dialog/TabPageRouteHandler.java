/*
 * Routes web URLs on three accepted hosts to a tab of the main screen. matches accepts a root or
 * blank path, or /native/<key> where the key is one of TabIndexRegistry's tab keys. buildIntent
 * treats the last path segment as that key and asks the registry for the tab index.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.modules.main.controller.MainActivity;
import com.quanoto.modules.main.manager.tab.TabIndexRegistry;
import com.quanoto.modules.net.NetUrls;

import app.links.UrlHandler;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabPageRouteHandler implements UrlHandler{
    @Override
    public final boolean matches(Uri uri) {
        String path = uri.getPath();
        String host = uri.getHost();
        ArrayList<String> resArrayList = new ArrayList<>();
        resArrayList.add(NetUrls.baseHost);
        resArrayList.add("m.shop.example");
        resArrayList.add("www.shop.example");
        // A blank host, or a host outside the three listed, is rejected before the path is
        // checked.
        if(!StringUtils.isNotBlank(host) || !resArrayList.contains(host) ){
            return false;
        }

        boolean matched = false;

        Iterator<String> iterator = TabIndexRegistry.tabKeys.iterator();
        while (iterator.hasNext()) {
            String nativePath = "/native/" + iterator.next();
            if (nativePath.equals(path)) {
                matched = true;
                break;
            }
        }
        // A blank path or "/" also passes, so a bare host URL matches even though no tab key
        // appears in it.
        if ((!StringUtils.isBlank(path) && !"/".equals(path)) && !matched) {
            return false;
        }else {
            return true;
        }
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        Intent intentMain = new Intent(context, MainActivity.class);
        // For /native/<key>, the last segment is the key itself; for a root path, no segment
        // exists to give a key.
        String key = uri.getLastPathSegment();
        intentMain.putExtra("intent.select.tab", TabIndexRegistry.getTabIndex(key));
        return intentMain;
    }
}
