/*
 * Connects a web page's share request to the native share sheet and the channel handlers. parse
 * turns the page's JSON into a KulaShareParseData. shareToShowShareWindow uses that data to build
 * a ShareMeta with share data for each target, then opens the share dialog through the router.
 * When the dialog returns a chosen target, registered bridge channels or the page-configured image
 * path get the first chance to handle it, and ShareManager is the fallback. downloadImgThenShare
 * defers a share until a channel image is local or a timeout passes, coordinated through the
 * shared handler and hasShare flag. registerShareReceiver answers the JsCallback and message id
 * that shareToShowShareWindow stored.
 */
package com.allania.star.modules.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.util.AppHelper;
import com.quanoto.base.R;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.media.MediaShareModel;
import com.quanoto.modules.net.QuanotoDownLoadManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import sheet.SheetConfig;
import com.quanoto.modules.share.core.OnShareTargetClickListener;
import com.quanoto.modules.share.core.SingleShareBuilder;
import com.quanoto.modules.share.core.SingleShareCreateData;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.manager.ShareManager;
import com.quanoto.modules.share.core.model.ShareChannel;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.model.WeiXinShareData;
import com.quanoto.modules.share.core.utils.ShareUtils;
import com.allania.star.sdk.jsbridge.listener.JsBiz;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.webview.client.IShareWebHelper;
import shop.goodsimage.GoodsDetailImg;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 处理js bridge分享逻辑
 */
public class ShareWebHelper implements IShareWebHelper{
    /**
     * Passed to bridge channel calls; when it is null, the context falls back to the application.
     */
    public View mRootView;
    public Context mContext;
    /**
     * Supplies the fallback title and page URL; when it is null, getSourceUrl returns null.
     */
    public JsBiz mJsBiz;
    /**
     * Chooses the source value: sourceFrom returns 1 when this is set and 0 otherwise.
     */
    public boolean isWeex = false;
    /**
     * Optional; receives a JavaScript call string of the form NTShareChannelClick({...}) when a
     * mapped channel is chosen.
     */
    public OnWebShareResultCallback mOnWebShareResultCallback;
    /**
     * Stored together with mMessageId by shareToShowShareWindow and used by the share result
     * receiver, which then clears it so that a later broadcast does not answer the page again.
     */
    public JsCallback mJsCallback;
    public int mMessageId;
    public BroadcastReceiver mShareResultReceiver; // 分享结果广播
    /**
     * Replaced on each downloadImgThenShare call; the download listener cancels and resends
     * messages on whichever handler is current.
     */
    public Handler handler;
    /**
     * Set when a deferred share fires and checked by the download callback, so a timeout followed
     * by a finished download shares only once.
     */
    public boolean hasShare = false;

    public ShareWebHelper(final View rootView, final JsBiz jsBiz, OnWebShareResultCallback OnWebShareResultCallback) {
        this.mRootView = rootView;
        // Uses the application context when no root view is given.
        this.mContext = mRootView != null ? mRootView.getContext() : AppHelper.sApplication;
        this.mOnWebShareResultCallback = OnWebShareResultCallback;
        this.mJsBiz = jsBiz;
    }


