/*
 * Registers plugin classes by name in PluginFactory and checks createPlugin. A registered
 * DetectorConfig subclass is built and initialised with the given context and its name, while a
 * name that was never registered, or a class that is not a DetectorConfig, gives null. The
 * registrations are static, so an after-hook removes the names each test added.
 */
package app.plugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugin.DetectorConfig;
import plugin.PluginCallback;

/** WindVane plugins are registered by name and made, initialised, per page when the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {
    /**
     * EchoPlugin passes its initialise arguments to the superclass and keeps the context and name,
     * so the test can read what createPlugin supplied. Its execute handles no method.
     */
    public static class EchoPlugin extends DetectorConfig {
        Context seenContext;
        String seenName;

        @Override
        public void initialize(Context context, android.taobao.windvane.webview.IWVWebView webView, Object paramObj, String name) {
            super.initialize(context, webView, paramObj, name);
            seenContext = context;
            seenName = name;
        }

        @Override
        public boolean execute(String method, String params, PluginCallback callback) {
            return false;
        }
    }

    @After
    public void tearDown() {
        // only this test's names: the start's WindVane plugins stay registered for the tests after it
        PluginFactory.registeredPlugins.remove("Echo");
        PluginFactory.registeredPlugins.remove("NotAPlugin");
    }

    @Test
    public void registeredPluginIsCreatedAndInitialised() {
        Context context = RuntimeEnvironment.getApplication();
        PluginFactory.registerPlugin("Echo", EchoPlugin.class);

        DetectorConfig plugin = PluginFactory.createPlugin("Echo", context, null);

        assertTrue(plugin instanceof EchoPlugin);
        assertSame(context, ((EchoPlugin) plugin).seenContext);
        // Both calls use the literal "Echo", which Java interns, so assertSame holds whichever of
        // the two strings the factory passes on.
        assertSame("Echo", ((EchoPlugin) plugin).seenName);
    }

    @Test
    public void unknownOrWrongTypeGivesNoPlugin() {
        // String gets a name even though it is not a DetectorConfig, and createPlugin must then
        // return null rather than throw.
        PluginFactory.registerPlugin("NotAPlugin", String.class);
        Context context = RuntimeEnvironment.getApplication();
        // "Missing" was never registered.
        assertNull(PluginFactory.createPlugin("Missing", context, null));
        assertNull(PluginFactory.createPlugin("NotAPlugin", context, null));
    }
}
