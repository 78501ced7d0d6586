/*
 * Records two push-message events: delivery and click. Both paths fill the inherited dot builder
 * through buildCommon with the message id, display type and vendor label before emitting. Delivery
 * also builds a second payload with device, app, time and account fields and sends it through
 * AlarmReporter to the collect endpoint, so one arrival produces two reports.
 */
package com.allania.star.biz.push.dot;

import android.text.TextUtils;

import com.quanoto.app.AppInfo;
import com.quanoto.base.app.ServerTimeHolder;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import app.util.DeviceUtils;
import com.quanoto.base.util.json.JsonParser;
import com.quanoto.modules.brick.DeviceIdHelper;
import com.quanoto.modules.statistics.BaseDotBuilderExt;
import com.allania.base.alarm.AlarmReporter;
import com.allania.star.sdk.push.PushManager;

import java.util.HashMap;
import java.util.Map;

public class PushDotHelper extends BaseDotBuilderExt {
    private static final long serialVersionUID = 6535786081396193235L;

    public void pushArrivedDot(String msgId, int showType) {
        buildActionType("push送达");
        buildCommon(msgId, showType);
        asynResponseDot("push", null);

        //厂商缩写
        int status = PushManager.getPushVendor();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("msgId", msgId);// 消息唯一识别 id
        paramsMap.put("status", status);//厂商缩写
        paramsMap.put("pushtype", showType);
        Map<String, Object> dotMap = new HashMap<>();
        dotMap.put("deviceUdid", DeviceIdHelper.getDeviceUdid());
        dotMap.put("clientType", "android");
        dotMap.put("deviceOsVersion", DeviceUtils.getOsVersion());
        dotMap.put("appVersion", AppInfo.getVersionName());
        // The timestamp is the local clock plus the server offset, sent as a decimal string; for
        // example, local 5000 with offset -200 gives "4800".
        dotMap.put("time", String.valueOf(ServerTimeHolder.getInstance().serverTimeOffset + System.currentTimeMillis()));
        KulaAccountService loginService = ServiceManager.getService(KulaAccountService.class);
        String emailAccount = loginService.getUserEmail();
        // accountId is the email only when the user is logged in and the email is non-empty;
        // otherwise the key still appears with an empty string.
        if (loginService.isLogin() && !TextUtils.isEmpty(emailAccount)) {
            dotMap.put("accountId", emailAccount);
        } else {
            dotMap.put("accountId", "");
        }
        // The params map becomes a JSON string nested as a value, and dotMap is then serialized
        // again under "message", so a receiver has to decode the payload twice to reach msgId.
        dotMap.put("parameter", JsonParser.toJSONString(paramsMap));

        dotMap.put("type", "pushreceive");
        dotMap.put("action", "click");

        Map<String, String> reportDotMap = new HashMap<>();
        reportDotMap.put("message", JsonParser.toJSONString(dotMap));
        reportDotMap.put("type", "pushreceive");
        AlarmReporter.report(reportDotMap, "/api/collect");
    }

    public void pushClickedDot(String msgId, int showType) {
        buildActionType("push点击");
        buildCommon(msgId, showType);
        clickDot("push", null);
    }

    /**
     * Sets the id to the message id and the position to the show type as text; for example,
     * showType 2 gives position "2".
     */
    private void buildCommon(String msgId, int showType) {
        buildId(msgId);
        buildPosition(String.valueOf(showType));
        // Only vendor codes 1 and 2 get a label; for any other code buildStatus is not called.
        switch (PushManager.getPushVendor()) {
            case 1:
                buildStatus("华为");
                break;
            case 2:
                buildStatus("小米");
                break;
            default:
                break;
        }
    }
}
