// Stand-in for the notification helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.l.d_2,
// machine-renamed; the maker's SDK, never fetched). No chat messages arrive here, so it shows
// nothing; step a keeps how its notifications are to be grouped.
package com.qiyukf.nimlib.l;

import com.qiyukf.nimlib.sdk.NotificationFoldStyle;

public class d_2 {
    public NotificationFoldStyle foldStyle = NotificationFoldStyle.ALL;

    public static void a(d_2 helper, NotificationFoldStyle style) {
        helper.foldStyle = style;
    }
}
