/*
 * Stores URL-to-bundle-path mappings in a table keyed by url, through the BaseTable base class.
 * queryAll always returns a list, which is empty when the query returns nothing, and queryByURLKEY
 * returns the first row for a URL or null. Two items are equal when their toString texts match, so
 * toString sets which fields count for equality.
 */
package com.allania.star.config.yiupin.db.table;

import com.quanoto.annotation.NotProguard;
import com.valviren.oosqlite.BaseTable;
import com.valviren.oosqlite.ColumnIndex;
import com.valviren.oosqlite.ColumnLength;
import com.valviren.oosqlite.OOColumn;
import com.valviren.oosqlite.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.allania.base.db.ICreateTable;

public class WxUrlMapItem extends BaseTable implements NotProguard, Serializable, ICreateTable {

    private static final long serialVersionUID = 6125838485304362869L;
    private static final int BUNDLEPATH_COL_ID = 1;
    private static final int URLKEY_COL_ID = 0;


    @PrimaryKey
    @ColumnLength(URLKEY_COL_ID)
    private String url;
    @ColumnLength(BUNDLEPATH_COL_ID)
    private String bundlePath;
    private String minSuppVer;
    /**
     * New instances start with alwaysWeex set to true. The field is a boxed Boolean, so the setter
     * can also store null, and toString then prints "null".
     */
    private Boolean alwaysWeex = true;

    @ColumnIndex(8)
    private String excludeUrls;

    private String verifyUrlPath;
    private String verifyMD5;

    /**
     * Never returns null. A null result from query becomes a new empty ArrayList, so callers can
     * iterate without a check.
     */
    public static List<WxUrlMapItem> queryAll() {
        List<WxUrlMapItem> bundles = query(WxUrlMapItem.class, null);
        if (bundles == null) {
            bundles = new ArrayList<WxUrlMapItem>();
        }
        return bundles;
    }

    /**
     * Filters on column 0, the url primary key, and returns the first match or null when nothing
     * is found.
     */
    public static WxUrlMapItem queryByURLKEY(final String urlKey) {
        WxUrlMapItem bundle;
        String selection = equalSelection(getURLKEYColumn(), urlKey);
        List<WxUrlMapItem> bundles = query(WxUrlMapItem.class, selection);
        if (bundles != null && bundles.size() > 0) {
            bundle = bundles.get(0);
        } else {
            bundle = null;
        }
        return bundle;
    }

    public static OOColumn getBUNDLEPATHColumn() {
        return getColumn(WxUrlMapItem.class, BUNDLEPATH_COL_ID);
    }

    public static OOColumn getURLKEYColumn() {
        return getColumn(WxUrlMapItem.class, URLKEY_COL_ID);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof WxUrlMapItem) {
            WxUrlMapItem item = (WxUrlMapItem) o;
            // Equality goes through toString, so verifyUrlPath and verifyMD5 do not affect it. Two
            // items that differ only in verifyMD5 are equal.
            if (this.toString().equals(item.toString())) {
                return true;
            }
            // When the texts differ, the result falls back to the base class equals.
            return super.equals(o);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // equals compares this text, so adding or removing a field here changes which items are
        // treated as equal.
        return "url:" + url + "--bundlePath:" + bundlePath + "--minSuppVer:" + minSuppVer + "--alwaysWeex:" + alwaysWeex + "--excludeUrls:" + excludeUrls;
    }

    public Boolean getAlwaysWeex() {
        return alwaysWeex;
    }

    public void setAlwaysWeex(Boolean alwaysWeex) {
        this.alwaysWeex = alwaysWeex;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public String getExcludeUrls() {
        return excludeUrls;
    }

    public void setExcludeUrls(String excludeUrls) {
        this.excludeUrls = excludeUrls;
    }

    public String getMinSuppVer() {
        return minSuppVer;
    }

    public void setMinSuppVer(String minSuppVer) {
        this.minSuppVer = minSuppVer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerifyMD5() {
        return verifyMD5;
    }

    public void setVerifyMD5(String verifyMD5) {
        this.verifyMD5 = verifyMD5;
    }

    public String getVerifyUrlPath() {
        return verifyUrlPath;
    }

    public void setVerifyUrlPath(String verifyUrlPath) {
        this.verifyUrlPath = verifyUrlPath;
    }
}
