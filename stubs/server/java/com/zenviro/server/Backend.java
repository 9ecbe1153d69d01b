// Stand-in for the app's backend, which can't be had: a small working server on
// com.sun.net.httpserver, bound to 127.0.0.1, keeping everything in memory. Run it by hand with
// main(port) or in-process with start(port); fixed data (banners, launch image, newest
// version) comes from stubs/server/data.json (or the file named by -Dbackend.data).
package com.zenviro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenviro.server.Api.Fail;
import com.zenviro.server.Api.Out;
import com.zenviro.server.Api.Part;
import com.zenviro.server.Api.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

  private final Store store = new Store();
  private final Api api;
  private final JSONObject data;
  /** Tests: the cache_time every reply carries (seconds), and a non-JSON page answered instead of the API (as a portal would). */
  public volatile int cacheTime;
  public volatile String rawReply;
  private final HttpServer server;

  private Backend(int port, boolean verbose) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    store.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    data = loadData();
    api = new Api(store, data);
    api.verbose = verbose;
    server.setExecutor(Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "backend");
      t.setDaemon(true);
      return t;
    }));
    server.createContext("/", this::handle);
    server.createContext("/multi_dns_resolve", Dns::handle);
    server.start();
  }

  /** Starts a server on the port (0 = a free one). */
  public static Backend start(int port) {
    try {
      return new Backend(port, false);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080, true);
    System.out.println("[backend] listening on " + b.baseUrl());
  }

  /** The base URL the app's ApiRequest should use, ending in "/". */
  public String baseUrl() {
    return store.base;
  }

  /** The last verification code sent to the account (what mail or SMS would carry), or null. */
  public String lastCode(String account) {
    synchronized (store) {
      String[] c = store.codes.get(account.trim().toLowerCase());
      return c == null ? null : c[0];
    }
  }

  /** Tests: the last report or feedback received, as {path, user id, type, id, text}, or null. */
  public String[] lastReport() {
    synchronized (store) {
      return store.reports.isEmpty() ? null : store.reports.get(store.reports.size() - 1);
    }
  }

  /** Sets the newest version version/check reports, as a new release would. */
  public void setNewestVersion(String version) {
    synchronized (store) {
      Store.put(data.optJSONObject("version"), "version", version);
    }
  }

  // ---- HTTP ----

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
      if (path.startsWith("files/")) {
        byte[] file = store.files.get(path.substring(6));
        send(ex, file == null ? 404 : 200, type(path), file == null ? "Not found".getBytes(StandardCharsets.UTF_8) : file);
      } else if (path.startsWith("share/")) {
        send(ex, 200, "text/html; charset=utf-8", share(path.substring(6)).getBytes(StandardCharsets.UTF_8));
      } else if (rawReply != null) {
        send(ex, 200, "text/html; charset=utf-8", rawReply.getBytes(StandardCharsets.UTF_8));
      } else {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        parseQuery(ex.getRequestURI().getRawQuery(), r.p);
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(r.method) && ctype != null) {
          byte[] body = readAll(ex.getRequestBody());
          if (ctype.startsWith("multipart/")) {
            parseMultipart(body, ctype, r);
          } else if (ctype.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
          }
        }
        JSONObject reply;
        synchronized (store) {
          r.me = store.users.get(Api.num(r, "userId", 0));
          reply = envelope(r);
        }
        if (api.verbose) {
          System.out.println("[backend] " + r.method + " " + path + " -> " + reply.optInt("status") + " " + reply.optString("msg"));
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private JSONObject envelope(Req r) {
    try {
      Out o = api.call(r);
      JSONObject data = Store.obj("info", o.info, "count", o.count, "list", o.list == null ? null : Store.arr(o.list));
      return Store.obj("status", o.status, "msg", o.msg, "cache_time", cacheTime, "data", data);
    } catch (Fail f) {
      return Store.obj("status", f.status, "msg", f.getMessage(), "cache_time", 0, "data", new JSONObject());
    }
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    OutputStream out = ex.getResponseBody();
    out.write(body);
    out.close();
  }

  private static String type(String name) {
    String n = name.toLowerCase();
    return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
        : n.endsWith(".gif") ? "image/gif" : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
  }

  /** The page behind a work's share_url. */
  private String share(String id) {
    synchronized (store) {
      Store.Work w = store.works.get(id.matches("\\d+") ? Integer.parseInt(id) : 0);
      if (w == null || w.priv == 1) {
        return "<html><body><p>Not found</p></body></html>";
      }
      return "<html><head><meta charset=\"utf-8\"><title>" + w.title.replace("<", "&lt;") + "</title></head><body><h1>"
          + w.title.replace("<", "&lt;") + "</h1>" + (w.cont.isEmpty() ? "<p>" + w.info.replace("<", "&lt;") + "</p>" : w.cont)
          + "</body></html>";
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  private static void parseQuery(String query, Map<String, String> into) {
    if (query == null) {
      return;
    }
    for (String kv : query.split("&")) {
      int eq = kv.indexOf('=');
      if (!kv.isEmpty()) {
        into.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
      }
    }
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (IllegalArgumentException | UnsupportedEncodingException e) {
      return s;
    }
  }

  /** multipart/form-data: string parts go into the params, file parts into the files. */
  private static void parseMultipart(byte[] body, String ctype, Req r) {
    Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
    if (!bm.find()) {
      return;
    }
    byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, slice(delim, 2), 0);
    while (pos >= 0) {
      int start = pos + delim.length - 2;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      start += 2;
      int end = indexOf(body, delim, start);
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (end < 0 || headEnd < 0 || headEnd > end) {
        break;
      }
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      String name = attr(head, "name"), filename = attr(head, "filename");
      byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
      if (filename == null) {
        r.p.put(name, new String(data, StandardCharsets.UTF_8));
      } else {
        Part part = new Part();
        part.name = name;
        part.filename = filename;
        part.data = data;
        r.files.add(part);
      }
      pos = end + 2;
    }
  }

  private static String attr(String head, String key) {
    Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(" " + head);
    return m.find() ? m.group(1) : null;
  }

  private static byte[] slice(byte[] a, int from) {
    return java.util.Arrays.copyOfRange(a, from, a.length);
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = from; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  // ---- fixed data ----

  /**
   * Reads data.json: "images" are drawn here as solid-colour PNGs and "pages" kept as HTML, both
   * served under files/; a bare file name in img, jump_url or url becomes that served URL.
   */
  private JSONObject loadData() {
    String path = System.getProperty("backend.data", "stubs/server/data.json");
    JSONObject data;
    try {
      data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    } catch (Exception e) {
      System.err.println("[backend] no fixed data read from " + path + ": " + e);
      return new JSONObject();
    }
    JSONObject images = data.optJSONObject("images");
    for (Iterator<String> it = images == null ? null : images.keys(); it != null && it.hasNext(); ) {
      String name = it.next();
      JSONObject spec = images.optJSONObject(name);
      store.files.put(name, png(spec.optInt("w", 64), spec.optInt("h", 64), spec.optString("color", "#888888")));
    }
    JSONObject pages = data.optJSONObject("pages");
    for (Iterator<String> it = pages == null ? null : pages.keys(); it != null && it.hasNext(); ) {
      String name = it.next();
      store.files.put(name, pages.optString(name, "").getBytes(StandardCharsets.UTF_8));
    }
    resolve(data.optJSONObject("start"));
    resolve(data.optJSONObject("version"));
    JSONArray banners = data.optJSONArray("banners");
    for (int i = 0; banners != null && i < banners.length(); i++) {
      resolve(banners.optJSONObject(i));
    }
    return data;
  }

  private void resolve(JSONObject j) {
    for (String key : new String[]{"img", "jump_url", "url"}) {
      String v = j == null ? "" : j.optString(key, "");
      if (!v.isEmpty() && !v.contains("://")) {
        Store.put(j, key, store.base + "files/" + v);
      }
    }
  }

  private static byte[] png(int w, int h, String color) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.decode(color).getRGB();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        img.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
}
