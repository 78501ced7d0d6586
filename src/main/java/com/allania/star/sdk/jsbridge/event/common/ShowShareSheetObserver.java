/*
 * Reuses the goods-share handling of ShowShareSheetNewObserver under the older JS method name
 * "showShareSheet".
 */
package com.allania.star.sdk.jsbridge.event.common;

/**
 * 单品页分享；已废弃，用新ShowShareSheetNewObserver替换
 */
@Deprecated
public class ShowShareSheetObserver extends ShowShareSheetNewObserver {

    @Override
    public String getJsMethod() {
        return "showShareSheet";
    }
}
