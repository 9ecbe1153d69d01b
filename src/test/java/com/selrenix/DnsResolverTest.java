package com.selrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The HTTP-DNS resolver against a resolver on 127.0.0.1 (port 80, the port the library uses):
 * what an answer puts in the cache, and when the library stops asking.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {
    private HttpServer resolver;
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> headers = Collections.synchronizedList(new ArrayList<String>());
    private volatile int code = 200;
    private volatile String answer = "{}";

    @Before
    public void startResolver() throws Exception {
        resolver = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        resolver.createContext("/multi_dns_resolve", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            bodies.add(body.toString("UTF-8"));
            headers.add(ex.getRequestHeaders().getFirst("hdns"));
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("hdns", "mc=0123456789abcdef0123456789abcdef");
            ex.sendResponseHeaders(code, reply.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply);
            out.close();
        });
        resolver.start();
        HttpDnsConfig.getInstance().updateServerIps(new ArrayList<String>(Collections.singletonList("127.0.0.1")));
        HttpDnsConfig.getInstance().resetFailCount();
    }

    @After
    public void stopResolver() {
        if (resolver != null) {
            resolver.stop(0);
        }
        HttpDnsConfig.getInstance().resetFailCount();
    }

    private static JSONObject cached(String host) throws Exception {
        JSONArray all = DnsCache.CacheHolder.instance.toJsonArray();
        for (int i = 0; i < all.length(); i++) {
            if (host.equals(all.getJSONObject(i).getString("host"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void anAnswerFillsTheCacheWithEachHostsIpsUntilItsTtlRunsOut() throws Exception {
        answer = "{\"dns\":[{\"host\":\"shop.test\",\"ttl\":300,\"port\":8080,\"ips\":[{\"ip\":\"10.0.0.5\",\"spdy\":1},"
                + "{\"ip\":\"not-an-ip\"},{\"ip\":\"10.0.0.6\"}]},{\"host\":\"gone.test\",\"ttl\":60,\"ips\":[]},"
                + "{\"host\":\"resolver.example\",\"ips\":[{\"ip\":\"127.0.0.1\"}]}]}";
        assertEquals(1, DnsResolver.requestServer(0, "shop.test\ngone.test", DnsRequestType.HTTPDNSREQUEST_NEWADD, false));
        assertEquals("shop.test\ngone.test", bodies.get(0));
        assertTrue(headers.get(0), headers.get(0).startsWith("v=1.0&rand="));

        JSONObject shop = cached("shop.test");
        assertTrue(shop.toString(), shop.getLong("ttl") > 290 && shop.getLong("ttl") <= 300);
        assertEquals(8080, shop.getInt("port"));
        assertEquals("[{\"ip\":\"10.0.0.5\",\"spdy\":1},{\"ip\":\"10.0.0.6\",\"spdy\":0}]", shop.getJSONArray("ips").toString());
        assertTrue(DnsCache.CacheHolder.instance.getServers().contains("shop.test"));
        // A host answered without addresses stays known, to be asked again.
        assertTrue(DnsCache.CacheHolder.instance.getDomains().contains("gone.test"));
        assertTrue(DnsResolver.collectHosts(DnsRequestType.HTTPDNSREQUEST_NEWADD).contains("gone.test"));
        assertEquals("http://127.0.0.1:80/multi_dns_resolve", HttpDnsConfig.getInstance().buildUrl(false, 0));
    }

    @Test
    public void anInvalidatedHostIsAskedForAgain() throws Exception {
        answer = "{\"dns\":[{\"host\":\"news.test\",\"ttl\":300,\"ips\":[{\"ip\":\"10.0.1.1\"}]}]}";
        DnsResolver.requestServer(0, "news.test", DnsRequestType.HTTPDNSREQUEST_NEWADD, false);
        assertFalse(DnsResolver.collectHosts(DnsRequestType.HTTPDNSREQUEST_NEWADD).contains("news.test"));

        HttpDnsManager.getInstance().invalidateDomain("news.test");
        assertTrue(DnsResolver.collectHosts(DnsRequestType.HTTPDNSREQUEST_NEWADD).contains("news.test"));
    }

    @Test
    public void afterEightFailuresTheResolverIsNotAskedAgain() throws Exception {
        code = 500;
        for (int i = 1; i <= 8; i++) {
            assertTrue("before failure " + i, HttpDnsConfig.getInstance().canQuery());
            assertEquals(0, DnsResolver.requestServer(0, "shop.test", DnsRequestType.HTTPDNSREQUEST_NEWADD, false));
        }
        assertEquals(8, bodies.size());
        assertFalse(HttpDnsConfig.getInstance().canQuery());
    }
}
