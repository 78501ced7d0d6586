package com.allania.star.goodsdetail.modules.detail.listener;

/**
 * The goods detail page, told by its upper part when the goods' sale state changes, so that it
 * reloads the detail.
 */
public interface StatusChangeListener {

    /**
     * The upper part reports 9 and 10 when a countdown moves the goods into a new sale stage.
     */
    void statusChange(int state);

    /**
     * An activity or new-user price has started or ended.
     */
    void onActiveStateChange();
}
