// Stand-in for the Qiyu customer-service SDK's MsgService (the maker's SDK, never fetched): message settings of the chat service.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
