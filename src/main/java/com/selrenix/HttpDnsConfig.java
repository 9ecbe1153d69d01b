/*
 * Holds the process-wide settings and runtime state of the HTTP DNS client as one lazily built
 * singleton. It builds request URLs and query strings, choosing a learned server IP, the host name
 * or a fixed backup IP. canQuery gates queries by a failure count over a thirty-minute period and
 * by a cap of ten queries per one-second window. recordFailure, resetFailCount and updateServerIps
 * change that state under a read-write lock that most instance accessors share. Static fields such
 * as the timeout marker and its start time sit outside the instance and use atomics instead of the
 * lock.
 */
package com.selrenix;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

final class HttpDnsConfig {
	private static boolean debugEnabled = false;
	private static boolean useHostname = true;
	/**
	 * Replaced with a value from 0 to 99 when the singleton is built; isDataDomainStale compares
	 * it against -1.
	 */
	public static long randomSeed = 0L;
	public static long cacheDurationMs = 3600000L;
	/**
	 * Set together with timeoutStart by markTimedOut and cleared by clearTimedOut.
	 */
	private static AtomicBoolean timedOut = new AtomicBoolean(false);
	public static long windowMs = 120000L;
	private static AtomicLong timeoutStart = new AtomicLong();
	/**
	 * Set to true by HttpDnsManager.init once a Context has been handed in.
	 */
	AtomicBoolean initialized;
	private boolean testMode;
	/**
	 * Failures counted since startTime; canQuery refuses once this reaches failureLimit and zeroes
	 * it 30 minutes after the period began.
	 */
	private int failCount;
	private int connectTimeout;
	private int readTimeout;
	private boolean pendingReset;
	/**
	 * Per-process value from 0 to 99, sent as the rand argument and used to offset the server IP
	 * index in buildUrl.
	 */
	private int random;

	/**
	 * Server IPs
	 */
	private ArrayList<String> serverIps;

	//hardcoded hdns server ips
	private ArrayList<String> fixedIps;
	/**
	 * Guards serverIps, failCount, startTime, lastQueryMillis, secondCount and dnsEnabled.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Server Host
	 */
	private String host;
	/**
	 * Server path
	 */
	private String path;
	/**
	 * Server port
	 */
	private int port;
	/**
	 * dataDomain
	 */
	public final String dataDomain = "stats.example";
	/**
	 * start of the current failure counting period
	 */
	public long startTime = 0;
	/**
	 * protocol for HTTP request
	 */
	public final String protocol = "http://";
	/**
	 * separator char for HTTP request
	 */
	public final String separator = "\n";
	public final int maxAttempts = 4;
	public final int backupCount = 2;
	public final int threadCount = 4;
	public final int priority = 1;
	public final int connectRetries = 3;
	/**
	 * canQuery allows queries only while failCount stays below this value.
	 */
	public final int failureLimit = 8;
	public final int ttlSeconds = 300;
	public final int pollCount = 3;
	public final int batchSize = 25;
	public final int queueSize = 50;
	public final int maxLength = 29;
	public final int minAge = 10;
	//Start of the current one-second query window
	private long lastQueryMillis = 0;
	/**
	 * Calls counted in the current one-second window; canQuery lets the count reach 10 and refuses
	 * above that.
	 */
	private long secondCount = 0;
	//httpdns version
	public final String hverVersion = "a-1.6.3";
	/**
	 * Follows the platform and a dash in the aver query argument.
	 */
	private String appVersion = "";
	public final String platform = "android";
	public final String protocolVersion = "2.0";
	/**
	 * Once disableDns clears this, HttpDnsManager.sendRequest drops every request.
	 */
	private boolean dnsEnabled = true;
	public final boolean secure = false;
	public final String logTag = "httpdns_HttpDnsArgs";

