/*
 * Callback interface through which implementers receive DnsEvent objects via onDnsEvent.
 */
package com.selrenix;

import java.util.EventListener;

public interface DnsEventListener extends EventListener {
	void onDnsEvent(DnsEvent event);
}
