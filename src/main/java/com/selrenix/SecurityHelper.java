/*
 * Wraps a device security component to sign query data and to encrypt or decrypt strings under the
 * fixed key name HTTPDNS. All three operations are static and depend on the static context, which
 * HttpDnsManager.init sets. Each failure path they check returns an empty string rather than null.
 * buildQueryArgs checks the instance from getInstance for null, though nothing here stores state
 * on it.
 */
package com.selrenix;

import android.content.Context;

import com.selrenix.util.StringUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class SecurityHelper {

	final int version = 1;
	final String appKey = "HTTPDNS";
	static Context context = null;
	private final ReadWriteLock lock = new ReentrantReadWriteLock();

	private SecurityHelper() {
	}

	public static SecurityHelper getInstance() {
		return HelperHolder.instance;
	}

	/**
	 * Signs the data with request type 0 and keeps the first 32 characters of the signature. A
	 * missing manager or component, null data, a null signature, or one shorter than 32 characters
	 * gives an empty string, which buildQueryArgs treats as no mc.
	 */
	public static String generateSignature(String data) {
		String result = "";

		SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);

		if ((sgMgr == null) || (data == null)) {
			if (sgMgr == null) {
				HttpDnsLog.warn("httpdns", "#######################sgMgr:null");
			} else {
				HttpDnsLog.warn("httpdns", "#######################data:null");
			}
			return result;
		}
		ISecureSignatureComponent sss = sgMgr.getSecureSignatureComp();
		if (sss != null) {
			SecurityGuardParamContext spdc = new SecurityGuardParamContext();
			spdc.appKey = "HTTPDNS";
			spdc.paramMap.put("INPUT", data);
			spdc.requestType = 0;
			String ssStr = sss.signRequest(spdc);
			if (ssStr == null) {
				HttpDnsLog.warn("httpdns", "#####################ssStr=null");
			} else {
				HttpDnsLog.debug("httpdns", "#######################black mc=" + ssStr);
				if (ssStr.length() >= 32) {
					result = ssStr.substring(0, 32);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when no manager is available, which the encrypt and decrypt callers turn into
	 * an empty result.
	 */
	private static IStaticDataEncryptComponent getEncryptComponent() {
		SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
		if (sgMgr == null) {
			HttpDnsLog.warn("HTTPDNS", "[encryptString] sgMgr null");
			return null;
		}
		return sgMgr.getStaticDataEncryptComp();
	}

	/**
	 * Encrypts with mode 1 under the HTTPDNS key. Empty input, a missing component or a null
	 * result yields an empty string.
	 */
	public static String encryptString(String content) {
		IStaticDataEncryptComponent sedc = getEncryptComponent();
		String encrypted;
		if ((sedc != null) && (!StringUtils.isEmpty(content))) {
			encrypted = sedc.staticSafeEncrypt(1, "HTTPDNS", content);
			if (encrypted == null) {
				encrypted = "";
			}
			HttpDnsLog.debug("HTTPDNS", "[encryptString] RESULT : origin length  " + content.length() + " encrpt len " + encrypted.length());
		} else {
			encrypted = "";
		}
		return encrypted;
	}

	/**
	 * Mirrors encryptString, using mode 1 and the same key; empty input, a missing component or a
	 * null result gives an empty string.
	 */
	public static String decryptString(String content) {
		HttpDnsLog.debug("httpdns", "decrypt inil begin");
		IStaticDataEncryptComponent sedc = getEncryptComponent();
		String decrypted;
		if ((sedc != null) && (!StringUtils.isEmpty(content))) {
			HttpDnsLog.debug("httpdns", "decrypt begin");
			decrypted = sedc.staticSafeDecrypt(1, "HTTPDNS", content);
			if (decrypted == null) {
				decrypted = "";
			}
			HttpDnsLog.debug("httpdns", "decrypt end");
		} else {
			decrypted = "";
		}
		return decrypted;
	}

	private static final class HelperHolder {
		static SecurityHelper instance = new SecurityHelper();
	}
}
