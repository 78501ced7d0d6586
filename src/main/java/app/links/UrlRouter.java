/*
 * Holds a process-wide list of UrlHandler instances, filled once by the static block when the
 * class is first loaded, plus a helper that pulls out and decodes one query parameter. Handlers
 * sit in the list in registration order; nothing here matches a URI against them.
 */
package app.links;

import android.net.Uri;

import app.dialog.CouponRouteHandler;
import app.dialog.CustomerServiceRouteHandler;
import app.dialog.HomeOrMessageBoxRouteHandler;
import app.dialog.ImagePreviewRouteHandler;
import app.dialog.MessageCenterRouteHandler;
import app.dialog.NativeDialogRouter;
import app.dialog.ProductDetailRouteHandler;
import app.dialog.QrCodeRouter;
import app.dialog.ShopServiceRouteHandler;
import app.dialog.ShopTabRouteHandler;
import app.dialog.SpringActivityRouteHandler;
import app.dialog.TabPageRouteHandler;
import app.util.StringUtils;

import com.quanoto.center.router.parser.KmmPageParser;

import java.net.URLDecoder;
import java.util.ArrayList;

public final class UrlRouter {
    /**
     * Raw public list with no locking; register appends without any null or duplicate check.
     */
    public static final ArrayList handlers = new ArrayList<>();

    static {
        register(new SpringActivityRouteHandler());
        register(new TabPageRouteHandler());
        register(new ProductDetailRouteHandler());
        register(new KmmPageParser());
        register(new ShopTabRouteHandler());
        register(new QrCodeRouter());
        register(new MessageCenterRouteHandler());
        // HomeOrMessageBoxRouteHandler is added twice, with arguments 1 and 0, at different
        // positions in the list.
        register(new HomeOrMessageBoxRouteHandler(1));
        register(new ShopServiceRouteHandler());
        register(new NativeDialogRouter());
        register(new ImagePreviewRouteHandler());
        register(new HomeOrMessageBoxRouteHandler(0));
        register(new CustomerServiceRouteHandler());
        register(new CouponRouteHandler());
    }

    public static void register(UrlHandler handler) {
        handlers.add(handler);
    }

    /**
     * 获取Url的raw参数
     */
    public static String decodeQueryParam(String url, String paramKey) {
        String s = url;
        if(StringUtils.isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                String str = uri.getQueryParameter(paramKey);
                if (StringUtils.isNotBlank(str)) {
                    // getQueryParameter already decodes once, so this is a second pass: a value
                    // written as %2520 becomes %20 and then a space. If the parameter is missing
                    // or blank, or parsing or decoding throws, the whole url is returned
                    // unchanged.
                    s = URLDecoder.decode(str, "UTF-8");
                }
            } catch (Exception e) {
            }
        }
        return s;

    }

}
