/*
 * Eager singleton whose resolve swaps a host name for the text of its IP address, and leaves null,
 * empty or unresolvable names as given.
 */
package com.selterel.basedomain.codec;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 域名解析：把日志里的域名换成解析出的 IP 地址
 */
public class DomainResolver {

    private static final DomainResolver INSTANCE = new DomainResolver();

    private DomainResolver() {
    }

    public static DomainResolver getInstance() {
        return INSTANCE;
    }

    /**
     * @return 域名解析出的 IP 地址；域名为空或无法解析时原样返回
     */
    public String resolve(String hostName) {
        if (hostName == null || hostName.length() == 0) {
            return hostName;
        }
        try {
            return InetAddress.getByName(hostName).getHostAddress();
        } catch (UnknownHostException e) {
            return hostName;
        }
    }
}
