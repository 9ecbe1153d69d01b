/*
 * Sends batched host names to the HTTP DNS server, checks and parses the JSON reply, and stores
 * the addresses in DnsCache, or in HttpDnsConfig for the configured host. requestServer builds the
 * URL and an optional signature and posts the hosts. Its two-pass loop lets it follow one 302
 * redirect with the session cookie. It returns 1 for a handled answer, 2 to ask the caller to
 * retry on the backup address, and 0 otherwise. handleAnswer updates the shared singletons and,
 * unless the answer came from the cache file, ends by asking handleFileAction to persist the
 * cache. collectHosts chooses which names each request type needs.
 */
package com.selrenix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 域名解析 */

public final class DnsResolver {

	/**
	 * attempt and useBackup are passed to config.buildUrl, and attempt is also passed to
	 * recordFailure. When an exception is caught, useBackup decides whether the result is 2 or 0.
	 */
	public static int requestServer(int attempt, String args, DnsRequestType type,
			boolean useBackup) {
		HttpURLConnection httpConnection = null;
		boolean switchToBackup = false;

		HttpDnsConfig config = HttpDnsConfig.getInstance();
		String url = config.buildUrl(useBackup, attempt);

		// 生成签名串,生成不出来就走1.0版本
		SecurityHelper security = SecurityHelper.getInstance();
		// A signature is used only when it is exactly 32 characters long. Anything else, including
		// an empty one, falls back to version 1.0, sends no signature and skips the response check
		// further down.
		String signatureStr = security.generateSignature(args);
		String version = "1.0";
		if (signatureStr.equals("") || signatureStr.length() != 32) {
			signatureStr = null;
		} else {
			version = "2.0";
		}

		// Filled from Set-Cookie when the first pass gets a 302, so that the second pass can send
		// the session part.
		String redirrectCookie = null;

		// Two passes: the first request and, only after a 302, the request to the Location
		// address. Every other outcome returns from inside the loop.
		for (int i = 0; i < 2; i++) {
			try {
				URL urlGet = new URL(url);
				httpConnection = (HttpURLConnection) urlGet.openConnection();

				// The query args travel in the hdns header, while the host list itself is written
				// as the POST body.
				String queryArgs = config.buildQueryArgs(args, signatureStr);
				if (httpConnection != null && queryArgs != null) {
					HttpDnsLog.info("httpdns", "httpdns url : " + urlGet.toString());
					// Automatic redirects are turned off so that the 302 branch below can read the
					// cookie and the Location header itself.
					httpConnection.setInstanceFollowRedirects(false);
					httpConnection.setRequestMethod("POST");
					httpConnection.setConnectTimeout(config.getConnectTimeout());
					httpConnection.setReadTimeout(config.getReadTimeout());
					httpConnection.setRequestProperty("Connection", "close");
					httpConnection.setRequestProperty("hdns", queryArgs);

					// 302 跳转后的请求需要带上 cookie
					if (redirrectCookie != null && redirrectCookie.length() > 0) {
						HttpDnsLog.info("httpdns",
								"[getServerConnection] redirrect");
						// 获得cookie里的sessionid
						String[] sides = redirrectCookie.split(";");
						if (sides.length > 0) {
							httpConnection.setRequestProperty("Cookie", sides[0]);
							HttpDnsLog.info("httpdns", "cookie : " + sides[0]);
							httpConnection.setDoOutput(true);
						} else {
							httpConnection = null;
						}
					} else {
						httpConnection.setDoOutput(true);
					}
				} else {
					httpConnection = null;
				}

				// A null connection here means setup was abandoned (no connection, no query args,
				// or an unusable cookie), and the else branch treats it as a failed attempt.
				if (null != httpConnection) {
					OutputStreamWriter output = new OutputStreamWriter(
							httpConnection.getOutputStream());

					// The body is written and the whole response is read before getResponseCode.
					// Lines are joined with no separator, so the signature check runs on the
					// joined text.
					output.write(args);
					output.flush();
					StringBuffer answer = new StringBuffer();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpConnection.getInputStream()));
					String line = null;

					while (null != (line = reader.readLine())) {
						answer.append(line);
					}
					output.close();
					reader.close();

					int resCode = httpConnection.getResponseCode();
					if (resCode == HttpURLConnection.HTTP_OK) {

						// 校验码
						String verificationCode = httpConnection
								.getHeaderField("hdns");

						// A missing or short hdns header returns 0 without recording a failure,
						// even on a 200 response.
						if (null == verificationCode
								|| verificationCode.length() < 32) {
							return 0;
						}
						verificationCode = verificationCode.trim();

						// Only version 2.0 requests, which carried a signature, have their body
						// verified.
						if (version.equals("2.0")) {
							// 校验失败
							if (!checkSign(verificationCode, answer)) {
								// A failed check is recorded against this attempt. On the main
								// host URL the caller is told to switch to the backup (2). On a
								// redirected or backup URL the result is 0.
								config.recordFailure(attempt);
								if (isCurrentDns(url)) {
									// 校验失败直接走下一条，不需要重试
									switchToBackup = true;// 改走备用 IP
									return switchToBackup ? 2 : 0;
								} else {
									// 校验失败直接走下一条，不需要重试
									return 0;
								}
							}
						}
						/* 处理结果 */
						handleAnswer(answer.toString(), 1L);
						// Reached only after the answer has been verified and handled.
						HttpDnsConfig.clearTimedOut();
						// 这是表示得到解析结果
						return 1;
					} else {
						HttpDnsLog.error("httpdns", "response code :" + resCode);

						// For a 302, the cookie and the new Location are saved and the second pass
						// retries there. A 302 on the second pass leaves the loop and ends at the
						// final return 0.
						if (resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
							// 此处的 cookie 是 set— cookie 的，储存有 sessionid
							redirrectCookie = httpConnection
									.getHeaderField("Set-Cookie");

							HttpDnsLog.error("httpdns", "redirrectCookie" + redirrectCookie);

							// 获得跳转的新地址
							url = httpConnection.getHeaderField("Location");
						} else {
							config.recordFailure(attempt);
							return 0;
						}
					}
				} else {
					// 连接不可用
					if (isCurrentDns(url)) {
						switchToBackup = true;// 改走备用 IP
					}
					// A connection that could not be set up counts as a failure. On the main host
					// URL the result is 2, otherwise 0.
					config.recordFailure(attempt);
					return switchToBackup ? 2 : 0;
				}
			} catch (java.lang.AssertionError e) {
				// An AssertionError from inside the HTTP stack is not recorded as a failure. The
				// caller's useBackup flag is passed back as the result.
				HttpDnsLog.error("httpdns", "libcore bug");
				return useBackup ? 2 : 0;
			} catch (Exception e) {
				e.printStackTrace();
				// Any other exception on the main host URL sets useBackup, so the result is 2. On
				// other URLs the incoming flag decides.
				if (config.getHostUrl().equals(url)) {
					// 仅仅针对当前域名
					useBackup = true;
				}
				config.recordFailure(attempt);
				return useBackup ? 2 : 0;
			} finally {
				// finally also runs on every return inside the try. So the connection is always
				// disconnected, and for timeout requests the pending reset is cleared whatever the
				// outcome.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
				if (type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT) {
					HttpDnsConfig.getInstance().clearPendingReset();
				}
			}

		}
		// Reached only when both passes were redirected.
		return 0;
	}

	/* 需要解析的域名列表收集 */
	public static ArrayList<String> collectHosts(DnsRequestType type) {
		// Order matters for batching. The configured host comes first (when the config asks for
		// it, or on timeout), then the cached domains, then the cached servers for timeout and
		// network-change requests. Duplicates are kept.
		ArrayList<String> ret = new ArrayList<String>();
		DnsCache cache = DnsCache.CacheHolder.instance;
		HttpDnsConfig config = HttpDnsConfig.getInstance();

		// 解析结果无缓存
		if (cache == null) {
			// With no cache the empty list is returned, and ResolveTask then stops.
			return ret;
		}

		// 需要时或超时时加入 Host 域名
		if ((config != null && config.shouldUseHost())
				|| type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT)
			ret.add(config.getHost());

		// 收集解析对象域名
		ArrayList<String> domains = cache.getDomains();
		if (null != domains) {
			for (int i = 0; i < domains.size(); ++i) {
				ret.add(domains.get(i));
			}
		}

		if (type == DnsRequestType.HTTPDNSREQUEST_TIMEOUT
				|| type == DnsRequestType.HTTPDNSREQUEST_NETWORKCHANGE) {

			// 收集解析服务器
			ArrayList<String> servers = cache.getServers();
			if (null != servers) {
				for (int i = 0; i < servers.size(); ++i) {
					ret.add(servers.get(i));
				}
			}
		}
		return ret;
	}

	/*
	 * 处理HTTPDNS返回的结果
	 */
	private static void handleAnswer(String answer, long resultType) {
		// resultType 1 marks a server answer and 2 marks content read back from the cache file.
		DnsCache cache = DnsCache.CacheHolder.instance;
		HttpDnsConfig config = HttpDnsConfig.getInstance();
		ReportDispatcher listeners = ReportDispatcher.ListenersHolder.instance;
		
		ArrayList<IpEntry> ipArray = new ArrayList<IpEntry>();
		// This return comes before the try block, so an empty answer never reaches the finally
		// clause and triggers no file write.
		if (answer == null || cache == null || answer.length() == 0) {
			HttpDnsLog.info("httpdns", "answer is : empty.");
			return;
		}
		// 记录解析时间
		long begin = System.currentTimeMillis();

		if (resultType == 1L) {
			HttpDnsLog.info("httpdns", "httpdns answer is : " + answer);
		} else if (resultType == 2L) {
			HttpDnsLog.info("httpdns", "from file answer is : " + answer);
		}

		try {
			// A reply whose top level is not a JSON object makes the cast throw. The catch block
			// then notifies the listeners.
			JSONObject json = (JSONObject)new JSONTokener(answer).nextValue();

			if (json == null) {
				if (listeners != null && listeners.count() > 0) {
					DnsEvent ev = new DnsEvent(HttpDnsManager.ManagerHolder.instance,
							DnsErrorCode.RESLOVERROR);

					ev.setMessage(answer);
					listeners.dispatch(ev);
				}
				return;
			}

			// 错误信息处理，判断系统是否异常
			long errCode = json.optLong("errno", -1000000L);

			// -1000000 marks an absent errno. The listed codes record a failure at index 0, and
			// 1201 disables the service. Either way, the dns array is still processed.
			if (errCode != -1000000L) {
				HttpDnsLog.info("httpdns", "错误码" + errCode);

				if ((errCode == 1001L) || (errCode == 1002L)
						|| (errCode == 1003L) || (errCode == 1005L)
						|| (errCode == 1006L) || (errCode == 500L)) {
					config.recordFailure(0);
				} else if (errCode == 1201L) {
					HttpDnsConfig.getInstance().disableDns();
					HttpDnsLog.error("httpdns", "close service!!!!!!!!!!!!!!");
				}
			}

			JSONArray dnss = json.optJSONArray("dns");

			if (dnss != null) {
				// 逐个解析返回结果
				for (int i = 0; i < dnss.length(); i++) {
					JSONObject hostJson = dnss.optJSONObject(i);

					if (hostJson == null)
						continue;

					// get host
					String currentHost = hostJson.optString("host");
					// 若未返回站点，直接丢弃该条数据
					if (currentHost == null)
						continue;
					int ttlSeconds = hostJson.optInt("ttl");

					// ttl becomes an absolute expiry in milliseconds. For example, ttl 60 at begin
					// B gives B + 60000, while a ttl of zero or less is stored as 0.
					long ttl = (ttlSeconds > 0 ? (ttlSeconds * 1000 + begin) : 0L);
					int port = hostJson.optInt("port");
					// A missing or zero port defaults to 80. sport and eport are stored as given,
					// or 0 when absent.
					port = (port == 0 ? 80 : port);
					int sport = hostJson.optInt("sport");
					int eport = hostJson.optInt("eport");
					JSONArray ips = hostJson.optJSONArray("ips");

					// An entry without an ips array removes the host from the cache.
					if (ips == null) {
						cache.evict(currentHost);
						continue;
					}
					// 如果是Host域名，则调用单独的接口保存服务器ip数据
					int len = ips.length();
					// The configured host's addresses replace the server IP list in the config and
					// are never stored in the cache.
					if (currentHost.equals(config.getHost())) {
						ArrayList<String> serverIPs = new ArrayList<String>();
						for (int j = 0; j < len; j++) {
							JSONObject ipObject = ips.optJSONObject(j);

							if (ipObject == null)
								continue;

							String ip = ipObject.optString("ip");
							if (ip == null || !isIp(ip))
								continue;
							serverIPs.add(ip);
						}
						config.updateServerIps(serverIPs);
						// 完成之后转入下一个循环
						continue;
					} else {
						// 将站点对应的ip数据转换成 ArrayList<IpEntry> 格式
						ipArray = new ArrayList<IpEntry>();
						for (int j = 0; j < len; j++) {
							JSONObject ipObject = ips.optJSONObject(j);

							if (ipObject == null)
								continue;
							String ipStr = ipObject.optString("ip");
							if (ipStr == null)
								continue;

							int spdy = 0;

							if (ipObject.has("spdy")) {
								spdy = ipObject.getInt("spdy");
							}
							// SPDY support is set only when the spdy value is exactly 1.
							boolean support_spdy = spdy == 1 ? true : false;
							if (isIp(ipStr)) {
								ipArray.add(new IpEntry(ipStr, port, sport, ttl, support_spdy, eport));
							}
						}
						// If no valid address survives, the host is evicted from the cache.
						if (ipArray.size() == 0) {
							cache.evict(currentHost);
						}
					}

					// 测试域名：移出缓存，结果加入测试数据但不写入缓存
					if (HttpDnsConfig.isDataDomainStale()
							&& currentHost.equals("datacollection.com")) {
						cache.evict(currentHost);
						ipArray = (ArrayList<IpEntry>) ipArray.clone();
						ipArray.add(new IpEntry("测试使用"));
						continue;
					}

					// 保存解析结果
					if (ipArray.size() >= 0) {
						cache.store(currentHost, ipArray);
					}
				}
			}

		} catch (Exception e) {
			// 解析异常时通知监听者
			e.printStackTrace();
			// A parse failure notifies listeners with 'ex:', the exception message and the raw
			// answer.
			if (listeners != null && listeners.count() > 0) {
				DnsEvent ev = new DnsEvent(HttpDnsManager.ManagerHolder.instance,
						DnsErrorCode.RESLOVERROR);
				ev.setMessage("ex:" + e.getMessage() + "," + answer);
				listeners.dispatch(ev);
			}
		} finally {
			// Only server answers lead to a file write. Loading the file (type 2) never rewrites
			// it.
			if (resultType != 2L) {
				handleFileAction(DnsRequestType.HTTPDNSFILE_WRITE);
			}
		}
	}

	/* 判断串是否是IP格式 */
	public static boolean isIp(String ipStr) {
		if (ipStr == null)
			return false;

		Pattern pat = Pattern
				.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");

		Matcher mat = pat.matcher(ipStr);
		return mat.matches();
	}

	/* 校验码校验，bool值返回校验是否通过 */
	private static boolean checkSign(String verificationCode, StringBuffer answer) {
		SecurityHelper security = SecurityHelper.getInstance();
		boolean check = false;

		// The header is split on '&', and the check passes if any part equals 'mc=' plus the
		// signature of the body. For example, 'v=2&mc=S' passes when S is the body's signature.
		String[] hdnsArr = verificationCode.split("&");
		if (hdnsArr.length > 0) {
			if (security == null) {
				HttpDnsLog.error("httpdns", "请先初始化httpdns");
			}
			String mc = "mc=" + security.generateSignature(answer.toString());
			for (int i = 0; i < hdnsArr.length; i++) {
				if (mc.equals(hdnsArr[i])) {
					check = true;
					break;
				}
			}
		}

		if (!check) {
			HttpDnsLog.error("httpdns", "校验码错误" + "answer is:" + answer);
		}
		return check;
	}

	/* 构造当前已缓存的json，便于持续存储 */
	private static String buildLocalJson() {
		HttpDnsConfig config = HttpDnsConfig.getInstance();
		DnsCache cache = DnsCache.CacheHolder.instance;
		JSONObject json = new JSONObject();
		try {
			JSONArray dnsArr = cache.toJsonArray();
			// The config's entry is added to the same dns array that handleAnswer reads back from
			// the file.
			JSONObject jsonHost = config.toJson();

			if (jsonHost != null)
				dnsArr.put(jsonHost);

			if (dnsArr != null)
				json.put("dns", dnsArr);
		} catch (Exception e) {
			HttpDnsLog.error("httpdns", "build Json From local failed " + e.getMessage());
			return "";
		} finally {
			// A return inside finally replaces any earlier return value, including the catch's
			// empty string, whenever json already has content. Otherwise the result is an empty
			// string.
			if (json.length() > 0) {
				return json.toString();
			}
		}
		return "";
	}

	/* 文件读写处理 */
	private static void handleFileAction(DnsRequestType requestType) {
		HttpDnsConfig config = HttpDnsConfig.getInstance();

		// File reads and writes do nothing until the config is marked initialized.
		if (config.initialized.get()) {
			if (requestType == DnsRequestType.HTTPDNSFILE_READ) {
				CacheFile cf = CacheFile.CacheFileHolder.instance;
				String content = cf.read();

				if (content != null) {
					handleAnswer(content, 2L);
				}
			} else if (requestType == DnsRequestType.HTTPDNSFILE_WRITE) {
				CacheFile cacheFile = CacheFile.CacheFileHolder.instance;

				if (cacheFile != null) {
					long currentTime = System.currentTimeMillis();
					long fileTime = cacheFile.getLastModified();
					// 距上次写文件的秒数
					long diff = (currentTime - fileTime) / 1000L;

					// The file is rewritten when count() is below 3 or the last write is more than
					// 300 seconds old. For example, a file written 200 seconds ago with count 5 is
					// left alone.
					if (cacheFile.count() < 3 || diff > 300L) {
						String cacheInfo = buildLocalJson();

						if (cacheInfo != null) {
							cacheFile.write(cacheInfo);
						}
					}
				}
			}
		}
	}

	private static boolean isCurrentDns(String url) {
		HttpDnsConfig config = HttpDnsConfig.getInstance();

		// True only for an exact match with the configured host URL, so a redirected Location or a
		// backup URL gives false.
		return config.getHostUrl().equals(url);
	}
}