	private HttpDnsConfig() {
		initialized = new AtomicBoolean(false);
		testMode = false;
		failCount = 0;
		this.connectTimeout = 12000;
		this.readTimeout = 12000;
		this.pendingReset = false;
		// Two separate Random draws, so randomSeed and random are independent values, each from 0
		// to 99.
		randomSeed = new Random().nextInt(100);
		random = new Random().nextInt(100);
		this.serverIps = new ArrayList();
		this.fixedIps = new ArrayList();
		this.fixedIps.add("203.0.113.7");
		this.fixedIps.add("203.0.113.8");
		this.host = "resolver.example";
		this.path = "/multi_dns_resolve";
		this.port = 80;
		// -Dselrenix.dns.server=host:port points the server host, fixed ips and port elsewhere
		String server = System.getProperty("selrenix.dns.server");
		if (server != null) {
			this.host = server.substring(0, server.lastIndexOf(':'));
			this.fixedIps.set(0, this.host);
			this.fixedIps.set(1, this.host);
			this.port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
		}
		// Starts the first failure-counting period at construction time.
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * The holder class builds the instance once on first access, under the JVM's class
	 * initialization lock.
	 */
	public static HttpDnsConfig getInstance() {
		return ConfigHolder.instance;
	}

	private void setSecondCount(long count) {
		lock.writeLock().lock();
		secondCount = count;
		lock.writeLock().unlock();
	}

	/**
	 * Drops the data domain from DnsCache when isDataDomainStale reports true; the HttpDnsManager
	 * constructor calls this.
	 */
	public static void checkAndClearDomain() {
		if (isDataDomainStale()) {
			DnsCache.CacheHolder.instance.clearDomain("stats.example");
		}
	}

	/**
	 * True only if randomSeed has been set below -1; the constructor's value of 0 to 99 keeps it
	 * false.
	 */
	public static boolean isDataDomainStale() {
		return randomSeed < -1L;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void markTimedOut() {
		timedOut.set(true);
		timeoutStart.set(System.currentTimeMillis());
	}

	public static void clearTimedOut() {
		timedOut.set(false);
	}

	private long getSecondCount() {
		lock.readLock().lock();
		long cnt = secondCount;
		lock.readLock().unlock();
		return cnt;
	}

	/**
	 * Build arguments string for the HTTP request later on
	 *
	 * @param domain domain the args are built for
	 * @param signature signature to put in the args string, may be empty
	 * @return formated args, or null
	 */
	//构造请求URL里面的数据
	public final String buildQueryArgs(String domain, String signature) {
		// A null or empty domain yields null, as does an absent SecurityHelper.
		if ((domain != null) && (!domain.equals(""))) {
			if (SecurityHelper.getInstance() == null) {
				HttpDnsLog.warn("httpdns", "请先初始化httpdns");
				return null;
			}
			String args;
			// Without a signature the args use version 1.0 and omit mc. With one, they use version
			// 2.0 and add it, e.g. v=2.0&rand=42&mc=<sig>&hver=a-1.6.3&aver=android-.
			if ((signature == null) || (signature.equals(""))) {
				HttpDnsLog.warn("httpdns", "mc为空   \ndomain:" + domain);
				args = "v=1.0&rand=" + String.valueOf(random) + "&hver=" + this.hverVersion + "&aver=" + this.platform + "-" + appVersion;
			} else {
				args = "v=" + this.protocolVersion + "&rand=" + String.valueOf(random) + "&mc=" + signature + "&hver=" + this.hverVersion + "&aver=" + this.platform + "-" + appVersion;
			}
			if (testMode) {
				args += "&test=1";
			}
			// Network details from the monitor are appended as extra parameters only when present.
			String networkInfo = NetworkMonitor.NetworkMonitorHolder.instance.getNetInfo();
			if (networkInfo != null) {
				args += "&" + networkInfo;
			}
			HttpDnsLog.debug("httpdns", "security http args:" + args);
			return args;
		}
		return null;
	}

	/**
	 * Build url to use in the next HTTP request
	 *
	 * @param isBackup whether use backup server
	 * @param attemptNumber how many time the request was attempted
	 * @return an url
	 */
	//构造请求URL
	public final String buildUrl(boolean isBackup, int attemptNumber) {
		String result = "http://";
		if (!isBackup) {
			this.lock.readLock().lock();
			if (serverIps.isEmpty()) {
				result = result + host;
				HttpDnsLog.debug("httpdns_HttpDnsArgs", "[getUrl] - Connect by HOST.");
			} else {
				// Offsetting by random makes successive attempts walk the list: random 42, attempt
				// 3 and two IPs give index 45 % 2 = 1.
				int index = (this.random + attemptNumber) % this.serverIps.size();
				result = result + this.serverIps.get(index);
				HttpDnsLog.debug("httpdns_HttpDnsArgs", "[getUrl] - Connect by NEW server IP. index = " + index);
			}
			this.lock.readLock().unlock();
		} else {
			if (!this.fixedIps.isEmpty()) {
				int index = (this.random + attemptNumber) % this.fixedIps.size();
				result = result + this.fixedIps.get(index);
				HttpDnsLog.debug("httpdns_HttpDnsArgs", "[getUrl] - Connect by fix ip : " + this.fixedIps.get(index));
			}
		}
		// Port and path are the same whether the primary or the backup host was chosen.
		result = result + ":";
		result = result + String.valueOf(this.port);
		result = result + this.path;

		return result;
	}

	/**
	 * Increase the fail counter
	 */
	public final void recordFailure(int attempt) {
		// The third attempt drops the learned server IPs, so later buildUrl calls fall back to the
		// host name until updateServerIps refills the list.
		if (attempt == 3) {
			this.lock.writeLock().lock();
			serverIps.clear();
			this.lock.writeLock().unlock();
		}
		this.lock.writeLock().lock();
		// The first failure of a period starts the 30-minute window that canQuery checks.
		if (this.failCount == 0) {
			this.startTime = System.currentTimeMillis();
		}
		this.failCount += 1;
		this.lock.writeLock().unlock();
	}

	/**
	 * Copies entries into the existing list under the write lock. A non-empty list also clears the
	 * static hostname preference, while an empty one only empties the list.
	 */
	public final void updateServerIps(ArrayList<String> serverIps) {
		this.lock.writeLock().lock();
		this.serverIps.clear();
		int count = serverIps.size();
		if (count > 0) {
			useHostname = false;
		}
		for (int i = 0; i < count; i += 1) {
			this.serverIps.add(serverIps.get(i));
		}
		this.lock.writeLock().unlock();
	}

	/**
	 * Build url for hostname
	 *
	 * @return the hostname url
	 */
	public final String getHostUrl() {
		String result = "http://";
		result = result + host;
		result = result + ":";
		result = result + String.valueOf(port);
		result = result + path;
		return result;
	}

	public final String getHost() {
		return host;
	}

	public final int getConnectTimeout() {
		return connectTimeout;
	}

	public final int getReadTimeout() {
		return readTimeout;
	}

	public final void resetFailCount() {
		this.lock.writeLock().lock();
		this.failCount = 0;
		// Restarting the period here means the 30-minute window counts from this reset.
		this.startTime = System.currentTimeMillis();
		this.lock.writeLock().unlock();
	}

	public final void clearPendingReset() {
		this.lock.writeLock().lock();
		if (this.pendingReset) {
			this.pendingReset = false;
		}
		this.lock.writeLock().unlock();
	}

	/**
	 * Check if a Http Dns query can happen
	 *
	 * @return whether Http Dns querys are allowed or not
	 */
	public final boolean canQuery() {
		boolean underRateLimit = true;
		// More than 30 minutes (1800000 ms) after the period started, the failure count is zeroed
		// before the limit of 8 is checked.
		if (this.failCount > 0) {
			if (this.startTime + 1800000L < System.currentTimeMillis()) {
				HttpDnsLog.warn("httpdns", "[clearFailCount] - true.");
				resetFailCount();
			}
		}
		this.lock.readLock().lock();
		boolean canUse = this.failCount < failureLimit;
		this.lock.readLock().unlock();
		this.lock.readLock().lock();
		long lastTime = this.lastQueryMillis;
		this.lock.readLock().unlock();
		// A new window opens when over 1000 ms have passed since the last window began, and the
		// count restarts at 1; otherwise the count grows by one. After a window opens, its 11th
		// call reaches 11 and is refused.
		if (lastTime + 1000L < System.currentTimeMillis()) {
			long now = System.currentTimeMillis();
			this.lock.writeLock().lock();
			this.lastQueryMillis = now;
			this.lock.writeLock().unlock();
			setSecondCount(1L);
			HttpDnsLog.debug("httpdns", "超过1s归零");
		} else {
			HttpDnsLog.debug("httpdns", "没有超过1s设置为" + (getSecondCount() + 1L));
			setSecondCount(getSecondCount() + 1L);
		}
		// Refused calls are counted too, so at most 10 calls per window pass this check.
		if (getSecondCount() <= 10L) {
			HttpDnsLog.debug("httpdns", "已发送:" + (getSecondCount() - 1L));
		} else {
			underRateLimit = false;
			HttpDnsLog.debug("httpdns", "每秒内不可以发送次数过多，已" + (getSecondCount() - 1L));
		}
		// A query is allowed only when both the failure limit and the per-second cap hold.
		if ((!underRateLimit) || (!canUse)) {
			canUse = false;
		}
		HttpDnsLog.debug("httpdns", "canHttpDnsQuery fail:" + this.failCount + " 8");
		return canUse;
	}

	/**
	 * Check if dns sever hostname should be used
	 */
	public final boolean shouldUseHost() {
		this.lock.readLock().lock();
		boolean shouldUseHost = (this.serverIps.size() == 0) || (useHostname);
		this.lock.readLock().unlock();
		return shouldUseHost;
	}

	/**
	 * Serializes the learned IPs as host, port and an ips array of {ip} objects. Returns null when
	 * the list is empty, since host and port are only added alongside a non-empty array. JSON
	 * errors are logged, and the read lock is released in finally.
	 */
	public final JSONObject toJson() {
		JSONObject serverJson = new JSONObject();
		JSONArray ipsArray = new JSONArray();
		this.lock.readLock().lock();
		try {
			for (int i = 0; i < this.serverIps.size(); i++) {
				String ip = this.serverIps.get(i);
				JSONObject object = new JSONObject();
				object.put("ip", ip);
				ipsArray.put(object);
			}
			if (ipsArray.length() > 0) {
				serverJson.put("host", this.host);
				serverJson.put("port", this.port);
				serverJson.put("ips", ipsArray);
			}
		} catch (Exception e) {
			HttpDnsLog.warn("httpdns", "create server Json failed: " + e.getMessage());
		} finally {
			this.lock.readLock().unlock();
		}
		if (serverJson.length() > 0) {
			return serverJson;
		}
		return null;
	}

	public final boolean isDnsEnabled() {
		this.lock.readLock().lock();
		boolean isEnabled = this.dnsEnabled;
		this.lock.readLock().unlock();
		return isEnabled;
	}

	public final void disableDns() {
		this.lock.writeLock().lock();
		this.dnsEnabled = false;
		this.lock.writeLock().unlock();
	}

	public final int getRandom() {
		return this.random;
	}

	private static final class ConfigHolder {
		static HttpDnsConfig instance = new HttpDnsConfig();
	}
}
