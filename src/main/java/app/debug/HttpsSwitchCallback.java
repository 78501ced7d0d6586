/*
 * One callback class serves four roles, each reading target and payload under a different type.
 * These are an HTTPS mode listener for HttpsSwitchItem, a dialog click that answers a Weex
 * JSCallback, a share interceptor for ShareHelper, and a transform over a session ack. The HTTPS
 * path matches the HttpDns one: set the item's mode, rebuild its description, refresh the panel,
 * then publish the mode to HttpsSwitch and preferences. A mismatched pair of fields fails with a
 * ClassCastException at the cast.
 */
package app.debug;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareChannel;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.weex.module.HTModal;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo;
import com.taobao.weex.bridge.JSCallback;
import app.collection.JsonUtils;
import app.share.core.ShareInterceptor;
import app.util.PreferenceUtils;
import app.util2.CommonUtils;
import listener.OnModeChangedListener;
import net.evnodor.HttpsSwitch;
import share.ShareUtils;

public final class HttpsSwitchCallback implements OnModeChangedListener, CommonDialog.ClickListener, ShareInterceptor,
    com.qiyukf.nimlib.r.d_2.a_2 {

  public final Object target;
  public final Object payload;

  public HttpsSwitchCallback(Object target, Object payload) {
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void onModeChanged(int mode) {
    HttpsSwitchItem httpsSwitchItem = (HttpsSwitchItem) target;
    DebugPanelAdapter.DebugPanelCallback callback = (DebugPanelAdapter.DebugPanelCallback) payload;

    httpsSwitchItem.httpsMode = mode;
    // The description is rebuilt after the mode is set, so it reflects the new choice before the
    // panel refreshes.
    httpsSwitchItem.description = httpsSwitchItem.describeHttpsState();
    callback.updateAdapter();

    int httpsDebugMode = httpsSwitchItem.httpsMode;
    HttpsSwitch.getInstance().httpsDebugSwitch = httpsDebugMode;
    PreferenceUtils.putIntWithContext("https_debug_switch", httpsDebugMode);
  }

  @Override
  public void onClick() {
    // The dialog's button answers the Weex page's callback with the button's title.
    JSCallback callback = (JSCallback) target;
    if (callback != null) {
        callback.invoke(payload);
    }
  }

  @Override
  public boolean onIntercept(int channel, ShareMeta.BaseShareData data) {

    ShareHelper sHelper = (ShareHelper) target;
    KulaShareParseData shareData = (KulaShareParseData) payload;

    // The web side is told which channel was tapped, as NTShareChannelClick({"share_channel":
    // target}), but only when a listener exists and the channel maps to a non-empty web target.
    if (sHelper.shareListener != null) {
      String shareTarget = ShareUtils.getWebTargetByChannel(channel);
      if (CommonUtils.isNotEmpty(shareTarget)) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("share_channel", shareTarget);
        String jsonData = jsonObject.toString();

        sHelper.shareListener.onResult("NTShareChannelClick(" + jsonData + ")");
      }
    }

    //原生分享渠道直接分享
    if (ShareChannelBridge.Companion.getInstance().isActionable(channel)) {
      ShareChannelBridge.Companion.getInstance().shareTo(sHelper.context, channel, data, sHelper.rootView);
      // A natively handled channel returns true here and skips the per-channel checks below.
      return true;
    }

    if (!JsonUtils.isEmpty(shareData.getShareChannels())) {
      boolean flag = false;
      int defaultValue = ShareUtils.DEFAULT_VALUE;
      // Only channels 1 through 7 are looked up in the page's channel map; channel 9, for example,
      // skips straight to returning false.
      switch (channel) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
          flag = true;
          break;
        default:
          flag = false;
      }

      if (flag) {
        if (shareData.getShareChannels() != null) {
          String channelStr = ShareUtils.getWebTargetByChannel(channel);
          ShareChannel shareChannel = shareData.getShareChannels().get(channelStr);
          if (shareChannel != null && data != null) {
            // A share type of 1 or more hands off to image preparation and returns its result; a
            // lower type sets the data's style to 0 and falls through to false.
            if (shareChannel.getShareType() >= 1) {
              return sHelper.prepareShareImage(shareData, channel, data, shareChannel.getImageUrl());
            } else {
              data.style = 0;
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public Object transform(Object o) {
    // Target is read as a String, payload as a SessionTypeEnum and the incoming value as a
    // SessionAckInfo.
    return com.qiyukf.nimlib.d.b.h.k_2.b((String) target, (SessionTypeEnum) payload, (SessionAckInfo) o);
  }

}
