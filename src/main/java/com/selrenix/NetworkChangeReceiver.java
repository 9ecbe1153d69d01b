/*
 * Broadcast receiver for connectivity changes. When the active network is available and its type
 * differs from the monitor's last recorded one, it stores the new type, resets the failure count
 * and asks HttpDnsManager for a network-change request.
 */
package com.selrenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
	NetworkMonitor monitor = NetworkMonitor.NetworkMonitorHolder.instance;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any Throwable, such as one from a null action or a missing service, is caught and
		// dropped, so onReceive never throws.
		try {
			String action = intent.getAction();
			HttpDnsLog.warn("httpdns", "context onreceive :" + context);
			if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				//Examines the state of the network representing the primary connection
				if (activeNetworkInfo.isAvailable()) {
					NetworkType type = monitor.getNetType();
					boolean isChange = false;
					// Comparing with the stored type filters out repeated broadcasts that keep the
					// same network type, such as Wi-Fi reconnecting to Wi-Fi.
					if (type != monitor.netType) {
						monitor.netType = type;
						isChange = true;
					}
					if (isChange) {
						HttpDnsLog.debug("httpdns", "httpdns network change");
						// Resetting first clears failures counted on the previous network before
						// the new request is sent.
						HttpDnsConfig.getInstance().resetFailCount();
						HttpDnsManager.getInstance().sendRequest(DnsRequestType.HTTPDNSREQUEST_NETWORKCHANGE);
					}
				}
			}
		} catch (Throwable ignore) {
		}
	}
}
