// Stand-in for the Qiyu customer-service SDK's OnSessionListChangedListener (the maker's SDK, never fetched): told when conversations change.
package com.qiyukf.unicorn.api.pop;

import java.util.List;

public interface OnSessionListChangedListener {
    void onSessionUpdate(List<Session> sessions);

    void onSessionDelete(String sessionId);
}
