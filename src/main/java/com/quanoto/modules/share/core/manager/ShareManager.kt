/*
 * Routes a share request for the held shareMeta. If ShareChannelBridge reports the flag
 * actionable, the bridge handles it; otherwise flags 1 and 2 go to the WeixinShare channel through
 * shareByChannel. shareByChannel builds the detail data, saves the link and transaction to
 * preferences, checks the network and the Weixin install, then shares. After a hand-off,
 * trackShareDot may report a statistics URL. shareMeta must be set on the lazily created singleton
 * before share is called, or share returns without sharing.
 */
package com.quanoto.modules.share.core.manager

import android.app.Activity
import android.content.Context
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.channel.ShareTarget
import com.quanoto.modules.share.core.channel.WeixinShare
import com.quanoto.modules.share.core.model.ShareMeta
import com.quanoto.modules.share.core.log.ShareStatisticsHelper
import com.quanoto.modules.share.core.utils.ShareUtils
import app.util.ActivityStack
import app.util.NetworkUtils
import app.util.PreferenceUtils
import app.util.ToastUtils
import java.lang.ref.SoftReference

class ShareManager {
  
  /**
   * Read by share and trackShareDot; while null, share returns at once.
   */
  var shareMeta: ShareMeta? = null
  
  /**
   * Private, so the companion's instance is the only way to get a ShareManager.
   */
  private constructor() {}
  
  fun share(context: Context, flag: Int, trackDot: Boolean) {
    if (shareMeta == null) {
      // only resolves the bridge instance
      ShareChannelBridge.instance
      return
    }
    // The bridge gets first choice, and when it accepts the flag the Weixin path below is skipped.
    if (ShareChannelBridge.instance.isActionable(flag)) {
      ShareChannelBridge.instance.shareTo(context, flag,
          ShareUtils.getShareDetailData(flag, shareMeta))
      trackShareDot(trackDot)
      return
    }
    // Flag 2 shares with isCircle true and flag 1 with false; any other flag shares nothing here.
    when(flag) {
      2 -> shareByChannel(WeixinShare.instance, context, shareMeta!!, 2, true, trackDot)
      1 -> shareByChannel(WeixinShare.instance, context, shareMeta!!, 1, false, trackDot)
    }
    if (context is Activity) {
      SoftReference(context)
    }
  }
  
  /**
   * channel is cast to WeixinShare below, so any other ShareTarget throws ClassCastException.
   */
  fun shareByChannel(channel: ShareTarget, context: Context?, meta: ShareMeta, id: Int, isCircle: Boolean, trackDot: Boolean) {
    if (context is Activity) {
      val detachSafe: Boolean = ActivityStack.isActivityAlive(context)
      // An activity that ActivityStack reports as not alive ends the call before any data is built
      // or saved.
      if (!detachSafe) {
        // only resolves the bridge instance
        ShareChannelBridge.instance
        return
      }
    }
    val shareData = ShareUtils.getShareDetailData(id, meta)
    if (shareData == null) {
      // only resolves the bridge instance
      ShareChannelBridge.instance
      return
    }
    val url = shareData.linkUrl
    val transaction = meta.transaction

    // Written before the network check, so these values are stored even when the device is
    // offline.
    PreferenceUtils.putStringWithContext("share_link", url)
    PreferenceUtils.putStringWithContext("share_transaction", transaction)

    val connected: Boolean = NetworkUtils.isNetworkConnected()
    // Offline, only a toast is shown and nothing is shared.
    if (!connected) {
      ToastUtils.showToast("啊哦，网络不太顺畅哦~", 0)
    }
    if (connected) {
      val weixinShare = channel as WeixinShare
      if (weixinShare.checkWeixinInstalled(meta)) {
        weixinShare.share(context ?: return, meta, isCircle)
        trackShareDot(trackDot)
      }
    }
  }

  fun trackShareDot(trackDot: Boolean) {
    if (!trackDot) {
      return
    }
    // Always uses id 0, whatever flag was passed to share.
    val shareData: ShareMeta.BaseShareData? = ShareUtils.getShareDetailData(0, shareMeta)
    if (shareData == null) {
      return
    }
    ShareStatisticsHelper.getStatisticsItem(0)
    // dotUrl wins unless null or blank; for example, a blank dotUrl falls back to linkUrl.
    val param = if (!shareData.dotUrl.isNullOrBlank()) shareData.dotUrl else shareData.linkUrl
    ShareStatisticsHelper.getStatisticsUrl(0, param)
    // only resolves the bridge instance
    ShareChannelBridge.instance
  }

  companion object {
    /**
     * Created on first access; Kotlin's lazy synchronizes this by default.
     */
    val instance: ShareManager by lazy { ShareManager() }
  }
}
