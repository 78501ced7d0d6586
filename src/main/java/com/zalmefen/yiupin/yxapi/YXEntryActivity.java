/*
 * Entry activity that the Yixin SDK launches with share responses. It shares the API instance held
 * by the ShareChannelManager singleton. Responses of type 1 are reported through a toast, a result
 * broadcast and statistics events, and the activity finishes after every response.
 */
package com.zalmefen.yiupin.yxapi;

import app.util.PreferenceUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.share.core.channel.ShareChannelManager;
import share.ShareUtils;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.star.share.yiupin.R;

import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.a_2;
import im.yixin.sdk.api.b;
import im.yixin.sdk.api.d;

import java.util.HashMap;
import java.util.Map;

public class YXEntryActivity extends BaseYXEntryActivity {

    @Override
    protected d getIYXAPI() {
        // Returns the instance the channel manager already holds instead of building a new one.
        return ShareChannelManager.Singleton.getInstance().api;
    }

    @Override
    public void onReq(a_2 req) {

    }

    @Override
    public void onResp(b resp) {
        // Responses of any other type skip the report and only close the activity.
        if (resp.getType() == 1) {
            // Starts true and is cleared in every branch except code 0. Unknown codes report false
            // with no toast; for example, -1 shows the failure text and reports failure.
            boolean isSuccess = true;
            String errorTip = null;
            im.yixin.sdk.api.g.b newResp = (im.yixin.sdk.api.g.b) resp;
            switch (newResp.errCode) {
                case 0:
                    errorTip = getString(R.string.share_success);
                    break;
                case -2:
                    errorTip = getString(R.string.share_user_cancel);
                    isSuccess = false;
                    break;
                case -1:
                    errorTip = getString(R.string.share_fail);
                    isSuccess = false;
                    break;
                case -3:
                    errorTip = getString(R.string.share_fail);
                    isSuccess = false;
                    break;
                default:
                    isSuccess = false;
                    break;
            }
            shareResult(isSuccess, errorTip);
        }
        finish();
    }

    private void shareResult(boolean isSuccess, String errorTip) {
        if (StringUtils.isNotEmpty(errorTip)) {
            ToastUtils.show(errorTip);
        }
        // Reports the same way as the Alipay entry's shareResult, differing only in the channel
        // suffix of the result label. Missing preferences fall back to an empty string or the
        // default kind.
        String tran = PreferenceUtils.getStringOrDefault("share_transaction", "");
        ShareUtils.sendShareResultBroadcast(this, tran, isSuccess);

        String link = PreferenceUtils.getStringOrDefault("share_link", "");
        String shareKind = PreferenceUtils.getStringOrDefault("share_kind", "普通");
        String result = (isSuccess ? "分享成功" : "取消分享") + "-易信";
        Map<String, String> eventAtts = new HashMap<String, String>();
        eventAtts.put("分享类型", shareKind);
        StatisticsTracker.trackEvent("分享结果", result, link, eventAtts);

        BaseDotBuilder baseDotBuilder = new BaseDotBuilder();
        baseDotBuilder.attributeMap.put("actionType", "出现");
        baseDotBuilder.attributeMap.put("ID", result);
        baseDotBuilder.attributeMap.put("nextType", shareKind);
        baseDotBuilder.responseDot("shareResult");
    }
}
