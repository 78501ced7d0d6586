/*
 * Holds the data for one album row in the classify product list. The constructor tags the item
 * with the ALBUM code from the base class, so a consumer switching on getType can tell it apart
 * from other list entries. All other state is plain fields read and written through getters and
 * setters, with no checks and no defaults beyond Java's 0, false and null.
 */
package com.allania.star.classify.model.list;

import java.util.List;

public class ClassifyListAlbumItem extends ClassifyListBaseItem {
    /**
     * Fixed stream version for Java serialization; changing it stops earlier serialized instances
     * from deserializing.
     */
    private static final long serialVersionUID = -2217661805373386752L;

    private int buyCount;
    private String promotion4ListText;
    private String promotion4ListColor;
    private String promotion4ListResId;
    /**
     * Plain int with no named codes in this class; it stays 0 until setAlbumType is called.
     */
    private int albumType;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * both sides share one list; it is null until set.
     */
    private List<String> goodsUrlList;
    private String pictureUrl;
    private String title;
    private boolean isHideLine;
    private int favorNum;
    private int productNum;
    private String albumId;
    private boolean isShowBuyCountInAlbumTitle;
    private String recReason;

    public ClassifyListAlbumItem() {
        // Writes the inherited public type field, so getType returns ALBUM (4) unless some other
        // code later overwrites that field.
        type = ALBUM;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getPromotion4ListText() {
        return promotion4ListText;
    }

    public String getPromotion4ListColor() {
        return promotion4ListColor;
    }

    public String getPromotion4ListResId() {
        return promotion4ListResId;
    }

    public int getAlbumType() {
        return albumType;
    }

    public List<String> getGoodsUrlList() {
        return goodsUrlList;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public int getProductNum() {
        return productNum;
    }

    public boolean isHideLine() {
        return isHideLine;
    }

    public String getRecReason() {
        return recReason;
    }

    public String getAlbumId() {
        return albumId;
    }

    public boolean isShowBuyCountInAlbumTitle() {
        return isShowBuyCountInAlbumTitle;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setPromotion4ListText(String promotion4ListText) {
        this.promotion4ListText = promotion4ListText;
    }

    public void setPromotion4ListColor(String promotion4ListColor) {
        this.promotion4ListColor = promotion4ListColor;
    }

    public void setPromotion4ListResId(String promotion4ListResId) {
        this.promotion4ListResId = promotion4ListResId;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setGoodsUrlList(List<String> goodsUrlList) {
        this.goodsUrlList = goodsUrlList;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setHideLine(boolean hideLine) {
        isHideLine = hideLine;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setIsShowBuyCountInAlbumTitle(boolean isShowBuyCountInAlbumTitle) {
        this.isShowBuyCountInAlbumTitle = isShowBuyCountInAlbumTitle;
    }
}
