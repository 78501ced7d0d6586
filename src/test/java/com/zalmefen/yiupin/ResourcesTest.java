package com.zalmefen.yiupin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource APK that aapt makes is the one Robolectric loads: the app's R ids resolve to its resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zalmefen.yiupin", context.getPackageName());
        assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
        assertEquals("Yiupin", context.getString(R.string.app_name));
    }
}
