/*
 * Maps host names to lists of IpEntry results in a ConcurrentHashMap, held by the one shared
 * instance in CacheHolder. A host counts as stale when its list is null or empty, or holds any
 * expired entry. getDomains returns the stale hosts and getServers the fresh ones, each judged
 * against its own clock reading. toJsonArray writes the non-empty lists back as JSON.
 */
package com.selrenix;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析结果缓存：域名 -> IP 列表
 */
public final class DnsCache {
	/**
	 * ConcurrentHashMap rejects null keys and values, so store with a null host or list throws
	 * NullPointerException.
	 */
	private final ConcurrentHashMap<String, ArrayList<IpEntry>> entries = new ConcurrentHashMap<String, ArrayList<IpEntry>>();

	private DnsCache() {
	}

	public final int size() {
		return entries.size();
	}

	public final void store(String host, ArrayList<IpEntry> ips) {
		entries.put(host, ips);
	}

	/* 无结果或结果已过期、需要解析的域名 */
	public final ArrayList<String> getDomains() {
		ArrayList<String> ret = new ArrayList<String>();
		long now = System.currentTimeMillis();
		for (Map.Entry<String, ArrayList<IpEntry>> e : entries.entrySet()) {
			if (isStale(e.getValue(), now)) {
				ret.add(e.getKey());
			}
		}
		return ret;
	}

	/* 结果仍有效的域名，超时或网络切换时一并刷新 */
	public final ArrayList<String> getServers() {
		ArrayList<String> ret = new ArrayList<String>();
		long now = System.currentTimeMillis();
		for (Map.Entry<String, ArrayList<IpEntry>> e : entries.entrySet()) {
			if (!isStale(e.getValue(), now)) {
				ret.add(e.getKey());
			}
		}
		return ret;
	}

	/**
	 * One expired entry makes the whole host stale. For example, with entries expiring at 2000 and
	 * 1000 and now at 1500, the second entry is expired, so the host is stale.
	 */
	private static boolean isStale(ArrayList<IpEntry> ips, long now) {
		if (ips == null || ips.isEmpty()) {
			return true;
		}
		for (IpEntry ip : ips) {
			if (ip.isExpired(now)) {
				return true;
			}
		}
		return false;
	}

	/* 使某域名结果失效，保留域名以便重新解析 */
	public final void evict(String host) {
		// Unknown hosts are not added. A known host gets an empty list instead of being removed,
		// so getDomains still reports it for re-resolution.
		if (host != null && entries.containsKey(host)) {
			entries.put(host, new ArrayList<IpEntry>());
		}
	}

	public final void invalidateDomain(String host) {
		evict(host);
	}

	public final void clearDomain(String host) {
		evict(host);
	}

	/* 与服务端返回的 dns 数组同格式，便于从文件重新解析 */
	public final JSONArray toJsonArray() {
		JSONArray arr = new JSONArray();
		long now = System.currentTimeMillis();
		try {
			for (Map.Entry<String, ArrayList<IpEntry>> e : entries.entrySet()) {
				ArrayList<IpEntry> ips = e.getValue();
				if (ips == null || ips.isEmpty()) {
					continue;
				}
				IpEntry first = ips.get(0);
				JSONObject item = new JSONObject();
				item.put("host", e.getKey());
				// Whole seconds left, taken from the first entry only. Expiry at now + 90500 gives
				// 90, and a past expiry gives a negative value that is written as 0.
				long ttl = (first.expiry - now) / 1000L;
				item.put("ttl", ttl > 0 ? ttl : 0);
				item.put("port", first.port);
				item.put("sport", first.sport);
				item.put("eport", first.eport);
				JSONArray ipArr = new JSONArray();
				for (IpEntry ip : ips) {
					JSONObject o = new JSONObject();
					o.put("ip", ip.ip);
					o.put("spdy", ip.spdy ? 1 : 0);
					ipArr.put(o);
				}
				item.put("ips", ipArr);
				arr.put(item);
			}
		} catch (Exception ex) {
			// An exception ends the loop, so the array holds only the hosts written before it.
			HttpDnsLog.warn("httpdns", "cache to json failed: " + ex.getMessage());
		}
		return arr;
	}

	static final class CacheHolder {
		static DnsCache instance = new DnsCache();
	}
}
