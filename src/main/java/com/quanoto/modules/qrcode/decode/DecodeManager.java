/*
 * Decides whether a scanned QR link may be opened, and shows the dialogs used around QR scanning.
 * The constructor loads a host whitelist, first from the "white_list_for_QR_scanner" app config as
 * a JSON string array and otherwise from the R.array.o resource. isLinkFromQuanoto then checks a
 * URL's host against that list. The dialog methods do not use the whitelist and only need a live
 * BaseActivity.
 */
package com.quanoto.modules.qrcode.decode;

import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoBaseDialog;
import com.quanoto.modules.dialog.QuanotoCommonDialog;
import com.allania.base.dialog.KulaDialogFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DecodeManager {

    /**
     * 允许扫描的URL域名白名单
     */
    public List<String> mWhiteListPatterns;

    public DecodeManager() {
        // 首先从配置中读取
        if (UrlUtils.isEmpty(mWhiteListPatterns)) {
            String rewriteConfig = AppHelper.getString("white_list_for_QR_scanner", null);
            if (!TextUtils.isEmpty(rewriteConfig)) {
                // A config string that is not empty replaces the list; if UrlUtils.isEmpty still
                // reports it empty, the resource array below is used.
                mWhiteListPatterns = JSON.parseArray(rewriteConfig, String.class);
            }

            // 如果还为空就使用资源文件中的配置
            if (UrlUtils.isEmpty(mWhiteListPatterns)) {
                // Arrays.asList returns a fixed-size list backed by the resource array, so adding
                // to or removing from mWhiteListPatterns later throws
                // UnsupportedOperationException.
                mWhiteListPatterns = Arrays.asList(HTApplication.getInstance().getResources().getStringArray(R
                        .array.o));
            }
        }
    }

    public boolean isLinkFromQuanoto(String link) {
        // 如果没有配置，就默认都是有效的
        if (UrlUtils.isEmpty(mWhiteListPatterns)) {
            return true;
        }
        URL url;
        try {
            url = new URL(link);
            String hostname = url.getHost().toLowerCase(Locale.ROOT);
            // Both host and pattern get a leading dot, so only whole labels match: host
            // "m.foo.com" becomes ".m.foo.com" and ends with ".foo.com" for pattern "foo.com" or
            // "FOO.com", while "notfoo.com" becomes ".notfoo.com" and does not match.
            if (!hostname.startsWith(".")) {
                hostname = "." + hostname;
            }
            for (String pattern : mWhiteListPatterns) {
                if (TextUtils.isEmpty(pattern)) {
                    continue;
                }
                String suffix = (pattern.startsWith(".") ? pattern : "." + pattern).toLowerCase(Locale.ROOT);
                if (hostname.endsWith(suffix)) {
                    return true;
                }
            }
            // 白名单均不匹配时，退回到默认域名判断
            return hostname.endsWith(".shop.example");
        } catch (MalformedURLException e) {
            // When a whitelist exists, a link that cannot be parsed as a URL is rejected.
            return false;
        }
    }

    /**
     * 展示非白名单链接的弹框
     */
    public void showLinkNotFromQuanotoDialog(
            final BaseActivity activity,
            final String url,
            final QuanotoBaseDialog.OnButtonClick listener) {
        final QuanotoCommonDialog commonDialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsDialog(
                activity,
                activity.getString(R.string.mp),
                activity.getString(R.string.mn),
                activity.getString(R.string.mo),
                activity.getString(R.string.mr)
        );
        commonDialog.setOnLeftButtonClickListener(listener);
        commonDialog.setOnRightButtonClickListener(() -> {
            new ActivityRouterInternal(activity).url(url).start(null);
            // -1 is Activity.RESULT_OK; the result is set before finish() so that it reaches the
            // activity that started this one.
            activity.setResult(-1);
            activity.finish();
        });
        commonDialog.show();
    }

    /**
     * 展示没有识别到二维码(来自扫描仪或者第三方应用)
     */
    public void showCouldNotReadQrCodeFromScanner(BaseActivity activity, QuanotoBaseDialog.OnButtonClick listener) {
        final QuanotoCommonDialog commonDialog = KulaDialogFactory.Companion.createOneButtonDialog(
                activity,
                activity.getString(R.string.mp),
                activity.getString(R.string.mm),
                activity.getString(R.string.fa),
                listener
        );
        // Not cancelable, so back press or an outside touch does not close it; the user has to
        // press its single button.
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * 展示没有识别到二维码(来自自己应用内部的相册)
     */
    public void showCouldNotReadQrCodeFromPicture(BaseActivity activity, int msgId) {
        // msgId must be a string resource id, or getString throws Resources.NotFoundException; no
        // listener is passed for the button.
        final QuanotoCommonDialog commonDialog = KulaDialogFactory.Companion.createOneButtonDialog(
                activity,
                activity.getString(R.string.mp),
                activity.getString(msgId),
                activity.getString(R.string.fa),
                null
        );
        commonDialog.setCancelable(false);
        commonDialog.show();
    }
}
