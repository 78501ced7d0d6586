/*
 * Configures a dialog that shows a list of text options, each reported by index to one item
 * listener; the constructor fixes the mode to MODE_SINGLE_ITEM, and setTextMsgItems fills options
 * and listener together.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;

/**
 * 单一选项弹窗建造者
 */
public class ItemDialogBuilder extends BaseDialogBuilder {
    /**
     * 单个文本选项的点击事件监听器
     */
    public OnItemClickListener mOnItemClickListener;


    /**
     * 选项文本数组
     */
    public CharSequence[] mTextMsgItems;

    /**
     * 默认选中的选项索引
     */
    public int mDefaultItemIndex = -1;

    public ItemDialogBuilder(Context context, DialogStyle dialogStyle) {
        super(context, dialogStyle, DialogMode.MODE_SINGLE_ITEM);
    }



    /**
     * 设置选项文本
     */
    public ItemDialogBuilder setTextMsgItems(String[] items, OnItemClickListener onItemClickListener) {
        // A null items array throws NullPointerException here; an empty one gives an empty option
        // list.
        mTextMsgItems = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            // Copies each element into a new array, so later replacing elements of the caller's
            // array does not change the options.
            mTextMsgItems[i] = items[i];
        }
        // Replaces any listener set before; null is stored as given.
        mOnItemClickListener = onItemClickListener;
        // Returns this so calls can be chained.
        return this;
    }
}
