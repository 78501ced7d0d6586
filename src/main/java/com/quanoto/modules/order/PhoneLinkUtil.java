package com.quanoto.modules.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Makes the phone numbers in a notice text tappable. The map holds each phone number with the
 * index where it starts in the text; where that index is missing or wrong, the number's first
 * occurrence is linked.
 */
public final class PhoneLinkUtil {
    private PhoneLinkUtil() {
    }

    /**
     * Links the phones of posMap in textView's text. A tap runs listener when one is given,
     * otherwise it opens the dialer with the number.
     */
    public static void linkPhones(final Context context, TextView textView, Map<String, String> posMap,
                                  final View.OnClickListener listener) {
        CharSequence text = textView.getText();
        if (context == null || TextUtils.isEmpty(text) || posMap == null || posMap.isEmpty()) {
            return;
        }
        String content = text.toString();
        SpannableString spannable = new SpannableString(text);
        boolean linked = false;
        for (Map.Entry<String, String> entry : posMap.entrySet()) {
            final String phone = entry.getKey();
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            int start = -1;
            try {
                start = Integer.parseInt(entry.getValue().trim());
            } catch (Exception ignored) {
            }
            if (start < 0 || !content.startsWith(phone, start)) {
                start = content.indexOf(phone);
            }
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }, start, start + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linked = true;
        }
        if (linked) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