    /**
     * Registers on mContext for "com.quanoto.share_action_result". Each call replaces the stored
     * receiver reference, so only the latest one can be reached through mShareResultReceiver.
     */
    public void registerShareReceiver() {
        mShareResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // A missing extra counts as a failed share.
                boolean result = intent.getBooleanExtra("share_result", false);
                if (mJsCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("share_result", result);
                    // Answers the page with {"share_result": true or false}; clearing the callback
                    // afterwards turns later broadcasts into no-ops until a new share window
                    // stores another one.
                    mJsCallback.onCallback(mContext, mMessageId, jsonObject);
                    mJsCallback = null;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanoto.share_action_result");
        mContext.registerReceiver(mShareResultReceiver, filter);
    }

    /**
     * 唤起分享面板
     */
    public void shareToShowShareWindow(JSONObject data, int messageId, final JsCallback jsCallback){
        // parse never returns null: null or malformed input yields an empty KulaShareParseData.
        final KulaShareParseData parseData = parse(data);
        // Returning true means the target was handled here; false lets the dialog result fall
        // through to ShareManager.
        OnShareTargetClickListener onTargetClickListenerX = new OnShareTargetClickListener() {
            @Override
            public boolean onTargetClick(final int target, final ShareMeta.BaseShareData detailData) {
                // 给h5返回回调事件
                if (mOnWebShareResultCallback != null) {
                    // Only targets that map to an H5 channel name are reported to the page.
                    String shareTypeToH5 = ShareUtils.getH5FromInnerTarget(target);
                    if (AppHelper.isObjectNotNull(shareTypeToH5)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("share_channel",shareTypeToH5);
                        mOnWebShareResultCallback.onResult("NTShareChannelClick("+jsonObject.toString()+")");
                    }
                }
                // A target with a registered bridge handler is shared entirely by that handler.
                boolean isMobile = ShareChannelBridge.getInstance().hasRegistered(target);
                if (isMobile) {
                    ShareChannelBridge.getInstance().call(mContext, target, detailData, mRootView);
                    return true;
                }
                // Stays false unless an image share was scheduled, so by default the ShareManager
                // path runs.
                boolean isFromH5 = false;
                // 通过h5配置 获取要处理数据的图片地址
                boolean isH5Channel = !UrlUtils.isEmpty(parseData.getShareChannels())
                        && (target == 2
                        || target == 1
                        || target == 4
                        || target == 3
                        || target == 5
                        || target == 6
                        || target == 7
                );
                if (isH5Channel && parseData.getShareChannels() != null) {
                    ShareChannel shareChannel = parseData.getShareChannels().get(ShareUtils.getH5FromInnerTarget(target));
                    if (shareChannel != null && detailData != null) {
                        // A channel share_type below 1 forces the plain style 0. Otherwise the
                        // channel's image URL drives an image share; when that URL is blank,
                        // downloadImgThenShare returns false and the default share runs.
                        if (shareChannel.getShareType() < 1) {
                            detailData.style = 0;
                        } else {
                            isFromH5 = downloadImgThenShare(parseData, target, detailData, shareChannel.getImageUrl());
                        }
                    }
                }
                return isFromH5;
            }
        };
        // 先检查承载页面是否已结束
        boolean activityIsAlive = ActivityUtils.activityIsAlive(mContext);
        if (activityIsAlive) {
            // Stored so that the broadcast receiver can answer this request.
            mMessageId = messageId;
            mJsCallback =jsCallback;
            // 恢复
            hasShare = false;
            // Builds the route's query string; for example, a title "A B" becomes title=A%20B&
            // ahead of the options part.
            StringBuilder builder = new StringBuilder();
            String title = parseData.getSheetConfig().getSheetTitle();
            if (title != null) {
                builder.append("title=").append(Uri.encode(title)).append("&");
            }
            String desc = parseData.getSheetConfig().getSheetContent();
            if (desc != null) {
                builder.append("desc=").append(Uri.encode(desc)).append("&");
            }
            final ShareMeta shareMeta = new ShareMeta();
            shareMeta.source = sourceFrom();
            // The page's own link wins; otherwise the hosting page URL is used.
            String commonLinkUrl = StringUtils.isNotBlank(parseData.getShareLink()) ? parseData.getShareLink() : this.getSourceUrl();
            ArrayList<ShareMeta.ShareOption> options = null;

            // Without channel_config, options stays null.
            if (!UrlUtils.isEmpty(parseData.getShareChannels())) {
                options = new ArrayList<>();
                // Keys come in channel_config order because parse stores a LinkedHashMap; keys
                // with no bridge option are dropped.
                for (String shareChanelKey : parseData.getShareChannels().keySet()) {
                    ShareMeta.ShareOption option = ShareChannelBridge.getInstance().findOption(shareChanelKey);
                    if (option != null) {
                        // The option for target 113 gets the 推荐 tag.
                        if (option.target == 113) {
                            option.tag = "推荐";
                        }
                        options.add(option);
                    }
                }
                // 获取除上面已经注册渠道外所有自定义分享渠道
                ShareChannelBridge.ShareBaseOption optionImgText = ShareChannelBridge.getInstance().findOption("", options, commonLinkUrl);
                if (optionImgText != null) {
                    options.add(optionImgText);
                }
            }
            shareMeta.options = options;
            // Share data for each target, which ShareUtils.getShareDetailData looks up after the
            // dialog returns. Key 0 holds the base data, keys 2 and 1 are WeiXinShareData copies
            // of it, and keys 113 and 114 carry image lists and paste text.
            shareMeta.details = new HashMap<Integer, ShareMeta.BaseShareData>() {
                {
                    ShareMeta.BaseShareData baseShareData = new ShareMeta.BaseShareData();
                    baseShareData.title = StringUtils.isNotBlank(parseData.getShareTitle()) ? parseData.getShareTitle() : (mJsBiz != null ? mJsBiz.getBizTitle() : null);
                    baseShareData.desc = parseData.getShareDes();
                    baseShareData.linkUrl = StringUtils.isNotBlank(parseData.getShareLink()) ? parseData.getShareLink() : getSourceUrl();
                    // The sheet's uncompressed image takes priority over the parsed share image.
                    if (parseData.getSheetConfig() != null && StringUtils.isNotBlank(parseData.getSheetConfig().getUncompressedImgUrl())) {
                        baseShareData.imageUrl = parseData.getSheetConfig().getUncompressedImgUrl();
                    } else {
                        baseShareData.imageUrl = parseData.getShareImageUrl();
                    }
                    // Any non-zero share_type selects style 1.
                    baseShareData.style = parseData.getShareType() != 0 ? 1 : 0;
                    // A blank description falls back to a string resource, and the circle text
                    // falls back to this result.
                    baseShareData.friendDesc = StringUtils.isNotBlank(parseData.getShareDes()) ? parseData.getShareDes() : StringUtils.getString(R.string.share_activity);
                    baseShareData.circleDesc = StringUtils.isNotBlank(parseData.getShareCircleDes()) ? parseData.getShareCircleDes() : baseShareData.friendDesc;
                    baseShareData.logoUrl = parseData.getShareLogo();
                    baseShareData.dotUrl = getSourceUrl();
                    put(0, baseShareData);

                    // Key 2 also gets the mini-program fields; key 1 gets only the WeiXin link.
                    WeiXinShareData weiXinShareData = new WeiXinShareData(baseShareData);
                    weiXinShareData.weixinLink = parseData.getWeixinLink();
                    weiXinShareData.shareWXMiniProgram = parseData.getShareWXMiniProgram();
                    weiXinShareData.shareLogoWXMiniProgram = parseData.getShareLogoWXMiniProgram();
                    put(2, weiXinShareData);

                    WeiXinShareData wxCircleShareData = new WeiXinShareData(baseShareData);
                    wxCircleShareData.weixinLink = parseData.getWeixinLink();
                    put(1, wxCircleShareData);

                    ShareMeta.BaseShareData pythonIwebImgTextShareData = new ShareMeta.BaseShareData(baseShareData);
                    // Only image entries with a non-null url become MediaShareModels.
                    List<GoodsDetailImg> moementGoodsDetailImgs = WebCookieManager.getGoodsImgsByTarget(parseData, 113);
                    ArrayList<MediaShareModel> imgs = new ArrayList<>();
                    for (GoodsDetailImg detailImg : moementGoodsDetailImgs) {
                        if (detailImg.url != null) {
                            imgs.add(new MediaShareModel(detailImg.url, detailImg.mediaType, detailImg.isBase64));
                        }
                    }
                    pythonIwebImgTextShareData.shareModelList = imgs;
                    // For this target, linkUrl holds paste text rather than a page URL.
                    pythonIwebImgTextShareData.linkUrl = WebCookieManager.getPasteTextByTarget(parseData, 113);
                    put(113, pythonIwebImgTextShareData);

                    ShareMeta.BaseShareData dingdingImgTextShareData = new ShareMeta.BaseShareData(baseShareData);
                    List<GoodsDetailImg> dingdingGoodsDetailImgs = WebCookieManager.getGoodsImgsByTarget(parseData, 114);
                    ArrayList<MediaShareModel> dingdingImgs = new ArrayList<>();
                    for (GoodsDetailImg detailImg : dingdingGoodsDetailImgs) {
                        if (detailImg.url != null) {
                            dingdingImgs.add(new MediaShareModel(detailImg.url, detailImg.mediaType, detailImg.isBase64));
                        }
                    }
                    dingdingImgTextShareData.shareModelList = dingdingImgs;
                    dingdingImgTextShareData.linkUrl = WebCookieManager.getPasteTextByTarget(parseData, 114);
                    put(114, dingdingImgTextShareData);
                }
            };
            // The options are serialized into the route so that the dialog can render them.
            builder.append("options=").append(JSON.toJSONString(shareMeta.options));
            RouterRequestBuilder requestBuilder = new ActivityRouterInternal(mContext)
                    .url("native://sp.store.example/native/dialog/shop_share?" + builder.toString());
            // Runs when the dialog finishes; only an Integer result counts as a chosen target, so
            // a null intent or any other result does nothing.
            requestBuilder.mOnActivityResultListener = (requestCode, resultCode, intent) -> {
                final Object targetObj = intent != null ? intent.getSerializableExtra("result") : null;

                if (targetObj instanceof Integer) {
                    int target = (int) targetObj;
                    ShareMeta.BaseShareData detailData = ShareUtils.getShareDetailData(target, shareMeta);
                    boolean handleResult = onTargetClickListenerX != null ? onTargetClickListenerX.onTargetClick(target, detailData) : false;
                    // Shares the whole ShareMeta through ShareManager when neither a bridge
                    // channel nor the image path took over.
                    if (!handleResult) {
                        ShareManager shareManager = ShareManager.Companion.getInstance();
                        shareManager.setShareMeta(shareMeta);
                        shareManager.share(mContext, target, true);
                    }
                }
            };
            requestBuilder.mRouterStarter.start(requestBuilder, null);
        }

    }
    public final int sourceFrom() {
        if (isWeex)
            return 1;
        return 0;
    }


    public final String getSourceUrl() {
        if (mJsBiz != null) {
            return mJsBiz.getBizUrl();
        }
        return null;
    }

    /**
     * h5 分享逻辑处理
     */
    public final boolean shareToSpecificChannel(KulaShareParseData parseData ,final int target,final ShareMeta.BaseShareData detailData){
        // Unlike the listener in shareToShowShareWindow, this returns true when detailData is
        // null, after showing a failure toast, so callers treat that case as handled. A share_type
        // below 1 resets the style and returns false.
        boolean isMobile = ShareChannelBridge.getInstance().hasRegistered(target);
        if (isMobile) {
            ShareChannelBridge.getInstance().call(mContext, target, detailData, mRootView);
            return true;
        }
        boolean isFromH5 = true;
        if (detailData == null) {
            ToastUtils.show(StringUtils.getString(R.string.share_big_card_fail), 0);
        } else if (parseData.getShareType() < 1) {
            detailData.style = 0;
            isFromH5 = false;
        } else {
            // Uses the share data's own imageUrl as the channel image.
            isFromH5 = downloadImgThenShare(parseData, target, detailData, detailData.imageUrl);
        }
        return isFromH5;
    }

    /**
     * 处理图片分享数据后再分享
     */
    public final boolean downloadImgThenShare(KulaShareParseData parseData , final int target, final ShareMeta.BaseShareData detailData,final String shareChannelImageUrl){
        // Performs the deferred share on the main thread through SingleShareBuilder. The creation
        // callback switches to style 1 with the channel image only if that image is found locally
        // by then; otherwise detailData is shared unchanged.
        final DeadLine deadLine = new DeadLine() {
            @Override
            public void dead(long time) {
                System.currentTimeMillis();
                SingleShareBuilder builder = new SingleShareBuilder();
                builder.addData(sourceFrom(), target, new SingleShareCreateData() {
                    @Override
                    public ShareMeta.BaseShareData createByTarget(int target) {
                        if (StringUtils.isNotBlank(ShareUtils.hasImageInLocal(shareChannelImageUrl))) {
                            detailData.imageUrl = shareChannelImageUrl;
                            detailData.style = 1;
                        }
                        return detailData;
                    }
                });
                builder.shareToTarget(mContext, target, true);
            }
        };
        // A blank URL schedules nothing and returns false, so the caller's default share runs.
        if (StringUtils.isBlank(shareChannelImageUrl)) {
            return false;
        }
        // 下载地址非空 需要截图
        final long currentTimeMillis = System.currentTimeMillis();
        // Bound to the main looper so the share runs on the UI thread whichever thread signals it;
        // each message that arrives triggers one share.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                hasShare = true;
                if (deadLine != null) {
                    deadLine.dead(currentTimeMillis);
                }
            }
        };

