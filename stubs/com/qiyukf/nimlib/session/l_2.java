// Stand-in for a session helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.session.l_2,
// machine-renamed; the maker's SDK, never fetched). Step h, forwarded to by the app's shared callback
// classes, tells whether a message belongs to the session given as (session id, session type).
package com.qiyukf.nimlib.session;

import android.util.Pair;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.Objects;

public final class l_2 {
    private l_2() {
    }

    public static Object h(Pair session, IMMessage message) {
        return Objects.equals(session.first, message.getSessionId())
                && Objects.equals(session.second, message.getSessionType());
    }
}
