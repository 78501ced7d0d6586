package com.quanoto.base.ui.event;

/**
 * 元素点击事件监听
 */

public interface OnQuanotoItemClickListener {

}
