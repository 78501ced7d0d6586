// Stand-in for the Qiyu customer-service SDK's OnBotEventListener (the maker's SDK, never fetched): told of clicks in robot answers.
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}
