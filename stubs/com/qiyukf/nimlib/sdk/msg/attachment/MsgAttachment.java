// Stand-in for the Qiyu customer-service SDK's MsgAttachment (the maker's SDK, never fetched): the attachment of a message, as JSON.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
