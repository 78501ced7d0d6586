/*
 * Sends any path starting with /activity/spring.html to the main screen's first tab.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.modules.main.controller.MainActivity;

import app.links.UrlHandler;

public final class SpringActivityRouteHandler implements UrlHandler {
    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.putExtra("intent.select.tab", 0);
        return intentMain;
    }

    @Override
    public final boolean matches(Uri uri) {
        // This is a prefix match, so longer paths that begin with this file name also match.
        return uri.getPath() != null && uri.getPath().startsWith("/activity/spring.html");
    }
}
