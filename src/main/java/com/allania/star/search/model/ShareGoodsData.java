/*
 * Turns a GoodsData into a serializable payload for sharing a product. It copies the id, images,
 * title, description and prices, and builds the share link from the goods id. It also derives the
 * tag list and the material text. The constructor leaves materialImgUrl empty.
 */
package com.allania.star.search.model;

import android.text.TextUtils;

import com.quanoto.base.util.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享商品的数据类
 */
public class ShareGoodsData implements Serializable {
    /**
     * 素材图片地址
     */
    public List<String> materialImgUrl = new ArrayList<String>();
    /**
     * 素材文案
     */
    public String materialContent = "";

    /**
     * 商品id
     */
    public String goodsId;
    /**
     * 商品图片地址
     */
    public String goodsImgUrl;
    /**
     * 品牌图片地址
     */
    public String brandImgUrl;
    /**
     * 分享链接地址
     */
    public String linkUrl;
    /**
     * 商品标题
     */
    public String title;
    /**
     * 商品描述
     */
    public String desc;
    /**
     * 商品当前价格
     */
    public float currentPrice;
    /**
     * 商品原价
     */
    public float originalPrice;
    /**
     * 商品标签
     */
    public List<ShareGoodsTagData> tagList;

    /**
     * 初始化分享商品的数据类
     */
    public ShareGoodsData(GoodsData data) {
        // Concatenating with "" turns the id into its text form.
        goodsId = data.goodsId + "";
        goodsImgUrl = data.imgUrl;
        brandImgUrl = data.brandLogo;
        // The link is built from the raw goodsId, not from the string made above.
        linkUrl = UrlUtils.generateGoodsUrl(data.goodsId);
        title = data.title;
        desc = data.introduce;
        currentPrice = data.shopPrice;
        originalPrice = data.originalPrice;
        // Tags are added in a fixed order: the origin country with its flag first, then the
        // cross-border tag. The list may stay empty.
        tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.brandOriginCountryName)) {
            ShareGoodsTagData tagData = new ShareGoodsTagData();
            tagData.tagText = data.brandOriginCountryName;
            tagData.tagUrl = data.brandOriginCountryFlag;
            tagList.add(tagData);
        }
        if (data.getCrossBorder()) {
            ShareGoodsTagData tagData = new ShareGoodsTagData();
            // The cross-border tag has only text and no tagUrl.
            tagData.tagText = "跨境商品";
            tagList.add(tagData);
        }
        // The description is wrapped in 【】 brackets. A null introduce yields "【null】" through
        // string concatenation.
        materialContent = "【" + data.introduce + "】";
    }

    /**
     * 分享商品的标签
     */
    class ShareGoodsTagData implements Serializable {
        /**
         * 标签图片地址
         */
        public String tagUrl;
        /**
         * 标签文字
         */
        public String tagText;
    }
}
