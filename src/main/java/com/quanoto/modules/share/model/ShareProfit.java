/*
 * Serializable model of the share-earnings configuration: whether the earnings entry and its
 * bubble ad show, the total number of bubble displays, and the bubble icon and text. Two nested
 * beans hold the entry's texts and jump URLs and each share channel's setting. The class has only
 * public fields and no logic, so callers read and write them directly.
 */
package com.quanoto.modules.share.model;

import java.io.Serializable;

public class ShareProfit implements Serializable{
    /**
     * Kept fixed so that serialized instances still deserialize after compatible field changes.
     */
    public static final long serialVersionUID = 2263156569670307742L;

    /**
     * itemProfitDTO
     * 分享挣钱数据配置
     */
    public ItemProfitDTOBean itemProfitDTO;
    /**
     * shareProfit
     * “分享挣钱”是否显示
     */
    public boolean shareProfit;
    /**
     * shareTypeDTO
     * 各个渠道是否可用
     */
    public ShareTypeDTOBean shareTypeDTO;

    /**
     * icon4Detail
     * 气泡图标
     */
    public String icon4Detail;

    /**
     * iconBubbleShow
     * 气泡广告是否展示
     */
    public boolean iconBubbleShow;

    /**
     * iconBubbleShowTimes
     * 气泡广告总显示次数
     */
    public int iconBubbleShowTimes;

    /**
     * iconBubbleTag
     * 气泡广告位内容
     */
    public String iconBubbleTag;

    public String scm;

    /**
     * Nested classes must also implement Serializable, or serializing a ShareProfit with this
     * field set throws NotSerializableException.
     */
    public static class ItemProfitDTOBean implements Serializable {
        public static final long serialVersionUID = 1913369333367984624L;

        /**
         * buyTip
         * 购买提示文案
         */
        public String buyTip;
        /**
         * clickTip
         * 广告位点击提示
         */
        public String clickTip;
        /**
         * recommentTag
         * 广告位内容
         */
        public String recommentTag;
        /**
         * secondTitle
         * 二级标题
         */
        public String secondTitle;
        /**
         * shareTip
         * 分享提示
         */
        public String shareTip;
        /**
         * shareUrl
         * 分享图标点击跳转
         */
        public String shareUrl;
        /**
         * strategyUrl
         * 广告图标点击跳转
         */
        public String strategyUrl;
        /**
         * title
         * 一级标题
         */
        public String title;
    }

    /**
     * Each channel's setting is an int rather than a boolean; this class defines no values for it,
     * and every field stays 0 until it is set.
     */
    public static class ShareTypeDTOBean implements Serializable {
        /**
         * A negative serialVersionUID is as valid as a positive one, because serialization only
         * compares the values for equality.
         */
        public static final long serialVersionUID = -1450953977910755645L;

        /**
         * copyUrlShareType
         * 复制链接
         */
        public int copyUrlShareType;
        /**
         * qqShareType
         * qq
         */
        public int qqShareType;
        /**
         * qqZoneShareType
         * qq空间
         */
        public int qqZoneShareType;
        /**
         * qrCodeShareType
         * 二维码
         */
        public int qrCodeShareType;
        /**
         * sinaWeiboShareType
         * 微博
         */
        public int sinaWeiboShareType;
        /**
         * wechatMomentShareType
         * 微信朋友圈
         */
        public int wechatMomentShareType;
        /**
         * wechatShareType
         * 微信
         */
        public int wechatShareType;
        /**
         * yixinMonentShareType
         * 易信朋友圈
         */
        public int yixinMonentShareType;
        /**
         * yixinShareType
         * 易信
         */
        public int yixinShareType;
    }
}
