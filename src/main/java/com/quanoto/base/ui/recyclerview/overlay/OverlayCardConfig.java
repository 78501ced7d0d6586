package com.quanoto.base.ui.recyclerview.overlay;

import app.util.AppHelper;

public class OverlayCardConfig {

    /**
     * Converted once, when the class loads, from 20dp using whatever density AppHelper reports
     * at that time.
     */
    public static final int TRANS_X_GAP = AppHelper.dpToPx(20);//偏移距离
}
