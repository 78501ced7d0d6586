// Stand-in for a message-list helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.l.j_2,
// machine-renamed; the maker's SDK, never fetched). Its step b, forwarded to by the app's shared
// callback classes, collects a message into the given list.
package com.qiyukf.nimlib.l;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class j_2 {
    private j_2() {
    }

    @SuppressWarnings("unchecked")
    public static Object b(List list, IMMessage message) {
        list.add(message);
        return list;
    }
}
