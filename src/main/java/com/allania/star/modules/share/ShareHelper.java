/*
 * Turns a share request from a web page into a native share sheet and reports the outcome back to
 * the page. showShareDialog parses the page's JSON with parseShareData, records the callback id
 * and callback, builds a ShareMeta with channel options and per-target details, and opens the
 * sheet by route for a result handled by ShareActivityResultListener. registerShareReceiver
 * listens for the result broadcast and answers the stored callback once. prepareShareImage runs a
 * separate image share through ShareImageHandler and ShareLoadCallback, which use shareHandler and
 * shareDone to share once, either when the image is ready or when a timeout passes.
 */
package com.allania.star.modules.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.net.DownloadTask;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.model.ShareChannel;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;

import app.collection.JsonUtils;
import app.crop.task.AppRouter;
import app.debug.HttpsSwitchCallback;
import app.lorbeto.CommonUtils;
import app.image3.ImageLoader;
import app.json2.JsonParser;
import app.share.AppContextHolder;
import app.share.KulaShareUtils;
import app.util.ActivityStack;
import app.util.StringUtils;

import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.jsbridge.listener.JsCallback;

import web.ShareWebHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sheet.SheetConfig;

import share.ShareUtils;

/**
 * 解析网页传入的分享数据并弹出分享面板
 */
public final class ShareHelper implements ShareWebHelper {
    public Context context;
    public ShareWebHelper.Listener shareListener;
    public JsBiz bizInfo;
    /**
     * Reported as ShareMeta.source through getSourceFlag: true becomes 1 and false becomes 0.
     */
    public boolean sourceFlag = false;
    /**
     * Id and callback of the pending web request; showShareDialog sets them and the result
     * receiver reads them, clearing the callback after one answer.
     */
    public int shareCallbackId;
    public JsCallback shareResultCallback;
    /**
     * True once ShareImageHandler has begun the image share, and ShareLoadCallback skips its early
     * trigger while it is set; only showShareDialog clears it.
     */
    public boolean shareDone = false;
    public BroadcastReceiver shareResultReceiver;
    /**
     * Handler of the latest prepareShareImage call; ShareLoadCallback cancels its pending message
     * and posts a new one.
     */
    public ShareImageHandler shareHandler;
    public View rootView;

    public ShareHelper(View rootView, JsBiz bizInfo, ShareWebHelper.Listener listener) {
        this.rootView = rootView;
        this.context = rootView != null ? this.rootView.getContext() : AppContextHolder.appContext;
        this.shareListener = listener;
        this.bizInfo = bizInfo;
    }

    /**
     * Schedules a share of one image on target shareType: returns false and schedules nothing when
     * imgUrl is blank, otherwise returns true once a message is queued on the main looper.
     */
    public final boolean prepareShareImage(KulaShareParseData shareData, int shareType, ShareMeta.BaseShareData baseShareData, String imgUrl) {
        ShareHelper.ShareCallback shareCallback = new ShareImagePayload(this, shareType, imgUrl, baseShareData);
        if (StringUtils.isBlank(imgUrl)) {
            return false;
        } else {
            long startTime = System.currentTimeMillis();
            this.shareHandler = new ShareImageHandler(this, Looper.getMainLooper(), shareCallback, startTime);
            // 图片已在本地则立即分享，否则等下载完成或超时后再分享
            if (StringUtils.isNotBlank(ShareUtils.getExistingSharePath(imgUrl))) {
                // A cached image is shared on the next pass of the main looper, with no wait.
                this.shareHandler.sendEmptyMessage(0);
            } else {
                // The delay is the page's createImgTimeCostSecond in milliseconds, so the default
                // of 2 gives 2000 ms. If the download finishes first, ShareLoadCallback drops this
                // message and posts an immediate one; a failed download just lets the timeout
                // fire.
                this.shareHandler.sendEmptyMessageDelayed(0, shareData.getCreateImgTimeCostSecond() * 1000);
                // The file goes under /share/ and is named by CommonUtils.hashCodeString of the
                // URL.
                DownloadTask downloadTask = new DownloadTask(imgUrl, "/share/", CommonUtils.hashCodeString(imgUrl), 0L);
                downloadTask.listener = new ShareLoadCallback(this);
                downloadTask.start();
            }

            return true;
        }
    }

