/*
 * Tags each horizontal-scroll entry with one of five integer codes through a public, settable type
 * field, the same scheme the list items use one level up.
 */
package com.allania.star.classify.model.recycler;

import java.io.Serializable;

/**
 * 分类（好仓货样）商品列表：水平滑动
 */
public class ClassifyRecyclerBaseItem implements Serializable {
    private static final long serialVersionUID = 7951006691224433778L;

    public static final int ACTIVITY = 0;
    public static final int FIRST = 1;
    public static final int BRAND = 2;
    public static final int MORE_BRAND = 3;
    public static final int COUNTRY = 4;
    public static final int COUNT = 5;//辅助计数，表示type最大值+1

    /**
     * No constructor sets this, so it stays 0 (ACTIVITY) until setType is called.
     */
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
