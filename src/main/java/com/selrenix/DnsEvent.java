/*
 * Event object pairing a source with one DnsErrorCode; the message is attached later through
 * setMessage, not through the constructor.
 */
package com.selrenix;

import java.util.EventObject;

public class DnsEvent extends EventObject {
	private String message;
	private DnsErrorCode errorType;
	private long timestamp;

	public DnsEvent(Object source, DnsErrorCode errorCode) {
		super(source);
		errorType = errorCode;
		timestamp = 0;
	}

	public final void setMessage(String msg) {
		message = msg;
	}
}
