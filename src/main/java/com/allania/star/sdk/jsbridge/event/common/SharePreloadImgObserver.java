/*
 * Handles "preloadShareImgList" by starting a download for each URL in share_img_list, using a
 * thumbnail-sized variant. A URL is skipped when a cached share image already exists for it. The
 * page gets no callback.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.net.DownloadTask;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

import app.util2.CommonUtils;
import app.util.StringUtils;
import app.util.UrlUtils;
import share.ShareUtils;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

public class SharePreloadImgObserver implements JsObserver {

    public SharePreloadImgObserver() {}

    @Override
    public String getJsMethod() {
        return "preloadShareImgList";
    }

    @Override
    public void onEvent(final Context context, final int stepBack, final JSONObject properties, final JsCallback callback) throws JSONException, NumberFormatException {
        // A missing or empty array does nothing.
        JSONArray shareImgList = properties.getJSONArray("share_img_list");
        if (shareImgList != null && shareImgList.size() > 0) {
            for (int i = 0 ; i < shareImgList.size() ; i++) {
                // Each entry is read as a string; empty ones are dropped in downloadImg.
                String imgUrl = shareImgList.getString(i);
                downloadImg(imgUrl);
            }
        }
    }

    private void downloadImg(String url){
        if(CommonUtils.isNotEmpty(url)){
            final String cdnLinkUrl = "imageView&thumbnail=200x200";
            // The cache lookup and the download both use this modified URL, so a later preload of
            // the same URL finds the saved file.
            String imgUrl = UrlUtils.appendQuery(url, cdnLinkUrl);
            // only download when no cached share image exists yet
            if(StringUtils.isBlank(ShareUtils.getExistingSharePath(imgUrl))){
                // Saves under "/share/" with a file name derived from hashCodeString of the
                // modified URL, so the same URL always maps to the same name.
                DownloadTask task = new DownloadTask(imgUrl, "/share/", app.lorbeto.CommonUtils.hashCodeString(imgUrl), 0L);
                // Outcomes are ignored, so a failed download is neither retried nor reported.
                task.listener = new SharePreloadCallback();
                task.start();
            }
        }
    }
}
