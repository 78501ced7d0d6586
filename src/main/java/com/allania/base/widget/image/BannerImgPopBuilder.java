/*
 * Serializable bundle of settings for the image popup, passed whole as an Intent extra. Only the
 * URL list is needed at construction, and each setter returns the same builder so calls can be
 * chained. Looping and the page indicator start as true; the rest start as false, 0 or null.
 * BannerImagePopActivity.createIntent copies the URL list, position and long-press flag into
 * separate extras, and onCreate takes looping, indicator and labels from the deserialized builder.
 */
package com.allania.base.widget.image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * quanotoBanner弹框builder
 */
public class BannerImgPopBuilder implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
     * adding members does not by itself break deserialization.
     */
    private static final long serialVersionUID = 262511862190736723L;

    public BannerImgPopBuilder(ArrayList<String> imageUrlList) {
        this.mImageUrlList = imageUrlList;
    }

    /**
     * Declared as ArrayList rather than List so the builder stays serializable and the list can go
     * straight into putStringArrayListExtra.
     */
    private ArrayList<String> mImageUrlList;
    /**
     * Read by the activity only while its size exceeds the current page index; a shorter list
     * leaves the label and counter unchanged for later pages.
     */
    private ArrayList<String> mImageLabelList; //图片标签
    /**
     * Zero-based index of the first page shown; not checked against the list size here.
     */
    private int mPosition;
    private boolean mLoopScroll = true;
    private boolean mAutoScroll;
    private boolean mShowPageIndicator = true;
    private boolean mScrollInterval;
    private boolean mNeedLongPress;

    public ArrayList<String> getImageLabelList() {
        return mImageLabelList;
    }

    public ArrayList<String> getImageUrlList() {
        return mImageUrlList;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isAutoScroll() {
        return mAutoScroll;
    }

    public boolean isLoopScroll() {
        return mLoopScroll;
    }

    public boolean isNeedLongPress() {
        return mNeedLongPress;
    }

    public boolean isScrollInterval() {
        return mScrollInterval;
    }

    public boolean isShowPageIndicator() {
        return mShowPageIndicator;
    }

    public BannerImgPopBuilder setAutoScroll(boolean autoScroll) {
        this.mAutoScroll = autoScroll;
        return this;
    }

    public BannerImgPopBuilder setImageLabelList(ArrayList<String> imageLabelList) {
        this.mImageLabelList = imageLabelList;
        return this;
    }

    public BannerImgPopBuilder setImageUrlList(ArrayList<String> imageUrlList) {
        this.mImageUrlList = imageUrlList;
        return this;
    }

    public BannerImgPopBuilder setLoopScroll(boolean loopScroll) {
        this.mLoopScroll = loopScroll;
        return this;
    }

    public BannerImgPopBuilder setNeedLongPress(boolean needLongPress) {
        this.mNeedLongPress = needLongPress;
        return this;
    }

    public BannerImgPopBuilder setPosition(int position) {
        this.mPosition = position;
        return this;
    }

    public BannerImgPopBuilder setScrollInterval(boolean scrollInterval) {
        this.mScrollInterval = scrollInterval;
        return this;
    }

    public BannerImgPopBuilder setShowPageIndicator(boolean showPageIndicator) {
        this.mShowPageIndicator = showPageIndicator;
        return this;
    }
}
