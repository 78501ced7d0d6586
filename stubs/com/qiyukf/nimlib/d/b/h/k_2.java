// Stand-in for a message-service helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.d.b.h.k_2,
// machine-renamed; the maker's SDK, never fetched). Its steps are the transforms that the app's shared
// callback classes forward to: they turn a property packet into its fields, collect packets, and mark a
// read receipt with its session. No chat server runs here.
package com.qiyukf.nimlib.d.b.h;

import com.qiyukf.nimlib.push.packet.b.c_2;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo;

import java.util.ArrayList;

public final class k_2 {
    private k_2() {
    }

    /** The packet's fields, or null for no packet. */
    public static Object d(c_2 packet) {
        return packet == null ? null : packet.a();
    }

    /** Adds the packet to the list and gives the list back. */
    @SuppressWarnings("unchecked")
    public static Object c(ArrayList list, c_2 packet) {
        list.add(packet);
        return list;
    }

    /** The receipt, marked with the session it belongs to. */
    public static Object b(String sessionId, SessionTypeEnum sessionType, SessionAckInfo info) {
        if (info != null) {
            info.sessionId = sessionId;
            info.sessionType = sessionType;
        }
        return info;
    }
}
