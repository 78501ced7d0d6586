// Stand-in for the Qiyu customer-service SDK's SessionAckInfo (the maker's SDK, never fetched): the read receipt of a session.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionAckInfo {
    public String sessionId;
    public SessionTypeEnum sessionType;

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
