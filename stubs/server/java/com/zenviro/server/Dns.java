// Stand-in for the HTTP-DNS resolver of the com.selrenix library (not to be had), written from
// its caller DnsResolver: POST /multi_dns_resolve with the hosts one a line and an hdns header,
// each host looked up with this machine's resolver, answered as {"dns":[{host, ttl, ips}]} with
// an hdns header of "mc=" and the answer's MD5.
package com.zenviro.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Dns {
  /** Tests: the resolver answers 503, as one out of service would. */
  public static volatile boolean down;

  static void handle(HttpExchange ex) throws IOException {
    if (down || ex.getRequestHeaders().getFirst("hdns") == null) {
      ex.sendResponseHeaders(down ? 503 : 400, -1);
      ex.close();
      return;
    }
    JSONArray dns = new JSONArray();
    for (String host : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
      JSONArray ips = new JSONArray();
      try {
        for (InetAddress a : InetAddress.getAllByName(host.trim())) {
          ips.put(Store.obj("ip", a.getHostAddress()));
        }
      } catch (UnknownHostException e) {
        // answered with no addresses
      }
      dns.put(Store.obj("host", host.trim(), "ttl", 300, "ips", ips));
    }
    byte[] body = Store.obj("dns", dns).toString().getBytes(StandardCharsets.UTF_8);
    try {
      ex.getResponseHeaders().set("hdns", "mc=" + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body))));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    ex.sendResponseHeaders(200, body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }
}
