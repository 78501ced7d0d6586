// Stand-in for the Qiyu customer-service SDK's OnMessageItemClickListener (the maker's SDK, never fetched): told of link clicks in messages.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
