/*
 * Robolectric tests of the HTTP-DNS code against the resolver that BackendTest configures. One
 * test seeds localhost, runs a query and checks the cache file. It then checks that invalidating a
 * host drops it and that a connectivity broadcast brings it back. The other test counts how many
 * failed queries are allowed before canQuery turns false.
 */
package com.selrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenviro.app.BackendTest;
import com.zenviro.server.Dns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HTTP-DNS library against the resolver stand-in, which the setting selrenix.dns.server
 * (set by BackendTest) points it at: what a run puts in the cache and its file, and when the library stops asking.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest extends BackendTest {

    /** Failures are forgotten, and the resolver's limit of ten queries a second starts afresh. */
    @After
    public void resetFailures() throws InterruptedException {
        // Dns.down is static and shared across tests, so a test left with a failing resolver would
        // break the next one.
        Dns.down = false;
        HttpDnsConfig.getInstance().resetFailCount();
        Thread.sleep(1100);
    }

    @Test
    public void aRunFillsTheCacheAndItsFileAndANetworkChangeAsksAgain() throws Exception {
        final DnsCache cache = HttpDnsManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Seeding localhost with no addresses puts it in the run; the file is then expected to
        // list it at index 0 and the config's host at index 1, both as 127.0.0.1.
        cache.store("localhost", new ArrayList<IpEntry>());
        HttpDnsManager.getInstance().sendRequest(DnsRequestType.HTTPDNSREQUEST_INIT);
        waitFor(() -> CacheFile.CacheFileHolder.instance.read() != null);

        JSONArray dns = new JSONObject(CacheFile.CacheFileHolder.instance.read()).getJSONArray("dns");
        assertEquals("localhost", dns.getJSONObject(0).getString("host"));
        assertEquals("127.0.0.1", dns.getJSONObject(0).getJSONArray("ips").getJSONObject(0).getString("ip"));
        assertEquals(HttpDnsConfig.getInstance().getHost(), dns.getJSONObject(1).getString("host"));
        assertEquals("127.0.0.1", dns.getJSONObject(1).getJSONArray("ips").getJSONObject(0).getString("ip"));

        HttpDnsManager.getInstance().invalidateDomain("localhost");
        assertFalse(cache.getServers().contains("localhost"));
        // The connectivity broadcast starts a new query, which adds the invalidated host back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> cache.getServers().contains("localhost"));
    }

    @Test
    public void afterEightFailuresTheResolverIsNotAskedAgain() throws Exception {
        Dns.down = true;
        for (int i = 1; i <= 8; i++) {
            // canQuery holds before each of the eight failures and turns false only after the
            // eighth, so the limit sits exactly at eight.
            assertTrue("before failure " + i, HttpDnsConfig.getInstance().canQuery());
            DnsResolver.requestServer(0, "localhost", DnsRequestType.HTTPDNSREQUEST_NEWADD, false);
        }
        assertFalse(HttpDnsConfig.getInstance().canQuery());
    }
}
