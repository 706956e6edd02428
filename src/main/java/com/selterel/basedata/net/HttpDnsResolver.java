/*
 * Process-wide singleton around a map from host name to resolved address, plus the OkHttpClient
 * given to setClient. resolve() checks the map first and falls back to the client's Dns only when
 * there is no entry and a client exists. Only rewriteUrl writes to the map, so results of
 * getHostAddress are never stored. Until setClient runs, any host without a map entry resolves to
 * null.
 */
package com.selterel.basedata.net;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Resolves API host names to addresses through the shared client's Dns. rewriteUrl remembers the
 * address each host was rewritten to, so cookies of the rewritten requests can be found again.
 */
public class HttpDnsResolver {
    private static final HttpDnsResolver instance = new HttpDnsResolver();

    /**
     * Host name to the address its requests were last rewritten to.
     */
    private final Map<String, String> hostAddresses = new ConcurrentHashMap<>();

    /**
     * volatile so that a client set on one thread is seen by lookups on other threads.
     */
    private volatile OkHttpClient client;

    public static HttpDnsResolver getInstance() {
        return instance;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The address requests to host were rewritten to, or null when none was.
     */
    public String getIpByHost(String host) {
        // A null or empty host short-circuits, since ConcurrentHashMap rejects null keys.
        return TextUtils.isEmpty(host) ? null : hostAddresses.get(host);
    }

    /**
     * url with its host replaced by the resolved address; type 1 asks for an IPv4 address. When
     * the host can't be resolved the url comes back unchanged.
     */
    public String rewriteUrl(int type, HttpUrl url) {
        // type is compared only with 1. Any other value lets an IPv6 address be chosen as well.
        String address = resolve(url.host(), type == 1);
        if (TextUtils.isEmpty(address)) {
            return url.toString();
        }
        // Overwrites any earlier address for the host. Once stored, resolve returns it without a
        // new lookup, whatever ipv4Only is on later calls.
        hostAddresses.put(url.host(), address);
        return url.newBuilder().host(address).build().toString();
    }

    /**
     * The address of the url's host, or null when the url is invalid or the host can't be
     * resolved.
     */
    public String getHostAddress(String url) {
        // HttpUrl.parse returns null for malformed input, such as a string without an http or
        // https scheme.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? null : resolve(httpUrl.host(), false);
    }

    private String resolve(String host, boolean ipv4Only) {
        String address = hostAddresses.get(host);
        // A stored entry always wins over a fresh lookup. With no entry and no client, the result
        // is null.
        if (address != null || client == null) {
            return address;
        }
        try {
            List<InetAddress> addresses = client.dns().lookup(host);
            for (InetAddress inetAddress : addresses) {
                // Takes the first address in the order the Dns returns them, skipping non-IPv4
                // ones when ipv4Only is set. If none qualifies, address stays null.
                if (!ipv4Only || inetAddress instanceof Inet4Address) {
                    address = inetAddress.getHostAddress();
                    break;
                }
            }
        } catch (Exception e) {
            // Lookup errors such as UnknownHostException are only logged, so callers receive null.
            e.printStackTrace();
        }
        return address;
    }
}
