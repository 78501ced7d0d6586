/*
 * Opens the page for a tapped Agoo notification. onMessage moves the work onto the UI thread,
 * tries the URL carried in the message body, falls back to the default page, and then finishes the
 * activity.
 */
package com.allania.star.sdk.push.agoo;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

import service.ServiceRouter;

import app.util.StringUtils;

import router.IntentRouter;

import org.json.JSONObject;

/**
 * Agoo 通知消息栏点击后的打开类
 */
public class ThirdNotifyClickedActivity extends BaseNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        runOnUiThread(() -> processNotifyClick(intent));
    }

    private void processNotifyClick(Intent intent){
        // The default page opens when the intent is null, the body is not valid JSON, or its url
        // is blank.
        if(!jumpPushPage(intent)){
            jumpDefaultPage();
        }

        // Runs after either navigation, so this activity only relays and never stays on screen.
        finish();
    }

    /**
     * 跳转至默认界面
     */
    private void jumpDefaultPage(){
        ServiceRouter.getService(IntentRouter.class).openDefaultPage(this);
    }

    /**
     * 跳转至消息内容界面
     *
     * @param intent Alibaba原始intent
     * @return boolean true - 跳转到消息内容界面，false - 未跳转到消息内容界面(消息内容不存在，或有异常等)
     */
    private boolean jumpPushPage(Intent intent){
        if(intent == null){
            return false;
        }

        String messageBody = intent.getStringExtra("body");
        // A null or malformed body throws inside this try and is caught, so the method returns
        // false instead of crashing.
        try{
            JSONObject messageBodyObject = new JSONObject(messageBody);
            String targetUrl = messageBodyObject.optString("url");
            if(StringUtils.isNotBlank(targetUrl)){
                ServiceRouter.getService(IntentRouter.class).openPushPage(this, targetUrl);
                return true;
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
