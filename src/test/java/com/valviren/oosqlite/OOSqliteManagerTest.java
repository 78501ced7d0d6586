/*
 * Opens the app database through DatabaseManager and round-trips entity rows with
 * OOSqliteEntity.insert and the table classes' static queries. The second test first writes an
 * older file by hand, with version 7 and a table that lacks later columns, so that opening it goes
 * through the upgrade. Inserting and querying afterwards shows that the schema was brought up to
 * date.
 */
package com.valviren.oosqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.allania.base.db.DatabaseManager;
import com.allania.star.config.yiupin.db.table.WxBundle;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.io.File;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's database opens with its entity tables; a bundle row is stored, found by id and URL, and deleted.
 * An older database is upgraded: missing tables are created and columns of later versions added.
 */
@RunWith(RobolectricTestRunner.class)
public class OOSqliteManagerTest {
    /**
     * The context holder is attached before init. The join waits for the opener, so the database
     * is ready before the caller inserts or queries.
     */
    private static void open(Application app) throws InterruptedException {
        AppContextHolder.attach(app); // as HTApplication does at start
        Thread opener = new Thread(() -> DatabaseManager.init(app)); // off the main thread it opens at once
        opener.start();
        opener.join();
    }

    @Test
    public void storesAndFindsEntities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app);

        WxBundle bundle = new WxBundle();
        bundle.setBundleId("pay-main-page");
        bundle.setBundleVersion(3L);
        bundle.setFileDownLoadUrl("http://127.0.0.1/pay.js");
        bundle.setLoadType(WxBundle.LOAD_FROM_WEB);
        OOSqliteEntity.insert(bundle);

        WxBundle stored = WxBundle.queryByBundleId("pay-main-page");
        assertEquals(3L, stored.getBundleVersion());
        assertEquals(WxBundle.LOAD_FROM_WEB, stored.getLoadType());
        // insert is expected to write the new row id back into the object passed to it.
        assertEquals(bundle.mId, stored.mId);
        assertEquals(stored.mId, WxBundle.queryBundleIsDownloaded(bundle).mId);
        // The downloaded check also matches on the download URL: the same bundle with another URL
        // finds no row.
        bundle.setFileDownLoadUrl("http://127.0.0.1/new.js");
        assertNull(WxBundle.queryBundleIsDownloaded(bundle));

        WxBundle.deleteAll();
        assertNull(WxBundle.queryByBundleId("pay-main-page"));
    }

    @Test
    public void upgradesOlderDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("app.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old file holds only this table, without its exclude-URLs column and with no bundle
        // table at all.
        old.execSQL("CREATE TABLE wxurlmapitem (_id INTEGER PRIMARY KEY AUTOINCREMENT, _url TEXT, _bundlePath TEXT,"
                + " _minSuppVer TEXT, _alwaysWeex INTEGER, _verifyUrlPath TEXT, _verifyMD5 TEXT)");
        old.setVersion(7);
        old.close();
        open(app);

        WxUrlMapItem item = new WxUrlMapItem();
        item.setUrl("https://m.shop.example/pay");
        // This column is missing from the old table, so storing it and reading it back shows that
        // the upgrade added it.
        item.setExcludeUrls("https://m.shop.example/pay/old");
        OOSqliteEntity.insert(item);
        WxBundle bundle = new WxBundle();
        // The old file had no bundle table, so this insert only works if the upgrade created it.
        bundle.setBundleId("brand-feeds");
        OOSqliteEntity.insert(bundle);

        assertEquals("https://m.shop.example/pay/old", WxUrlMapItem.queryByURLKEY("https://m.shop.example/pay").getExcludeUrls());
        assertEquals("brand-feeds", WxBundle.queryByBundleId("brand-feeds").getBundleId());
    }
}
