/*
 * Builds the share data for one target from parsed page share settings, as a
 * SingleShareCreateData. createByTarget fills the title, text, link, style and logo from the
 * KulaShareParseData, and uses the helper only for the page-URL fallback. For targets 113, 114 and
 * 115 it replaces the link with paste text and attaches every image entry that has a non-null url.
 */
package com.allania.star.modules.share;

import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.media.MediaShareModel;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.share.core.SingleShareCreateData;
import com.quanoto.modules.share.core.model.ShareMeta;
import shop.goodsimage.GoodsDetailImg;
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分享数据公用类
 */
public class WebShareDataCreator extends SingleShareCreateData {
    /**
     * Used only for getSourceUrl, which serves as both the link fallback and the dotUrl.
     */
    private final ShareWebHelper helper;
    private final KulaShareParseData data;

    public WebShareDataCreator(final ShareWebHelper helper, final KulaShareParseData data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public ShareMeta.BaseShareData createByTarget(int targetX) {
        ShareMeta.BaseShareData detailData = new ShareMeta.BaseShareData();
        detailData.title = data.getShareTitle();
        detailData.desc = data.getShareDes();
        // No imageUrl is set; images travel only through logoUrl and, for image-text targets,
        // shareModelList.
        detailData.imageUrl = null;
        // 优先显示分享时的link
        detailData.linkUrl = StringUtils.isNotBlank(data.getShareLink()) ? data.getShareLink() : helper.getSourceUrl();

        detailData.style = data.getShareType() != 0 ? 1 : 0;
        // Unlike ShareWebHelper, this applies no string-resource fallback when the description is
        // blank.
        detailData.friendDesc = data.getShareDes();

        detailData.circleDesc = StringUtils.isNotBlank(data.getShareCircleDes()) ? data.getShareCircleDes() : data.getShareDes();

        detailData.logoUrl = data.getShareLogo();
        detailData.dotUrl = helper.getSourceUrl();

        detailData.afterSaveUrl = data.getAfterSaveUrl();
        detailData.successToastContent = data.getSuccessToastContent();

        // 图文类渠道重新设置分享文案和图片
        if (targetX == 113 || targetX == 114 || targetX == 115) {
            detailData.linkUrl = WebCookieManager.getPasteTextByTarget(data, targetX);
            List<GoodsDetailImg> originImgs = WebCookieManager.getGoodsImgsByTarget(data, targetX);
            ArrayList<MediaShareModel> targetImgs = new ArrayList<>();
            for (GoodsDetailImg detailImg : originImgs) {
                if (detailImg.url != null) {
                    targetImgs.add(new MediaShareModel(detailImg.url, detailImg.mediaType, detailImg.isBase64));
                }
            }
            detailData.shareModelList = targetImgs;
        }
        return detailData;
    }
}
