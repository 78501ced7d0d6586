/*
 * Opens AutoLogSettingsActivity when the floating ball is clicked, starting it from the activity
 * AppStateManager reports as in the foreground.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.aes.autolog.AppStateManager;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

/**
 * 悬浮小球点击事件
 */
public class AesFloatViewClickListener implements View.OnClickListener{


    public AesFloatViewClickListener(final AesFloatView iceFloatView) {

    }

    @Override
    public void onClick(View v) {
        Activity foregroundActivity = AppStateManager.getInstance().getForegroundActivity();
        // With no foreground activity there is nothing to start from, so the click is ignored.
        if (foregroundActivity == null) {
            return;
        }
        Intent intent = new Intent(foregroundActivity, AutoLogSettingsActivity.class);
        foregroundActivity.startActivity(intent);

    }
}
