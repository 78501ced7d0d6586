package com.netease.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.module.NAHttpEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * NetEase HttpDNS: a domain is resolved by the DNS server's reply and then answered from the cache; a white-listed
 * domain goes to the local resolver. The server is played by the HTTP client hook the SDK takes from its host app.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsServiceTest {
    private final List<String> asked = new ArrayList<>();

    @After
    public void tearDown() {
        DNSConfig.clearDomainCache();
        HttpDnsService.getInstance().setOptions(DnsOptions.Builder.createSimpler());
    }

    @Test
    public void resolvesByServerThenCacheAndWhiteListLocally() {
        DnsOptions options = new DnsOptions.Builder()
                .setHttpRequest((url, header) -> {
                    asked.add(url);
                    return new NAHttpEntity(url, "{\"data\":{\"shop.example\":{\"ttl\":600,\"ip\":[\"10.0.0.7\",\"\",\"10.0.0.8\"]}}}", 200);
                })
                .addWhiteNameList("localhost")
                .build();
        HttpDnsService dns = HttpDnsService.getInstance();
        dns.setOptions(options);

        assertEquals(Arrays.asList("10.0.0.7", "10.0.0.8"), dns.getIpListBySync("shop.example"));
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("shop.example"));
        assertEquals("10.0.0.7", dns.getSingleIpBySync("shop.example"));
        assertEquals("the second lookup is answered from the cache", 1, asked.size());

        assertTrue(dns.getIpListBySync("localhost").contains("127.0.0.1"));
        assertEquals(1, asked.size());
    }

    @Test
    public void failedHttpsLookupStaysOnHttpsAndFallsBackToLocal() {
        DnsOptions options = new DnsOptions.Builder()
                .setHttpRequest((url, header) -> {
                    asked.add(url);
                    // the HTTPS server does not answer; a plain HTTP reply would be read by anyone on the way
                    return url.startsWith("https://") ? null
                            : new NAHttpEntity(url, "{\"data\":{\"localhost\":{\"ttl\":600,\"ip\":[\"10.0.0.9\"]}}}", 200);
                })
                .build();
        HttpDnsService dns = HttpDnsService.getInstance();
        dns.setOptions(options);

        List<String> ips = dns.getIpListBySync("localhost");
        assertFalse(String.valueOf(ips), ips.contains("10.0.0.9"));
        assertTrue(String.valueOf(ips), ips.contains("127.0.0.1"));
        assertFalse(asked.isEmpty());
        for (String url : asked) {
            assertTrue(url, url.startsWith("https://"));
        }
    }
}
