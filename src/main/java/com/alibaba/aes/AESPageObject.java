/*
 * Tracking record for one page: a fixed page id, auto page-view and leave switches, a weak
 * reference to the page, a numeric state and a page-view id.
 */
package com.alibaba.aes;

import java.lang.ref.WeakReference;

public class AESPageObject {

    public final String pageId;
    public boolean isAutoPV;
    public boolean isAutoLeave;
    public WeakReference<Object> pageRef;
    public int pageState = 0;
    public String pvId;

    public AESPageObject(String pageId, String cacheKey) {
        this.pageId = pageId;
        this.isAutoPV = true;
        this.isAutoLeave = true;
    }
}
