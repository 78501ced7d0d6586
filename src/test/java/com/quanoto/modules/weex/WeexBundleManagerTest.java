/*
 * Checks that init fills WeexBundleManager's table from bundle id to packaged asset path, and that
 * getAssetsBundle then finds a bundle by its exact id.
 */
package com.quanoto.modules.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allania.star.config.yiupin.db.table.WxBundle;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** init loads the generated bundleId to asset-path table, so pages find their packaged bundle by id. */
@RunWith(RobolectricTestRunner.class)
public class WeexBundleManagerTest {
    @Test
    public void initLoadsPackagedBundlesById() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start

        WeexBundleManager.INSTANCE.init();

        WxBundle bundle = WeexBundleManager.INSTANCE.getAssetsBundle("pay-main-page");
        assertEquals("pay-main-page", bundle.getBundleId());
        assertEquals("weexfiles/pay/pay-main-page.js", bundle.getFileAssetsDir());
        assertEquals("weexfiles/seeding/personal/main/PersonalCenter.js",
                WeexBundleManager.INSTANCE.getAssetsBundle("PersonalCenter").getFileAssetsDir());
        // Lookup is case-sensitive: "PersonalCenter" resolves, but "personalcenter" gives null.
        assertNull(WeexBundleManager.INSTANCE.getAssetsBundle("personalcenter"));
    }
}
