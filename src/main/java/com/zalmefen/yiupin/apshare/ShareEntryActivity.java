/*
 * Receives share results from the Alipay share SDK and reports them. onCreate builds the API
 * client from an app id in manifest meta-data and passes the launching intent to it, and
 * onNewIntent does the same for later intents. The SDK then calls onResp, which maps the error
 * code to a toast text and a success flag, hands both to shareResult and finishes the activity.
 * shareResult shows the toast, broadcasts the outcome with the stored transaction id and logs it
 * to two statistics channels.
 */
package com.zalmefen.yiupin.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import share.ShareUtils;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.star.share.yiupin.R;

import java.util.HashMap;
import java.util.Map;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler{

	// IAPApi作用是第三方app和支付宝通信
    private IAPApi api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		try {
            // If building the client or handling the intent throws, the activity finishes without
            // reporting any share result.
            api = APAPIFactory.createZFBApi(this.getApplicationContext(), UrlUtils.getMetaData(AppContextHolder.sApplication, "com.quanoto.share.alipay.appid"), true);
			api.handleIntent(this.getIntent(), this);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this newer one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		boolean isSuccess = false;
		String errorTip = null;
		// Only 0 counts as success. -2 gets the cancel text, -1 and -3 to -5 get the failure text,
		// and any other code leaves errorTip null, so no toast is shown. For example, -2 shows the
		// cancel toast and reports isSuccess false.
		switch (resp.errCode) {
		case 0:
			errorTip = getString(R.string.share_success);
			isSuccess = true;
			break;
		case -1:
			errorTip = getString(R.string.share_fail);
			break;
		case -2:
			errorTip = getString(R.string.share_user_cancel);
			break;
		case -3:
			errorTip = getString(R.string.share_fail);
			break;
		case -4:
			errorTip = getString(R.string.share_fail);
			break;
		case -5:
			errorTip = getString(R.string.share_fail);
			break;
		default:
			break;
		}
		shareResult(isSuccess, errorTip);
		finish();
	}

	private void shareResult(boolean isSuccess, String errorTip) {
		if (StringUtils.isNotEmpty(errorTip)) {
			ToastUtils.show(errorTip);
		}
		// The transaction id, link and share kind come from preferences; missing entries fall back
		// to an empty string or the default kind.
		String tran = PreferenceUtils.getStringOrDefault("share_transaction", "");
        ShareUtils.sendShareResultBroadcast(this, tran, isSuccess);

        String link = PreferenceUtils.getStringOrDefault("share_link", "");
        String shareKind = PreferenceUtils.getStringOrDefault("share_kind", "普通");
        // Every non-success outcome, failures included, gets the cancel label, followed by the
        // channel suffix.
        String result = (isSuccess ? "分享成功" : "取消分享") + "-支付宝";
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
