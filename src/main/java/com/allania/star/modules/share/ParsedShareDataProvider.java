/*
 * Builds a fresh BaseShareData for one share channel from the data parsed out of a web page,
 * falling back to values held by ShareHelper. Each call copies the title, descriptions, logo and
 * URLs out of KulaShareParseData. Channels 113, 114 and 115 also get paste text in place of the
 * link, plus a media list built from that channel's images.
 */
package com.allania.star.modules.share;

import com.quanoto.modules.media.MediaShareModel;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;

import app.share.KulaShareUtils;

import app.share.core.ShareDataProvider;

import app.util.StringUtils;

import shop.goodsimage.GoodsDetailImg;

import java.util.ArrayList;
import java.util.List;

public final class ParsedShareDataProvider extends ShareDataProvider {
    public final ShareHelper shareHelper;
    public final KulaShareParseData parseData;

    public ParsedShareDataProvider(ShareHelper shareHelper, KulaShareParseData parseData) {
        this.shareHelper = shareHelper;
        this.parseData = parseData;
    }

    @Override
    public final ShareMeta.BaseShareData getDetailData(int shareChannel) {
        ShareMeta.BaseShareData shareData = new ShareMeta.BaseShareData();
        shareData.title = this.parseData.getShareTitle();
        shareData.desc = this.parseData.getShareDes();
        shareData.imageUrl = null;
        // A blank share link falls back to the biz URL, which is null when ShareHelper has no
        // bizInfo.
        shareData.linkUrl = StringUtils.isNotBlank(this.parseData.getShareLink()) ? this.parseData.getShareLink() : this.shareHelper.getBizUrl();
        // 分享类型非 0 时使用样式 1
        shareData.style = this.parseData.getShareType() != 0 ? 1 : 0;
        shareData.friendDesc = this.parseData.getShareDes();
        // The timeline text falls back to the plain description when timeLineTitle was blank.
        shareData.circleDesc = StringUtils.isNotBlank(this.parseData.getShareCircleDes()) ? this.parseData.getShareCircleDes() : this.parseData.getShareDes();
        shareData.logoUrl = this.parseData.getShareLogo();
        shareData.dotUrl = this.shareHelper.getBizUrl();
        shareData.afterSaveUrl = this.parseData.getAfterSaveUrl();
        shareData.successToastContent = this.parseData.getSuccessToastContent();
        if (shareChannel == 113 || shareChannel == 114 || shareChannel == 115) {
            // For these channels the link field is overwritten with paste text, even when a share
            // link was set.
            shareData.linkUrl = KulaShareUtils.getPasteText(this.parseData, shareChannel);
            List<GoodsDetailImg> source = KulaShareUtils.getImgsList(this.parseData, shareChannel);
            ArrayList<MediaShareModel> shareModelList = new ArrayList<>();
            for (GoodsDetailImg img : source) {
                // Images without a URL are dropped, so the list may end up shorter than the source
                // or empty.
                if (img.url != null) {
                    shareModelList.add(new MediaShareModel(img.url, img.mediaType, img.isBase64));
                }
            }

            shareData.shareModelList = shareModelList;
        }

        return shareData;
    }
}
