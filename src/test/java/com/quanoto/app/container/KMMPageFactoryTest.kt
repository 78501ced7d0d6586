/*
 * Checks that the page factory returns, for a known key, a holder whose extra equals that key's
 * JSON asset text, and returns null for an unknown key. The shared context reference set in the
 * test is cleared in teardown.
 */
package com.quanoto.app.container

import app.share.AppContextHolder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** YpDXActivity asks the KMM page factory for a page by key; it comes with its bundled DX template. */
@RunWith(RobolectricTestRunner::class)
class KMMPageFactoryTest {
    @After
    fun tearDown() {
        CommonResources.contextRef = null
    }

    @Test
    fun knownKeyGivesPageWithTemplateAndUnknownKeyNone() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.attach(app)
        CommonResources.contextRef = WeakReference(app)
        val factory = KMMPageFactory()

        val holder = factory.createPage("batchSavePage")!!
        // Reading the asset itself keeps the assertion in step with any edit to the template.
        assertEquals(app.assets.open("kmmPageTemplates/batchSavePage.json").reader().readText(), holder.extra)
        assertNull(factory.createPage("noSuchPage"))
    }
}
