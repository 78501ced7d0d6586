// Stand-in for the Qiyu customer-service SDK's MsgDeleteSelfOption (the maker's SDK, never fetched): the options of deleting a message on this side only, read from a property packet; callers only pass it along.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.push.packet.b.c_2;

public class MsgDeleteSelfOption {
    public final c_2 packet;

    public MsgDeleteSelfOption() {
        this(null);
    }

    public MsgDeleteSelfOption(c_2 packet) {
        this.packet = packet;
    }
}
