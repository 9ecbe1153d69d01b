/*
 * Entry point of the HTTP DNS client: a lazily built singleton that gathers the shared config,
 * cache, report dispatcher, network monitor and file cache, and hands request types to a
 * DnsExecutor. init must run first, because it supplies the Context those parts read. Until then,
 * sendRequest drops every request.
 */
package com.selrenix;

import android.content.Context;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HttpDnsManager {
	private HttpDnsConfig config;
	private DnsCache domainCache;
	private ReportDispatcher reportDispatcher;
	private NetworkMonitor networkMonitor;
	private DnsExecutor executor;
	private Context context = null;
	CacheFile cacheFile;
	private final ReadWriteLock lock = new ReentrantReadWriteLock();

	private HttpDnsManager() {
		HttpDnsLog.init();
		config = HttpDnsConfig.getInstance();
		domainCache = DnsCache.CacheHolder.instance;
		reportDispatcher = ReportDispatcher.ListenersHolder.instance;
		networkMonitor = NetworkMonitor.NetworkMonitorHolder.instance;
		executor = new DnsExecutor();
		cacheFile = CacheFile.CacheFileHolder.instance;
		HttpDnsConfig.checkAndClearDomain();
	}

	public static HttpDnsManager getInstance() {
		return ManagerHolder.instance;
	}

	/** Hands in the app's Context (file cache, network type); returns the cache the answers land in. */
	public final DnsCache init(Context context) {
		this.context = context;
		// The same Context is pushed into the monitor, the file cache and the static
		// SecurityHelper field, which signing and encryption read.
		networkMonitor.context = context;
		cacheFile.context = context;
		SecurityHelper.context = context;
		config.initialized.set(true);
		return domainCache;
	}

	public final void sendRequest(DnsRequestType requestType) {
		// Nothing happens once disableDns has run, or before init has supplied a Context.
		if (config.isDnsEnabled()) {
			if (context == null) {
				HttpDnsLog.warn("httpdns", "context null return,request type:" + requestType);
				return;
			}

			HttpDnsLog.debug("httpdns", "context not null request type:" + requestType);
			// A timeout request also records the timeout flag and time in HttpDnsConfig before it
			// is queued.
			if (DnsRequestType.HTTPDNSREQUEST_TIMEOUT == requestType) {
				HttpDnsConfig.markTimedOut();
			}
			executor.submit(requestType);
		}
	}

	public final void invalidateDomain(String domain) {
		// IP literals are skipped; only host names reach the cache.
		if (!DnsResolver.isIp(domain)) {
			domainCache.invalidateDomain(domain);
		}
	}

	static final class ManagerHolder {
		static HttpDnsManager instance = new HttpDnsManager();
	}
}
