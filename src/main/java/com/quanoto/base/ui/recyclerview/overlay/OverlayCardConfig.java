package com.quanoto.base.ui.recyclerview.overlay;

import com.heytap.mcssdk.utils.ApkInfoUtil;

public class OverlayCardConfig {

    /**
     * Converted once, when the class loads, from 20dp using whatever density ApkInfoUtil reports
     * at that time.
     */
    public static final int TRANS_X_GAP = ApkInfoUtil.dpToPx(20);//偏移距离
}