        // If the image is already local, the share goes out at once.
        if (StringUtils.isNotBlank(ShareUtils.hasImageInLocal(shareChannelImageUrl))) {
            handler.sendEmptyMessage(0);
        } else {
            // Timeout fallback: with the default createImgTimeCostSecond of 2, the share fires
            // after 2000 ms even if the download has not finished, and then goes out without the
            // local image.
            handler.sendEmptyMessageDelayed(0, parseData.getCreateImgTimeCostSecond() * 1000);
            // Downloads into /share/ under a name generated from the URL.
            QuanotoDownLoadManager dlMgr = new QuanotoDownLoadManager(shareChannelImageUrl, "/share/", UrlUtils.generate(shareChannelImageUrl), 0L);
            dlMgr.mListener = new QuanotoDownLoadManager.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final String url, final String filePath) {
                    // If the timeout has not fired yet, drops the pending delayed message and
                    // shares immediately, so only one share happens.
                    if (!hasShare) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(0);
                    }

                }

                // On failure, the pending timeout still triggers the share.
                @Override
                public void onDownloadFailure(final String url, final int code, final String msg) {
                }

                @Override
                public void onDownloading(final String url, final long total, final long finished) {
                }
            };
            dlMgr.executeDownload();
        }
        // True means a share is now pending on this helper and the caller must not share again.
        return true;
    }

    /**
     * Callback for the deferred share; it receives the time at which the wait started.
     */
    public interface DeadLine{
        void dead(long time);
    }

    /**
     * 解析设置分享数据
     */
    public final KulaShareParseData parse(final com.alibaba.fastjson.JSONObject data) {
        // Null input returns empty data rather than null.
        if (data == null) {
            return new KulaShareParseData();
        }
        try {
            KulaShareParseData parseData = new KulaShareParseData();
            // The presence of a sheet_config object turns the sheet on, but the sheet fields are
            // read from the top level of data.
            if (null != data.getJSONObject("sheet_config")) {
                SheetConfig sheetConfig = new SheetConfig();
                sheetConfig.setSheetTitle(data.getString("sheet_title"));
                sheetConfig.setSheetContent(data.getString("sheet_content"));
                sheetConfig.setSheetStyle(data.getIntValue("sheet_style"));
                sheetConfig.setUncompressedImgUrl(data.getString("uncompressedImgUrl"));
                parseData.setSheetConfig(sheetConfig);
            }
            parseData.setShareWebTarget(data.getString("share_channel"));
            parseData.setShareType(data.getIntValue("share_type"));
            parseData.setShareTitle(data.getString("title"));
            parseData.setShareDes(data.getString("desc"));
            parseData.setShareCircleDes(data.getString("timeLineTitle"));
            // Link and image fields pass through UrlUtils.checkShareUrl; text fields are stored as
            // given.
            parseData.setShareLink(UrlUtils.checkShareUrl(data.getString("link")));
            parseData.setShareLogo(UrlUtils.checkShareUrl(data.getString("img_url")));
            parseData.setShareLogoWXMiniProgram(UrlUtils.checkShareUrl(data.getString("img_url_WXMiniProgram")));
            parseData.setShareWeiboDes(data.getString("wbpost"));
            parseData.setWeixinLink(UrlUtils.checkShareUrl(data.getString("weixin_link")));
            parseData.setHeaderImgUrl(UrlUtils.checkShareUrl(data.getString("headImageUrl")));
            // The first imgOnlyUrlList entry is the default share image; a non-blank picUrl
            // overrides it.
            JSONArray imgOnlyUrlList0 = data.getJSONArray("imgOnlyUrlList");
            if (imgOnlyUrlList0 != null && imgOnlyUrlList0.size() > 0) {
                parseData.setShareImageUrl(UrlUtils.checkShareUrl(imgOnlyUrlList0.getString(0)));
            }

            String tempImgUrl = UrlUtils.checkShareUrl(data.getString("picUrl"));
            if (StringUtils.isNotBlank(tempImgUrl)) {
                parseData.setShareImageUrl(tempImgUrl);
            }
            // Defaults to 2 seconds when the key is absent; a value that is present is used as
            // given, so 0 makes the timeout fire without delay.
            if (data.containsKey("createImgTimeCostSecond")) {
                parseData.setCreateImgTimeCostSecond(data.getIntValue("createImgTimeCostSecond"));
            } else {
                parseData.setCreateImgTimeCostSecond(2);
            }
            parseData.setNickName(data.getString("nickName"));
            parseData.setTrackDict(data.getJSONObject("trackDict"));
            parseData.setNickTextColor(data.getString("nickTextColor"));
            parseData.setNickTextSize(data.getIntValue("nickTextSize"));
            parseData.setNickTextStyle(data.getIntValue("nickTextStyle"));
            parseData.setShareWXMiniProgram(data.getIntValue("shareWXMiniProgram"));
            parseData.setSuccessToastContent(data.getString("successToastContent"));
            parseData.setAfterSaveUrl(data.getString("afterSaveUrl"));
            // 提前下载图片，确保显示有图
            JSONArray downloadUrlList = data.getJSONArray("downloadImageUrlList");
            if (downloadUrlList != null && downloadUrlList.size() > 0) {
                for (int i = 0; i < downloadUrlList.size(); i++) {
                    ImageLoaderManager.loadWebImageByListener(UrlUtils.checkShareUrl(downloadUrlList.getString(i)), null);
                }
            }
            JSONArray imgOnlyUrlList = data.getJSONArray("imgOnlyUrlList");
            if (imgOnlyUrlList != null && imgOnlyUrlList.size() > 0) {
                for (int i = 0; i < imgOnlyUrlList.size(); i++) {
                    ImageLoaderManager.loadWebImageByListener(UrlUtils.checkShareUrl(imgOnlyUrlList.getString(i)), null);
                }
            }

            JSONArray shareTextList = data.getJSONArray("share_textlist");
            ArrayList<String> shareTextArray = new ArrayList<>();
            // contentList is set only when the array has entries.
            if (shareTextList != null && shareTextList.size() > 0) {
                for (int i = 0; i < shareTextList.size(); i++) {
                    shareTextArray.add(shareTextList.getString(i));
                }
                parseData.setContentList(shareTextArray);
            }

            // 自定义分享渠道
            JSONArray shareChannelJsonArray = data.getJSONArray("channel_config");
            if (shareChannelJsonArray != null && shareChannelJsonArray.size() > 0) {
                // A LinkedHashMap keeps config order for the options in the dialog. A repeated
                // share_channel keeps its first position but takes the last entry's values.
                HashMap<String, ShareChannel> shareChannelHashMap = new LinkedHashMap<>();
                for (int i = 0, size = shareChannelJsonArray.size(); i < size; i++) {
                    com.alibaba.fastjson.JSONObject shareChannelObj = shareChannelJsonArray.getJSONObject(i);
                    if (shareChannelObj != null) {
                        int shareType = shareChannelObj.getIntValue("share_type");
                        String shareChannel = shareChannelObj.getString("share_channel");
                        ShareChannel shareChannelData = new ShareChannel();
                        shareChannelData.setShareType(shareType);
                        shareChannelData.setShareChannel(shareChannel);
                        // Each channel's image URL starts out null here.
                        shareChannelData.setImageUrl(null);
                        shareChannelHashMap.put(shareChannel, shareChannelData);
                    }
                }
                parseData.setShareChannels(shareChannelHashMap);
            }

            //多图选择分享
            WebCookieManager.injectMutiImgSelect(parseData, data);
            WebCookieManager.injectImageContentSave(parseData, data);
            return parseData;

        } catch (Exception e) {
            e.printStackTrace();
            return new KulaShareParseData();
        }
    }
}
