// Stand-in for the Qiyu customer-service SDK's property packet (com.qiyukf.nimlib.push.packet.b.c_2,
// machine-renamed; the maker's SDK, never fetched): the numbered text fields of one packet. No chat
// server sends packets here; the app only hands them on.
package com.qiyukf.nimlib.push.packet.b;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<Integer, String> fields = new HashMap<>();

    public void a(int tag, String value) {
        fields.put(tag, value);
    }

    public String c(int tag) {
        return fields.get(tag);
    }

    public Map<Integer, String> a() {
        return fields;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
