/*
 * Load-more footer that records a FooterState and turns each state into one LoadFootView call:
 * show, hide, loadMore, loadAll or noNetwork. getFooterState returns the last state set, whatever
 * the view shows.
 */
package com.quanoto.base.ui.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadMoreLayout extends LoadFootView {

    public enum FooterState {
        DEFAULT,  // 默认状态，视图显示
        LOADING,  // 加载更多，视图显示
        LOADING_SUCCESS, // 加载成功，视图隐藏
        LOADING_FAILED,  // 加载 失败 视图隐藏
        REACH_END,  // 已经加载至最底部显示提示视图
        REACH_END_INVISIBLE, // 已经加载至底部隐藏提示视图
        NET_ERROR  // 网络错误
    }

    /**
     * Starts as DEFAULT without calling setFooterState, so the first display is whatever the
     * inflated layout shows.
     */
    private FooterState mFooterState = FooterState.DEFAULT;

    public LoadMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFooterState(FooterState footerState) {
        // Stored before the switch, so getFooterState returns the new state even for values that
        // only hide the view.
        mFooterState = footerState;
        switch (footerState) {
            case DEFAULT:
                // DEFAULT makes the container visible only if it is currently GONE.
                show();
                break;
            case LOADING:
                loadMore();
                break;
            case LOADING_SUCCESS:
                // LOADING_SUCCESS, LOADING_FAILED and REACH_END_INVISIBLE all hide the footer;
                // callers can tell them apart only through getFooterState.
                hide();
                break;
            case LOADING_FAILED:
                hide();
                break;
            case REACH_END_INVISIBLE:
                hide();
                break;
            case REACH_END:
                // REACH_END keeps a message on screen through loadAll instead of hiding it.
                loadAll();
                break;
            case NET_ERROR:
                noNetwork();
                break;
            default:
                break;
        }
    }

    public FooterState getFooterState() {
        return mFooterState;
    }
}
