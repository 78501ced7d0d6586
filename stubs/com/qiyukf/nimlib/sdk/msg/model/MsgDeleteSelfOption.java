// Stand-in for the Qiyu customer-service SDK's MsgDeleteSelfOption (the maker's SDK, never fetched): the options of deleting a message on this side only; callers only pass it along.
package com.qiyukf.nimlib.sdk.msg.model;

public class MsgDeleteSelfOption {
}