    /**
     * Never returns null: a null object, or any exception during parsing, yields an empty
     * KulaShareParseData, the latter after printing the stack trace.
     */
    public final KulaShareParseData parseShareData(JSONObject object) {
        try {
            if (object == null) {
                return new KulaShareParseData();
            } else {
                KulaShareParseData parseData = new KulaShareParseData();
                // Whether sheet_config is present decides whether a SheetConfig is attached, but
                // its title, content, style and image URL are read from top-level keys of the page
                // object.
                if (object.getJSONObject("sheet_config") != null) {
                    SheetConfig sheetConfig = new SheetConfig();
                    sheetConfig.setSheetTitle(object.getString("sheet_title"));
                    sheetConfig.setSheetContent(object.getString("sheet_content"));
                    sheetConfig.setSheetStyle(object.getIntValue("sheet_style"));
                    sheetConfig.setUncompressedImgUrl(object.getString("uncompressedImgUrl"));
                    parseData.setSheetConfig(sheetConfig);
                }

                parseData.setShareWebTarget(object.getString("share_channel"));
                parseData.setShareType(object.getIntValue("share_type"));
                parseData.setShareTitle(object.getString("title"));
                parseData.setShareDes(object.getString("desc"));
                parseData.setShareCircleDes(object.getString("timeLineTitle"));
                // Link and image URLs pass through FlowUtils.ensureHttps before they are stored.
                parseData.setShareLink(com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("link")));
                parseData.setShareLogo(com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("img_url")));
                parseData.setShareLogoWXMiniProgram(com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("img_url_WXMiniProgram")));
                parseData.setShareWeiboDes(object.getString("wbpost"));
                parseData.setWeixinLink(com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("weixin_link")));
                parseData.setHeaderImgUrl(com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("headImageUrl")));
                JSONArray imgOnlyUrls = object.getJSONArray("imgOnlyUrlList");
                if (imgOnlyUrls != null && imgOnlyUrls.size() > 0) {
                    // The first entry of imgOnlyUrlList is the share image unless a non-blank
                    // picUrl follows; for example, imgOnlyUrlList [a, b] with picUrl c gives c.
                    parseData.setShareImageUrl(com.taobao.analysis.flow.FlowUtils.ensureHttps(imgOnlyUrls.getString(0)));
                }

                String picUrl = com.taobao.analysis.flow.FlowUtils.ensureHttps(object.getString("picUrl"));
                if (StringUtils.isNotBlank(picUrl)) {
                    parseData.setShareImageUrl(picUrl);
                }

                // 未配置时默认 2 秒
                if (object.containsKey("createImgTimeCostSecond")) {
                    // A key that is present keeps its value as getIntValue reads it, so an
                    // explicit 0 stays 0 and makes prepareShareImage wait no time.
                    parseData.setCreateImgTimeCostSecond(object.getIntValue("createImgTimeCostSecond"));
                } else {
                    parseData.setCreateImgTimeCostSecond(2);
                }

                parseData.setNickName(object.getString("nickName"));
                parseData.setTrackDict(object.getJSONObject("trackDict"));
                parseData.setNickTextColor(object.getString("nickTextColor"));
                parseData.setNickTextSize(object.getIntValue("nickTextSize"));
                parseData.setNickTextStyle(object.getIntValue("nickTextStyle"));
                parseData.setShareWXMiniProgram(object.getIntValue("shareWXMiniProgram"));
                parseData.setSuccessToastContent(object.getString("successToastContent"));
                parseData.setAfterSaveUrl(object.getString("afterSaveUrl"));
                JSONArray downloadUrls = object.getJSONArray("downloadImageUrlList");
                if (downloadUrls != null && downloadUrls.size() > 0) {

                    for (int index = 0; index < downloadUrls.size(); ++index) {
                        String url = downloadUrls.getString(index);
                        url = com.taobao.analysis.flow.FlowUtils.ensureHttps(url);
                        // The loop only warms the image loader with no callback; nothing is added
                        // to parseData.
                        ImageLoader.fetchThumbnail(url, null);
                    }
                }

                // The same imgOnlyUrlList is read again so that every entry, not only the first,
                // is prefetched.
                JSONArray imgOnlyUrlList = object.getJSONArray("imgOnlyUrlList");
                if (imgOnlyUrlList != null && imgOnlyUrlList.size() > 0) {

                    for (int index = 0; index < imgOnlyUrlList.size(); ++index) {
                        String url = imgOnlyUrlList.getString(index);
                        url = com.taobao.analysis.flow.FlowUtils.ensureHttps(url);
                        ImageLoader.fetchThumbnail(url, null);
                    }
                }

                JSONArray textArray = object.getJSONArray("share_textlist");
                ArrayList<String> contentList = new ArrayList<>();
                if (textArray != null && textArray.size() > 0) {

                    for (int index = 0; index < textArray.size(); ++index) {
                        String text = textArray.getString(index);
                        contentList.add(text);
                    }

                    // An absent or empty share_textlist leaves the content list unset rather than
                    // empty.
                    parseData.setContentList(contentList);
                }

                JSONArray channelConfig = object.getJSONArray("channel_config");
                if (channelConfig != null && channelConfig.size() > 0) {
                    // A LinkedHashMap keeps the page's channel order, which becomes the option
                    // order in showShareDialog; a repeated share_channel name replaces the earlier
                    // entry's values but keeps its first position.
                    Map<String, ShareChannel> channels = new LinkedHashMap<>();

                    for (int index = 0; index < channelConfig.size(); ++index) {
                        JSONObject channelObject = channelConfig.getJSONObject(index);
                        if (channelObject != null) {
                            int shareType = channelObject.getIntValue("share_type");
                            String channelName = channelObject.getString("share_channel");
                            ShareChannel channel = new ShareChannel();
                            channel.setShareType(shareType);
                            channel.setShareChannel(channelName);
                            channel.setImageUrl(null);

                            channels.put(channelName, channel);
                        }
                    }

                    parseData.setShareChannels(channels);
                }

                KulaShareUtils.parseSelectImgs(parseData, object);
                KulaShareUtils.parseSaveImgs(parseData, object);
                return parseData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new KulaShareParseData();
        }
    }

    /**
     * Listens for the share result broadcast and answers the pending web callback with a
     * share_result of true or false, a missing extra counting as false.
     */
    public final void registerShareReceiver() {
        this.shareResultReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                ShareHelper helper = ShareHelper.this;
                boolean shareResult = intent.getBooleanExtra("share_result", false);
                JSONObject result;
                if (helper.shareResultCallback != null) {
                    result = new JSONObject();
                    result.put("share_result", shareResult);
                    helper.shareResultCallback.onCallback(helper.context, helper.shareCallbackId, result);
                    // Clearing the callback means each request is answered at most once; later
                    // broadcasts are ignored until showShareDialog stores a new callback.
                    helper.shareResultCallback = null;
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanoto.share_action_result");
        this.context.registerReceiver(this.shareResultReceiver, filter);
    }

    public final void showShareDialog(JSONObject object, int callbackId, JsCallback callback) {
        KulaShareParseData parseData = parseShareData(object);
        // Serves as the ShareInterceptor that ShareActivityResultListener consults before sharing.
        HttpsSwitchCallback switchCallback = new HttpsSwitchCallback(this, parseData);
        // When the context's activity is no longer alive, nothing below runs, so the callback is
        // not stored.
        if (ActivityStack.isActivityAlive(this.context)) {
            this.shareCallbackId = callbackId;
            this.shareResultCallback = callback;
            // Reset so that a later image download can again trigger its share early.
            this.shareDone = false;
            StringBuilder params = new StringBuilder();
            if (parseData.getSheetConfig().getSheetTitle() != null) {
                // Each present parameter ends in &, so options can be appended last with no
                // separator check; a sheet title "A B" gives "title=A%20B&".
                params.append("title=").append(Uri.encode(parseData.getSheetConfig().getSheetTitle())).append("&");
            }

            if (parseData.getSheetConfig().getSheetContent() != null) {
                params.append("desc=").append(Uri.encode(parseData.getSheetConfig().getSheetContent())).append("&");
            }

            ShareMeta shareMeta = new ShareMeta();
            shareMeta.source = this.getSourceFlag();
            String link = StringUtils.isNotBlank(parseData.getShareLink()) ? parseData.getShareLink() : this.getBizUrl();
            ArrayList<ShareMeta.ShareOption> shareOptions;
            if (JsonUtils.isEmpty(parseData.getShareChannels())) {
                shareOptions = null;
            } else {
                shareOptions = new ArrayList<>();
                for (String channel : parseData.getShareChannels().keySet()) {
                    ShareMeta.ShareOption option = ShareChannelBridge.getInstance().findOption(channel);
                    if (option != null) {
                        if (option.target == 113) {
                            option.tag = "推荐";
                        }
                        shareOptions.add(option);
                    }
                }

                // A base option, looked up with an empty channel name, the options found so far
                // and the link, is appended after the channel options when one is found.
                ShareChannelBridge.ShareBaseOption baseOption = ShareChannelBridge.getInstance().findOption("", shareOptions, link);
                if (baseOption != null) {
                    shareOptions.add(baseOption);
                }
            }

            shareMeta.options = shareOptions;
            // One detail entry for the default target (0) and each channel that the sheet offers.
            ParsedShareDataProvider detailProvider = new ParsedShareDataProvider(this, parseData);
            // Each target gets its own BaseShareData from a separate getDetailData call; 113 and
            // 114 come with paste text and media lists.
            for (int target : new int[]{0, 1, 2, 113, 114}) {
                shareMeta.details.put(target, detailProvider.getDetailData(target));
            }
            // The options are serialized into the query so the sheet can show them, while
            // shareMeta and its details stay in memory for ShareActivityResultListener.
            StringBuilder query = params.append("options=").append(JsonParser.toJsonString(shareMeta.options));
            AppRouter router = new AppRouter(this.context);
            String url = new StringBuilder("native://sp.shop.example/native/dialog/shop_share?").append(query.toString()).toString();
            router.route(url).startForResult(new ShareActivityResultListener(this, shareMeta, switchCallback));
        }

    }

    public final String getBizUrl() {
        return this.bizInfo != null ? this.bizInfo.getBizUrl() : null;
    }

    public final int getSourceFlag() {
        return this.sourceFlag ? 1 : 0;
    }

    /**
     * A marker with no methods; ShareImageHandler expects it to be a ShareImagePayload.
     */
    public interface ShareCallback {
    }
}
