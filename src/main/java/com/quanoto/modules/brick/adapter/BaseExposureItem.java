/*
 * Abstract item that counts exposures and stores an exposure time; getExNumIncrease raises the
 * count before returning it, so the first call returns 1.
 */
package com.quanoto.modules.brick.adapter;

/**
 * 可曝光的条目
 */
public abstract class BaseExposureItem implements BaseItem{
    private static final long serialVersionUID = 8277344959711570551L;
    private int exNum;//曝光加一
    private int exTime;//曝光时间

    public int getExNumIncrease() {
        return ++exNum;
    }

    public int getExTime() {
        return exTime;
    }

    public void setExTime(int exTime) {
        this.exTime = exTime;
    }
}
