/*
 * Connection states the network monitor reports: no connection, Wi-Fi, mobile, or connected
 * without a known type.
 */
package com.selrenix;

public enum NetworkType {
	HTTPDNS_NOTCONNECT,
	HTTPDNS_WIFI,
	HTTPDNS_MOBILE,
	HTTPDNS_CONNECTNOTYPE,
}
