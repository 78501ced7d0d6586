// Stand-in for the Qiyu customer-service SDK's MsgDirectionEnum (the maker's SDK, never fetched): a message constant.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum { Out, In }
