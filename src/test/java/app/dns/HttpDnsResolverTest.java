/*
 * Checks host resolution, HTTPS matching and backup-host failover. setUp attaches the application
 * context and clears four singletons, so each test starts from the preferences it writes. The
 * first test stores an HTTPS pattern list, loads a one-line hosts text and resolves names through
 * HttpDnsResolver. The second records failures in a HostSwitch and follows pickHost down its
 * backup list.
 */
package app.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanoto.modules.net.NetSwitchManager;

import java.net.InetAddress;
import java.util.List;

import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import net.evnodor.HttpsSwitch;
import net.syrovel.HostSwitch;
import preference.PreferenceDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hosts of the local host list resolve to their address; listed URLs go HTTPS; a failing host fails over to its next usable backup. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsResolverTest {
    @Before
    public void setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        // Each singleton is set to null before every test, so state built by an earlier test is
        // not reused.
        PreferenceDbHelper.instance = null;
        DnsConfig.instance = null;
        HttpsSwitch.instance = null;
        NetSwitchManager.instance = null;
    }

    @Test
    public void resolvesListedHostsAndMatchesHttpsUrls() throws Exception {
        // The stored list is JSON. After Java and JSON unescaping, its one entry is
        // m\.shop\.example, a pattern with escaped dots, which matches the shop host but not
        // cdn.other.test.
        PreferenceUtils.putString("https_url_list_string", "[\"m\\\\.shop\\\\.example\"]");
        assertTrue(HttpsSwitch.matchHttps("http://m.shop.example/a"));
        assertFalse(HttpsSwitch.matchHttps("http://cdn.other.test/a"));

        // the hosts file of the chosen environment, as the resolver reads it from assets
        HttpDnsResolver.hostManager.hostMap = HttpDnsResolver.hostManager.parseHost("127.0.0.9 api.test # local\n");
        List<InetAddress> found = new HttpDnsResolver().lookup("api.test");
        assertEquals(1, found.size());
        assertEquals("api.test", found.get(0).getHostName());
        assertArrayEquals(new byte[] {127, 0, 0, 9}, found.get(0).getAddress());
        // localhost is not in the loaded map, yet it still resolves to a loopback address.
        assertTrue(new HttpDnsResolver().lookup("localhost").get(0).isLoopbackAddress());
    }

    @Test
    public void failsOverToTheNextUsableBackup() {
        HostSwitch hosts = new HostSwitch();
        hosts.backupHosts.put("api.test", new String[] {"b1.test", "b2.test"});
        assertNull(hosts.pickHost("other.test"));
        // After five failures, api.test is over its limit, and pickHost returns its first backup.
        // A host with no backups, like other.test, gives null.
        for (int i = 0; i < 5; i++) {
            hosts.recordResult("api.test", false);
        }
        assertTrue(hosts.isOverLimit("api.test"));
        assertEquals("b1.test", hosts.pickHost("api.test"));

        // Failures on b1.test make the next pick skip it for b2.test. Once every backup has failed
        // too, pickHost returns null.
        for (int i = 0; i < 5; i++) {
            hosts.recordResult("b1.test", false);
        }
        assertEquals("b2.test", hosts.pickHost("api.test"));
        for (int i = 0; i < 5; i++) {
            hosts.recordResult("b2.test", false);
        }
        assertNull(hosts.pickHost("api.test"));
    }
}
