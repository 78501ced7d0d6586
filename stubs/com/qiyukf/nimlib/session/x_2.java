// Stand-in for a session helper of the Qiyu customer-service SDK (com.qiyukf.nimlib.session.x_2,
// machine-renamed; the maker's SDK, never fetched). Step a, forwarded to by the app's shared callback
// classes, reads a property packet into its fields.
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.push.packet.b.c_2;

public final class x_2 {
    private x_2() {
    }

    public static Object a(c_2 packet) {
        return packet == null ? null : packet.a();
    }
}
