/*
 * Stores bundle records in a table through the BaseTable base class, keyed by bundleId. Each
 * static column getter passes its index constant to getColumn, and the query helpers build
 * equality selections from those columns with equalSelection. queryByBundleId matches on id alone,
 * while queryBundleIsDownloaded matches on both id and download URL; each returns the first
 * matching row or null. queryAll only logs each row, and deleteAll clears the table.
 */
package com.allania.star.config.yiupin.db.table;

import com.quanoto.annotation.NotProguard;
import com.valviren.oosqlite.BaseTable;
import com.valviren.oosqlite.ColumnLength;
import com.valviren.oosqlite.OOColumn;
import com.valviren.oosqlite.PrimaryKey;

import app.util.DebugLog;

import java.io.Serializable;
import java.util.List;

import com.allania.base.db.ICreateTable;

public class WxBundle extends BaseTable implements Serializable, NotProguard, ICreateTable {

    public static final int LOAD_FROM_ASSET = 0;
    public static final int LOAD_FROM_LOCAL = 1;
    public static final int LOAD_FROM_WEB = 2;
    public static final int HOT_LOAD_PAGE = 3;
    private static final long serialVersionUID = 6135838485304362869L;
    private static final int BUNDLEID_COL_ID = 0;

    private static final int BUNDLEVERSION_COL_ID = 1;

    /**
     * Index for the fileDownLoadUrl column, which getWeexJsBundleUrlColumn returns and
     * queryBundleIsDownloaded filters on.
     */
    private static final int WEEX_JS_BUNDLE_URL = 2;

    /**
     * bundleId is the primary key, so queryByBundleId looks rows up by the table's key.
     */
    @PrimaryKey
    @ColumnLength(BUNDLEID_COL_ID)
    private String bundleId;
    @ColumnLength(BUNDLEVERSION_COL_ID)
    private long bundleVersion;
    @ColumnLength(WEEX_JS_BUNDLE_URL)
    private String fileDownLoadUrl;

    private String fileLocalDir;
    private String fileAssetsDir;
    private String bundleModule;
    private String belongAppVersion;
    private int loadType;
    private int lowestSupportVersion;
    private String MD5Verify;

    /**
     * Returns nothing: it reads every row with a null selection and writes each row's toString to
     * the debug log. A null or empty result logs nothing.
     */
    public static void queryAll() {
        List<WxBundle> bundles = query(WxBundle.class, null);
        if (bundles != null && bundles.size() > 0) {
            for (WxBundle bundle : bundles) {
                DebugLog.traceMessage("weexBundle:" + bundle.toString());
            }
        }
    }


    /**
     * The bundle argument must be non-null, because its id and URL are read right away. A stored
     * row with the same id but a different download URL does not match, so the method returns
     * null.
     */
    public static WxBundle queryBundleIsDownloaded(WxBundle bundle) {
        WxBundle bundleCurrent = null;
        String idSelection = equalSelection(getBundleIdColumn(), bundle.getBundleId());
        String urlSelection = equalSelection(getWeexJsBundleUrlColumn(), bundle.getFileDownLoadUrl());
        // Both conditions must hold. A bundle counts as downloaded only when a row has this id and
        // this exact URL.
        String selection = idSelection + " AND " + urlSelection;
        List<WxBundle> bundles = query(WxBundle.class, selection);
        if (bundles != null && bundles.size() > 0) {
            bundleCurrent = bundles.get(0);
        }
        return bundleCurrent;
    }

    /**
     * Returns the first row whose bundleId equals the argument, or null when the query gives null
     * or an empty list.
     */
    public static WxBundle queryByBundleId(final String bundleId) {
        WxBundle bundle;
        String selection = equalSelection(getBundleIdColumn(), bundleId);
        List<WxBundle> bundles = query(WxBundle.class, selection);
        if (bundles != null && bundles.size() > 0) {
            bundle = bundles.get(0);
        } else {
            bundle = null;
        }
        return bundle;
    }

    @Override
    public String toString() {
        // Leaves out the directories, module, app version and MD5, so two bundles that differ only
        // in those fields print the same text.
        return "bundleId:" + bundleId + "--bundleVersion:" + bundleVersion + "--fileDownLoadUrl:" + fileDownLoadUrl + "--loadType:" + loadType + "--lowestSupportVersion:" + lowestSupportVersion;
    }

    /**
     * Passes the same null selection that queryAll uses to read every row.
     */
    public static void deleteAll() {
        delete(WxBundle.class, null);
    }

    /**
     * Looks up column 0, the bundleId column, which both query helpers use in their selections.
     */
    public static OOColumn getBundleIdColumn() {
        return getColumn(WxBundle.class, BUNDLEID_COL_ID);
    }

    public static OOColumn getBundleVersionColumn() {
        return getColumn(WxBundle.class, BUNDLEVERSION_COL_ID);
    }

    public static OOColumn getWeexJsBundleUrlColumn() {
        return getColumn(WxBundle.class, WEEX_JS_BUNDLE_URL);
    }

    public String getBelongAppVersion() {
        return belongAppVersion;
    }

    public void setBelongAppVersion(String belongAppVersion) {
        this.belongAppVersion = belongAppVersion;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleModule() {
        return bundleModule;
    }

    public void setBundleModule(String bundleModule) {
        this.bundleModule = bundleModule;
    }

    public long getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(long bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getFileAssetsDir() {
        return fileAssetsDir;
    }

    public void setFileAssetsDir(String fileAssetsDir) {
        this.fileAssetsDir = fileAssetsDir;
    }

    public String getFileDownLoadUrl() {
        return fileDownLoadUrl;
    }

    public void setFileDownLoadUrl(String fileDownLoadUrl) {
        this.fileDownLoadUrl = fileDownLoadUrl;
    }

    public String getFileLocalDir() {
        return fileLocalDir;
    }

    public void setFileLocalDir(String fileLocalDir) {
        this.fileLocalDir = fileLocalDir;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLowestSupportVersion() {
        return lowestSupportVersion;
    }

    public void setLowestSupportVersion(int lowestSupportVersion) {
        this.lowestSupportVersion = lowestSupportVersion;
    }


    public String getMD5Verify() {
        return MD5Verify;
    }

    public void setMD5Verify(String MD5Verify) {
        this.MD5Verify = MD5Verify;
    }
}
