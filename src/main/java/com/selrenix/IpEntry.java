/*
 * Holds one resolved address with its ports, its spdy flag and an absolute expiry time, which
 * isExpired compares with a clock reading the caller passes in.
 */
package com.selrenix;

/**
 * 一条解析结果：IP 及其端口、过期时间(ms)、是否支持 spdy
 */
public final class IpEntry {
	String ip;
	int port;
	int sport;
	int eport;
	long expiry;
	boolean spdy;

	public IpEntry(String ip, int port, int sport, long expiry, boolean spdy, int eport) {
		this.ip = ip;
		this.port = port;
		this.sport = sport;
		this.expiry = expiry;
		this.spdy = spdy;
		this.eport = eport;
	}

	/* 测试数据条目，只带标记 */
	public IpEntry(String marker) {
		// Expiry 0 makes the entry expired for any positive now.
		this(marker, 80, 0, 0L, false, 0);
	}

	public final boolean isExpired(long now) {
		// Strict comparison, so an expiry equal to now still counts as valid.
		return expiry < now;
	}
}
