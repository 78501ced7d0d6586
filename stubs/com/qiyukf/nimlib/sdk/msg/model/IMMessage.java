// Stand-in for the Qiyu customer-service SDK's IMMessage (the maker's SDK, never fetched): one chat message.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgDirectionEnum getDirect();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();
}
