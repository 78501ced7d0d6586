/*
 * Share payload for the QR-code poster, adding price, deposit, text, image and goods fields to the
 * base share data.
 */
package com.quanoto.modules.share.newarch.model;

import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.core.model.ShareMeta.BaseShareData;

import java.util.List;

/**
 * 二维码分享实体
 */
public class QRShareData extends ShareMeta.BaseShareData {
    public static final long serialVersionUID = 7414561585977989877L;

    /**
     * 是否显示大促线性价格
     */
    public boolean showLinearPrice;

    /**
     * 是否显示优惠
     */
    public boolean showIllustrate;

    /**
     * Prices are held as floats here, while stringprice keeps a string form alongside them.
     */
    public float originalPrice;

    /**
     * 是否定金预售
     */
    public boolean isDeposit;

    public boolean isCommissionGoods;

    public float currentPrice;

    /**
     * 字符串形式的价格
     */
    public String stringprice;

    /**
     * 用户文案
     */
    public String userContent;

    /**
     * 二维码标题，即分享标题
     */
    public String qrTitle;

    /**
     * 二维码描述
     */
    public String qrDesc;

    /**
     * 图片Url
     */
    public String qrImgUrl;

    /**
     * 图片Url直接下载
     */
    public String qrMarkUrl;

    public String goodsId;

    /**
     * 保存商品详情
     */
    public Object goodsDetail;

    public int qrGoodsType;

    public List<String> interestList;



    /**
     * Passes the argument only to the base constructor, so every field declared here keeps its
     * default (false, 0 or null) until it is set.
     */
    public QRShareData(BaseShareData baseShareData) {
        super(baseShareData);
    }

}
