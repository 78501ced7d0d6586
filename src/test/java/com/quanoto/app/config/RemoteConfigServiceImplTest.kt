/*
 * Points CommonResources at the application, asks RemoteConfigServiceImpl for one page template
 * file, and compares the result with the file read straight from assets.
 * CommonResources.contextRef is static, so its old value is saved and restored after the test.
 */
package com.quanoto.app.config

import app.share.AppContextHolder
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Other modules read config files through this service: the copy bundled in assets when none is cached. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigServiceImplTest {
    /**
     * Saved when the test instance is created, before the test swaps in the application.
     */
    private val before = CommonResources.contextRef

    @After
    fun tearDown() {
        CommonResources.contextRef = before
    }

    @Test
    fun readsBundledConfig() {
        val app = RuntimeEnvironment.getApplication()
        // Both the holder and contextRef get the application, so the service can reach assets
        // either way.
        AppContextHolder.attach(app)
        CommonResources.contextRef = WeakReference(app)

        val config = RemoteConfigServiceImpl().getConfig("kmmPageTemplates/playbill.json")

        // Guards against an empty result matching an empty asset file.
        assertTrue(config.isNotEmpty())
        assertEquals(app.assets.open("kmmPageTemplates/playbill.json").reader().readText(), config)
    }
}
