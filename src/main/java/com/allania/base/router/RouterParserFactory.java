/*
 * Holds the app-wide, ordered list of route parsers and a helper that unwraps a URL nested in a
 * query parameter. The parsers are registered once in a static block. ParserInterceptor walks
 * sRouterParsers in this order and uses the first one whose match accepts the URI, so the list
 * order sets priority. getRealUrl returns the URL-decoded value of the named query parameter, or
 * the input unchanged.
 */
package com.allania.base.router;

import android.net.Uri;

import com.quanoto.base.util.StringUtils;
import com.quanoto.center.router.parser.BlankPathParser;
import com.quanoto.center.router.parser.CouponActivityParser;
import com.quanoto.center.router.parser.CustomerParser;
import com.quanoto.center.router.parser.DialogRouterParser;
import com.quanoto.center.router.parser.GoodsDetailActivityParser;
import com.quanoto.center.router.parser.ImagePreviewParse;
import com.quanoto.center.router.parser.KmmPageParser;
import com.quanoto.center.router.parser.MainActivityParser;
import com.quanoto.center.router.parser.SpringActivityParser;
import com.quanoto.center.router.parser.MessagePathParser;
import com.quanoto.center.router.parser.QiyuCustomerParser;
import com.quanoto.center.router.parser.QrCodeRouterParser;
import com.quanoto.center.router.parser.ShopPathParser;
import com.allania.star.messagecenter.module.MsgPathParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 路由解析工厂
 */
public class RouterParserFactory {
    public static final List<RouterParser> sRouterParsers = new ArrayList<>();  //路由解析
    static {
        sRouterParsers.add(new SpringActivityParser() );
        sRouterParsers.add(new MainActivityParser());
        sRouterParsers.add(new GoodsDetailActivityParser());
        sRouterParsers.add(new KmmPageParser());
        sRouterParsers.add(new ShopPathParser());
        sRouterParsers.add(new QrCodeRouterParser());
        sRouterParsers.add(new MessagePathParser());
        sRouterParsers.add(new MsgPathParser());
        sRouterParsers.add(new QiyuCustomerParser());
        sRouterParsers.add(new DialogRouterParser());
        sRouterParsers.add(new ImagePreviewParse());
        sRouterParsers.add(new BlankPathParser());
        sRouterParsers.add(new CustomerParser());
        sRouterParsers.add(new CouponActivityParser());
    }

    public static String getRealUrl(String url, String flag) {
        if (StringUtils.isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                String temp = uri.getQueryParameter(flag);
                if (StringUtils.isNotBlank(temp)) {
                    return URLDecoder.decode(temp, "UTF-8");
                }
            } catch (Exception ignored) {
            }
        }

        return url;
    }
}
