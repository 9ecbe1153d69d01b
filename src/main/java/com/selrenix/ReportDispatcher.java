/*
 * Holds a listener list in one shared instance. dispatch hands each DnsEvent to every listener in
 * list order on the caller's thread, and count lets callers skip building an event when nobody
 * listens.
 */
package com.selrenix;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部事件分发
 */
public final class ReportDispatcher {

	/* 事件监听列表 */
	private List<DnsEventListener> listeners = null;

	private ReportDispatcher() {
		listeners = new ArrayList<DnsEventListener>();
	}

	/* 当前监听数 */
	public final int count() {
		return (listeners != null ? listeners.size() : 0);
	}

	/* 分发事件 */
	public final void dispatch(DnsEvent ev) {
		for (DnsEventListener l : listeners) {
			l.onDnsEvent(ev);
		}
	}

	/* 单例持有类 */
	static final class ListenersHolder {
		static ReportDispatcher instance = new ReportDispatcher();
	}
}
