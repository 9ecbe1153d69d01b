/*
 * Error categories carried by a DnsEvent to report resolution problems.
 */
package com.selrenix;

public enum DnsErrorCode {
	DNSFAIL,
	DNSTIME,
	IPERROR,
	RESLOVERROR,
	DNSNONE,
}
