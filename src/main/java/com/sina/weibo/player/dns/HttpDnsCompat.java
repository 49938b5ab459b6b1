package com.sina.weibo.player.dns;

import com.sina.weibo.player.WBPlayerSDK;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks a host up through the app's HTTP DNS when it gave one, else through the system resolver.
 */
public class HttpDnsCompat {

    /** The app's HTTP DNS: the addresses of a host. */
    public interface Proxy {
        String[] getIpsByDomain(String domain);
    }

    public static String[] getIpsByDomain(String domain) throws UnknownHostException {
        Proxy proxy = WBPlayerSDK.globalConfig().getHttpDnsProxy();
        if (proxy != null) {
            return proxy.getIpsByDomain(domain);
        }
        InetAddress[] addresses = InetAddress.getAllByName(domain);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        return ips;
    }
}
