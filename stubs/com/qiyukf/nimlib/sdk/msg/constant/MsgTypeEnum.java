// Stand-in for the Qiyu customer-service SDK's MsgTypeEnum (the maker's SDK, never fetched): a message constant.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgTypeEnum { undef, text, image, audio, video, location, file, notification, tip, custom }
