/*
 * Decides which URLs are coupon links and, when no user is logged in, sends them to a login screen
 * or to the main screen instead. matches filters by path alone. buildIntent then checks the login
 * state through the account service looked up from ServiceRouter. The class also serves as the
 * result callback for the login screen it starts.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.center.router.utils.EmptyIntent;
import com.quanoto.modules.boot.init.OuterStartAppActivity;
import com.quanoto.modules.main.controller.MainActivity;

import java.util.List;

import app.account.AccountService;
import app.activity.ActivityResultCallback;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.links.UrlHandler;
import service.ServiceRouter;

public final class CouponRouteHandler implements UrlHandler, ActivityResultCallback {
    @Override
    public final boolean matches(Uri uri) {
        String path = uri.getPath();
        List<String> segments = uri.getPathSegments();
        // A null segment list counts as zero segments, so such a URI can only match through the
        // /coupon.html prefix.
        int size = segments == null ? 0 : segments.size();
        // Matches any path starting with /coupon.html, or /user/coupon/<x> (three segments), for
        // example /user/coupon/123.
        return path != null && (path.startsWith("/coupon.html") || (path.startsWith("/user/coupon/") && size == 3));
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, Intent intent) {
        // A logged-in user gets null here; the redirects below apply only to logged-out users.
        if (!ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            // When called from OuterStartAppActivity, the main screen is returned instead of
            // starting the login flow.
            if (context instanceof OuterStartAppActivity) {
                return new Intent(context, MainActivity.class);
            }
            final RouterRequestBuilder builder = new AppRouter(context).routeNative("/native/youpin-login\\.html");
            // OR-ing keeps any flags the builder already had and adds CLEAR_TOP.
            builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | builder.flags;
            // The login screen is started for result with request code 145, and this handler
            // receives the callback.
            builder.startForResult(145, this);
            // The shared EmptyIntent, not null, is returned after the login screen has been
            // started here.
            return EmptyIntent.INSTANCE;
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
