// Stand-in for a message helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.d.b.i.e_2,
// machine-renamed; the maker's SDK, never fetched). Step e, forwarded to by the app's shared callback
// classes, gives a message's content.
package com.qiyukf.nimlib.d.b.i;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class e_2 {
    private e_2() {
    }

    public static Object e(IMMessage message) {
        return message.getContent();
    }
}
