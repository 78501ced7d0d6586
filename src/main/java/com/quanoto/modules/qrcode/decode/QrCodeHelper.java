/*
 * Decides whether a scanned URL's host is on an allow list and shows the scanner's notification
 * dialogs. The list is read from a JSON string preference. It falls back to a bundled string array
 * when the preference is missing or empty, or parses to an empty list. isAllowedUrl matches hosts
 * by dot-prefixed suffix. showExternalLinkDialog attaches a ResultConfirmListener, so confirming
 * opens the URL and finishes the activity.
 */
package com.quanoto.modules.qrcode.decode;

import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.ConfirmDialog;
import com.quanoto.modules.dialog.DialogFactory;

import app.collection.CollectionUtils;
import app.json2.JsonParser;
import app.util.PreferenceUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class QrCodeHelper {

    public List<String> whiteList;

    public QrCodeHelper() {
        if (CollectionUtils.isEmpty(whiteList)){
            String stringOrDefault = PreferenceUtils.getStringOrDefault("white_list_for_QR_scanner", null);
            if (!TextUtils.isEmpty(stringOrDefault)) {
                whiteList = JsonParser.parseList(stringOrDefault, String.class);
            }
            if (CollectionUtils.isEmpty(whiteList)) {
                whiteList = Arrays.asList(HTApplication.getInstance().getResources().getStringArray(R.array.qr_code_white_list));
            }
        }
    }

    public final boolean isAllowedUrl(String url) {
        // An empty list, for example from an empty bundled array, allows every URL.
        if (CollectionUtils.isEmpty(whiteList)) {
            return true;
        }

        try {
            // Text that is not a URL with a known protocol throws MalformedURLException and is
            // rejected.
            URL url2 = new URL(url);
            String host = url2.getHost().toLowerCase(Locale.ROOT);
            // The leading dot makes a host equal to a listed domain match, while preventing
            // partial-label matches. For domain example.com, shop.example.com becomes
            // .shop.example.com and matches, but notexample.com becomes .notexample.com and does
            // not.
            if (!host.startsWith(".")) {
                host = "." + host;
            }

            for (String domain : whiteList) {
                if (isHostInDomain(host, domain)) {
                    return true;
                }
            }
            // Hosts under .shop.example are accepted even when no list entry covers them.
            return host.endsWith(".shop.example");
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static boolean isHostInDomain(String host, String domain) {
        // Empty list entries match nothing rather than turning into a bare "." suffix.
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String suffix = domain.toLowerCase(Locale.ROOT);
        if (!suffix.startsWith(".")) {
            suffix = "." + suffix;
        }
        return host.endsWith(suffix);
    }

    public final void showErrorDialog(BaseActivity baseActivity, int stringRes) {
        String string = baseActivity.getString(R.string.qr_code_notification);
        String string2 = baseActivity.getString(stringRes);
        String string3 = baseActivity.getString(R.string.close);
        // One-button notice with no confirm listener, made non-cancelable; stringRes supplies the
        // message.
        ConfirmDialog createOneButton = DialogFactory.getInstance().createOneButton(baseActivity, string, string2, null, "", string3);
        createOneButton.setConfirmListener(null);
        createOneButton.setCancelable(false);
        createOneButton.show();
    }

    public final void showUnreadableDialog(BaseActivity baseActivity, CommonDialog.ClickListener defaultListener) {
        String string = baseActivity.getString(R.string.qr_code_notification);
        String string2 = baseActivity.getString(R.string.qr_code_could_not_read_qr_code_from_scanner);
        String string3 = baseActivity.getString(R.string.close);
        ConfirmDialog createOneButton = DialogFactory.getInstance().createOneButton(baseActivity, string, string2, null, "", string3);
        // Same layout as the error dialog, but the button press is passed to defaultListener.
        createOneButton.setConfirmListener(defaultListener);
        createOneButton.setCancelable(false);
        createOneButton.show();
    }

    public final void showExternalLinkDialog(BaseActivity baseActivity, String url, CommonDialog.ClickListener defaultListener) {
        String string = baseActivity.getString(R.string.qr_code_notification);
        String string2 = baseActivity.getString(R.string.qr_code_link_not_from_yiupin);
        String string3 = baseActivity.getString(R.string.qr_code_negative_button_cancel);
        String string4 = baseActivity.getString(R.string.qr_code_positive_button_confirm);
        // Cancel goes to defaultListener and confirm opens the URL; this dialog is left
        // cancelable.
        ConfirmDialog createTwoButton = DialogFactory.getInstance().createTwoButton(baseActivity, string, string2, string3, string4);
        createTwoButton.setCancelListener(defaultListener);
        createTwoButton.setConfirmListener(new ResultConfirmListener(baseActivity, url));
        createTwoButton.show();
    }

}
