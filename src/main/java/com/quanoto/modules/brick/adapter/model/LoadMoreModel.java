/*
 * Item model holding a load-more footer's state and background colour resource.
 */
package com.quanoto.modules.brick.adapter.model;

import androidx.annotation.ColorRes;

public class LoadMoreModel implements Type {
    // 加载更多状态
    public int state = 2;
    // 加载更多的背景色
    @ColorRes
    public int backgroundColor = -1;
}
