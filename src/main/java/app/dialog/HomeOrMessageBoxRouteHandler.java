/*
 * One handler class does two jobs, picked by the constructor argument. Kind 0 handles home-page
 * URLs and opens the main screen on tab 0. Any other kind handles message-box-detail URLs and
 * opens the message detail list, passing the box type and name taken from the query.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanoto.modules.main.controller.MainActivity;
import com.allania.star.messagecenter.module.detail.ui.MsgDetailListActivity;

import app.links.UrlHandler;
import app.track.DefaultTrackHandler;
import app.util.StringUtils;
import app.util.UrlUtils;

public final class HomeOrMessageBoxRouteHandler implements UrlHandler {
    /**
     * Fixed at construction; 0 selects the home behaviour and every other value selects the
     * message-box behaviour, in both matches and buildIntent.
     */
    private final int kind;

    public HomeOrMessageBoxRouteHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean matches(Uri uri) {
        switch (kind) {
            case 0:
                String path = uri.getPath();
                // A blank path or a bare "/" counts as the home page; any other path does not
                // match.
                return StringUtils.isBlank(path) || TextUtils.equals(path, "/");
            default:
                // The target endpoint is built at call time from DefaultTrackHandler.domain, so
                // the comparison follows that field's current value.
                return UrlUtils.isSameEndpoint(String.valueOf(uri), (new StringBuilder()).append("http://www.").append(DefaultTrackHandler.domain).append("/native/message/box-detail").toString());
        }
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        Intent retIntent = null;
        switch (kind) {
            case 0:
                retIntent = new Intent(context, MainActivity.class);
                retIntent.putExtra("intent.select.tab", 0);
                break;
            default:
                String boxType = uri.getQueryParameter("boxType");
                String boxName = uri.getQueryParameter("boxName");
                // Missing parameters become empty strings, so both extras are always present and
                // never null.
                if (boxType == null) {
                    boxType = "";
                }
                if (boxName == null) {
                    boxName = "";
                }
                retIntent = new Intent(context, MsgDetailListActivity.class);
                retIntent.putExtra("boxType", boxType);
                retIntent.putExtra("boxName", boxName);
        }
        return retIntent;
    }
}
