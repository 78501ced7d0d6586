package com.quanoto.base.ui.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * Customises the drawable and the text a loading header or footer shows in each state: pulling,
 * released, refreshing, and the last-updated line.
 */
public interface ILoadingLayout {
    /**
     * Set the Drawable to be used as the Loading Drawable in the Header/Footer.
     *
     * @param imageDrawable - Drawable to display.
     */
    void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Label to be displayed to the user when the View is in the normal state,
     * i.e. ready for the user to begin a Pull-to-Refresh gesture.
     *
     * @param pullLabel - CharSequence to display
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Set the String to display when the user has released the View.
     *
     * @param releaseLabel - CharSequence to display
     */
    void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Label to be displayed to the user when the View is about to Refresh.
     *
     * @param refreshingLabel - CharSequence to display
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the last updated label.
     *
     * @param label - String to display
     */
    void setLastUpdatedLabel(CharSequence label);
}
