// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): the title bar of its screens; its back listener is told of a click on it.
package com.netease.epay.verifysdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ActivityTitleBar extends FrameLayout {
    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
