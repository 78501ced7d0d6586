// Stand-in for the Qiyu customer-service SDK's MsgTypeEnum (the maker's SDK, never fetched): a message constant; its value is its place in this list.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, notification, tip, custom;

    public int getValue() {
        return ordinal();
    }
}
