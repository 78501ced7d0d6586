package com.alibaba.aes;

import com.alibaba.aes.log.AESLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Entry point of the page tracking: holds the shared AESInternal, the page currently shown, and
 * sends a page-view when a page comes to the front and a leave when it goes away.
 */
public class AES {

    public static boolean DEBUG = false;

    public static final AESInternal sAes = AESInternal.SingletonHolder.INSTANCE;

    /** The page last switched to; its pageState is 10 while it is shown. */
    public static AESPageObject currentPageObject;

    private static AESPageObject lastPageObject;

    private static final String PV_ID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final Random RANDOM = new Random();

    /**
     * The page id (page name) of the given page, an AESPageObject or any page object. Null gives
     * null.
     */
    public static String getPageID(Object page) {
        AESPageObject pageObject = AESPageCache.SingletonHolder.INSTANCE.getOrCreatePageObject(page);
        return pageObject == null ? null : pageObject.pageId;
    }

    /**
     * Makes the page current: a leave is sent for the previous shown page, then a page-view with a
     * new pvId for this one. Switching to the page already shown does nothing.
     */
    public static synchronized void switchPage(Object page) {
        AESPageObject pageObject = AESPageCache.SingletonHolder.INSTANCE.getOrCreatePageObject(page);
        if (pageObject == null) {
            AESLog.e("AES", "switchPage: page is null!");
            return;
        }
        AESPageObject last = currentPageObject;
        if (last == pageObject && pageObject.pageState == 10) {
            return;
        }
        // The outgoing page's leave goes out before the new page's pv.
        if (last != null && last.pageState == 10) {
            sendLeave();
        }
        lastPageObject = last;
        currentPageObject = pageObject;
        StringBuilder pvId = new StringBuilder();
        while (pvId.length() < 20) {
            pvId.append(PV_ID_CHARS.charAt(RANDOM.nextInt(PV_ID_CHARS.length())));
        }
        pageObject.pvId = pvId.toString();
        if (pageObject.isAutoPV) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "pv");
            params.put("p1", "false");
            params.put("p2", sAes.getReferencePage(pageObject, last));
            sAes.sendUt(pageObject, params);
        }
        pageObject.pageState = 10;
    }

    /**
     * Ends the current page: it leaves state 10 and, when its auto-leave is on, a leave hit
     * naming the page it came from is sent. Does nothing when no page is shown.
     */
    public static synchronized void sendLeave() {
        AESPageObject pageObject = currentPageObject;
        if (pageObject == null || pageObject.pageState != 10) {
            return;
        }
        // State 20 keeps a second pause or switch from sending the leave again.
        pageObject.pageState = 20;
        if (pageObject.isAutoLeave) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "leave");
            params.put("p1", "false");
            params.put("p2", sAes.getReferencePage(pageObject, lastPageObject));
            sAes.sendUt(pageObject, params);
        }
    }
}
