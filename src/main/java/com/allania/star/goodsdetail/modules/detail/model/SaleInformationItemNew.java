/*
 * Serializable entry of four strings: a title, a tag image URL, and a suffix text with its URL.
 * Each has a plain getter and setter over a public field, and none of them checks or converts
 * values, so nulls pass through unchanged.
 */
package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

public class SaleInformationItemNew implements Serializable {
    public static final long serialVersionUID = -5233642574193325469L;

    public String title;// 标题
    public String tagImageUrl;//卖点标签
    public String titleSuffixUrl;//更多跳转url
    public String titleSuffix;//更多按钮文字

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public void setTagImageUrl(String tagImageUrl) {
        this.tagImageUrl = tagImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public String getTitleSuffixUrl() {
        return titleSuffixUrl;
    }

    public void setTitleSuffix(String titleSuffix) {
        this.titleSuffix = titleSuffix;
    }

    public void setTitleSuffixUrl(String titleSuffixUrl) {
        this.titleSuffixUrl = titleSuffixUrl;
    }
}
