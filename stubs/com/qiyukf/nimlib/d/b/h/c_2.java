// Stand-in for an internal message-service class of the Qiyu customer-service SDK
// (com.qiyukf.nimlib.d.b.h.c_2, machine-renamed; the maker's SDK, never fetched). The app never
// creates one; its static step hands the delete-self option back unchanged.
package com.qiyukf.nimlib.d.b.h;

import com.qiyukf.nimlib.sdk.msg.model.MsgDeleteSelfOption;

public class c_2 {

    public static Object b(c_2 service, MsgDeleteSelfOption option) {
        return option;
    }
}
