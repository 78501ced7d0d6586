/*
 * Footer view that inflates a FooterView from a layout and forwards load-state calls to it: load
 * more, all loaded, cached and no network. hide, show and finish only toggle the container's
 * visibility. The color and load flag are stored here, and the color is also applied as the
 * container's background.
 */
package com.quanoto.base.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;

import ui.refresh.FooterView;

public class LoadFootView extends LinearLayout {

    private FooterView mLoadContainer;

    /**
     * Only stored and returned here; nothing in this class changes the view based on it.
     */
    private boolean mIsLoad;

    /**
     * Holds a color resource id, not an ARGB value, and starts as the white resource without being
     * applied to the view.
     */
    private int mLoadBackgroundColor;

    public LoadFootView(Context context) {
        this(context, null);
    }

    public LoadFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadBackgroundColor = R.color.white;
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_load_footer, this, true);
        mLoadContainer = findViewById(R.id.load_footer_container);
    }

    public void setColor(int color) {
        mLoadBackgroundColor = color;
        // The value goes to setBackgroundResource, so callers must pass a resource id.
        mLoadContainer.setBackgroundResource(color);
    }

    public void hide() {
        mLoadContainer.setVisibility(GONE);
    }

    public void show() {
        // Only a GONE container is made visible; an INVISIBLE one stays hidden.
        if (mLoadContainer.getVisibility() == GONE) {
            mLoadContainer.setVisibility(VISIBLE);
        }
    }

    public void finish() {
        // Has the same effect as hide.
        mLoadContainer.setVisibility(GONE);
    }

    public void loadAll() {
        mLoadContainer.loadAll();
    }

    public void loadMore() {
        mLoadContainer.loadMore();
    }

    public void cache() {
        mLoadContainer.cache();
    }

    public void noNetwork() {
        mLoadContainer.noNetwork();
    }

    public boolean isLoad() {
        return mIsLoad;
    }

    public void setIsLoad(boolean isLoad) {
        mIsLoad = isLoad;
    }

    public int getColor() {
        return mLoadBackgroundColor;
    }
}
