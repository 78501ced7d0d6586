/*
 * Handles the page's "shareAppTopBtn" call. It hides the title action text and shows or hides the
 * share button according to "isShow", then replies with an empty object. The flag is also stored
 * on the share button as a tag under R.id.share_option_icon.
 */
package com.allania.star.sdk.jsbridge.event;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

public class ShareQuanotoAppTopBtn implements JsObserver {
    private TextView mTitleFunction;
    private ImageView mShareButton;

    public ShareQuanotoAppTopBtn(TextView actionTv, ImageView shareBtn) {
        mTitleFunction = actionTv;
        mShareButton = shareBtn;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        mTitleFunction.setVisibility(View.GONE);
        // A missing "isShow" reads as false, which hides the button. INVISIBLE keeps the button's
        // space in the layout, unlike GONE.
        mShareButton.setTag(R.id.share_option_icon,param.getBooleanValue("isShow"));
        mShareButton.setVisibility(param.getBooleanValue("isShow") ? View.VISIBLE : View.INVISIBLE);
        listener.onCallback(context, callback, new JSONObject());
    }

    @Override
    public String getJsMethod() {
        return "shareAppTopBtn";
    }
}
