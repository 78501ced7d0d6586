/*
 * Checks that building the share_list page returns, as its holder's extra, the text cached under
 * kmmPageTemplates/shareListPage.json instead of a bundled template. The test waits for the cache
 * write to become readable before building, and clears the shared context reference after each
 * test.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram

import app.share.AppContextHolder
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A share page takes the template that an earlier remote config left in the cache over the bundled one. */
@RunWith(RobolectricTestRunner::class)
class DXPageBuilderTest {
    @After
    fun tearDown() {
        // Cleared so that later tests do not reach this test's application through the shared
        // holder.
        CommonResources.contextRef = null
    }

    @Test
    fun cachedTemplateWinsOverBundledOne() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        CommonResources.contextRef = WeakReference(app)
        CommonResources.writeCache("kmmPageTemplates/shareListPage.json", "{\"cached\":1}")
        // The cached value is polled every 20 ms for up to 5 seconds. If the deadline passes, the
        // build still runs and the assertion reports the miss.
        val deadline = System.currentTimeMillis() + 5000
        while (CommonResources.readCache("kmmPageTemplates/shareListPage.json") != "{\"cached\":1}" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        val holder = DXPageBuilder.build("share_list")!!

        assertEquals("{\"cached\":1}", holder.extra)
    }
}
