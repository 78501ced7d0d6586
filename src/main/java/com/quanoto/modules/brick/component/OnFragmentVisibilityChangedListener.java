package com.quanoto.modules.brick.component;

/**
 * Fragment控件可见变化接口回调
 */
public interface OnFragmentVisibilityChangedListener {
    /**
     * 控件可见变化回调
     *
     * @param visible true:可见，false：不可见
     */
    void onFragmentVisibilityChanged(boolean visible);
}
