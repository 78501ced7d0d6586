/*
 * Maps the /youpin-message-key path to a generic single-fragment host activity showing the message
 * center. The fragment is identified only by its class name, which is read from an instance
 * supplied by the message center service. The tab's label string is passed as the fragment tag.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.SingleFragmentActivity;
import com.allania.star.facade.messagecenter.MessageCenterView;

import app.links.UrlHandler;
import service.ServiceRouter;

public final class MessageCenterRouteHandler implements UrlHandler {

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        // A fragment is fetched only to learn its class name; the host activity receives the name,
        // not this instance.
        String name = ServiceRouter.getService(MessageCenterView.class).getFragment().getClass().getName();
        String tag = context.getString(R.string.tab_message_label);
        Intent intent2 = new Intent(context, SingleFragmentActivity.class);
        intent2.putExtra("fragment_name", name);
        intent2.putExtra("fragment_tag", tag);
        Bundle bundle = null;
        // A null argument bundle is passed explicitly, so the fragment receives no arguments.
        intent2.putExtra("fragment_argu", bundle);
        intent2.putExtra("activity_limit", 0);
        intent2.putExtra("theme", -1);
        return intent2;
    }

    @Override
    public final boolean matches(Uri uri) {
        return TextUtils.equals(uri.getPath(), "/youpin-message-key");
    }
}
