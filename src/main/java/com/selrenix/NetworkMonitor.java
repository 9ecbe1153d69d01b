/*
 * Reports the device's active connection through Android's ConnectivityManager, using the context
 * field of the single instance held in NetworkMonitorHolder. getNetType maps the active network to
 * mobile, Wi-Fi, another available type, or not connected. getNetInfo formats the raw type and
 * subtype numbers for an extension string.
 */
package com.selrenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络环境状态
 */
public final class NetworkMonitor {
	/**
	 * Left null by the constructor. While it is null, getNetType returns not connected and
	 * getNetInfo reports -1 for both values.
	 */
	Context context = null;
	private BroadcastReceiver receiver = null;

	private NetworkMonitor() {
	}

	public final NetworkType getNetType() {
		NetworkType result = NetworkType.HTTPDNS_NOTCONNECT;
		HttpDnsLog.error("httpdns", "context getNetWorkType :"+context);
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				int type = info.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) {
					result = NetworkType.HTTPDNS_MOBILE;
				} else if (type == ConnectivityManager.TYPE_WIFI) {
					result = NetworkType.HTTPDNS_WIFI;
				} else if (info.isAvailable()) {
					result = NetworkType.HTTPDNS_CONNECTNOTYPE;
				}
			}
		}
        return result;
    }

    /**
     * 网络信息字符串生成方法，用于构造扩展信息部分
     * */
    final String getNetInfo() {
        ConnectivityManager manager;
        NetworkInfo info;
        int net = -1;
        int subtype = -1;

        if ((context != null)
                && ((manager = (ConnectivityManager) this.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)) != null)
                && ((info = manager.getActiveNetworkInfo()) != null)) {
            net = info.getType();
            subtype = info.getSubtype();
        }
        // For example, with no context or no active network the result is 'net=-1&info=-1'.
        return String.format("net=%d&info=%d", net, subtype);
    }

	NetworkType netType = NetworkType.HTTPDNS_CONNECTNOTYPE;

	static final class NetworkMonitorHolder {
		static NetworkMonitor instance = new NetworkMonitor();
	}
}
