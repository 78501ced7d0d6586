// Stand-in for the Qiyu SDK's packet reader (shrunk name d; the maker's SDK, never fetched): a reads a packet's bytes as text.
package com.qiyukf.nimlib.push.packet.c;

import java.nio.charset.StandardCharsets;

public final class d {
    public static Object a(f packet) {
        return new String(packet.data, StandardCharsets.UTF_8);
    }
}
