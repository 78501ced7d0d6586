/*
 * Registers components and modules by name through WeexRegistry, mixing in a null name and a null
 * module class. It then reads back what the Weex engine holds and checks the pay-page name test.
 */
package app.weex4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanoto.modules.weex.component.WeexRichText;
import com.quanoto.modules.weex.component.richtext.RichText;
import com.quanoto.modules.weex.module.WXHTTimerModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's components and modules reach the Weex engine by name; a rejected registration does not stop the ones after it. */
@RunWith(RobolectricTestRunner.class)
public class WeexRegistryTest {
    @Test
    public void registersComponentsAndModules() throws Exception {
        WeexRegistry.registerComponent("rich-text", WeexRichText.class);
        // These null-name and null-class calls sit between valid ones, so the lookups below prove
        // the later registrations still happen.
        WeexRegistry.registerComponent(null, RichText.class);
        WeexRegistry.registerComponent("richtext", RichText.class);
        WeexRegistry.registerModule("timer", null);
        WeexRegistry.registerModule("ht-timer", WXHTTimerModule.class);

        assertEquals(WeexRichText.class, WXSDKEngine.getComponent("rich-text"));
        assertEquals(RichText.class, WXSDKEngine.getComponent("richtext"));
        assertEquals(WXHTTimerModule.class, WXSDKEngine.getModule("ht-timer"));
        // The match is exact on the page name: the same name with a .js suffix is not a main pay
        // page.
        assertTrue(WeexRegistry.isMainPayPage("pay-main-page"));
        assertFalse(WeexRegistry.isMainPayPage("pay-main-page.js"));
    }
}
